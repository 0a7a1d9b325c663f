/*
 * Checks two display helpers: price text that drops trailing zeros and rounds to two decimals, and
 * phone masking.
 */
package com.youdao.course.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void pricesLoseTrailingZerosAndRoundToCents() {
        assertEquals("99", StringUtils.removeDoubleZeros(99.0));
        assertEquals("99.5", StringUtils.removeDoubleZeros(99.50));
        // the voucher screen shows a 0.85 discount as (1 - 0.85) * 10
        assertEquals("1.5", StringUtils.removeDoubleZeros((1 - 0.85) * 10));
        assertEquals("0", StringUtils.removeDoubleZeros(0));
    }

    @Test
    public void phoneNumbersShowOnlyTheirEnds() {
        assertEquals("138****5678", StringUtils.markPhoneMiddle("13812345678"));
        // A five-digit string comes back unchanged, so masking needs a longer number.
        assertEquals("12345", StringUtils.markPhoneMiddle("12345"));
    }
}
