/*
 * Checks that PayResult splits an Alipay answer made of key={value} parts and strips the braces,
 * keeping the inner result text whole, with its quotes and & included.
 */
package com.youdao.course.model.alipay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void readsStatusAndResultOfTheAlipayAnswer() {
        PayResult result = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\"", result.getResult());
    }
}
