package com.youdao.course.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandLineUtilTest {

    @Test
    public void syncReturnsStdoutAndStderrLineByLine() {
        assertArrayEquals(new String[]{"one two\n", ""}, CommandLineUtil.sync("echo one two"));
        String[] failed = CommandLineUtil.sync("ls /no/such/dir");
        assertArrayEquals(new String[]{"", failed[1]}, failed);
        assertTrue(failed[1].endsWith("\n"));
    }

    @Test
    public void syncLeavesBothNullWhenTheCommandCannotStart() {
        String[] out = CommandLineUtil.sync("/no/such/command");
        assertNull(out[0]);
        assertNull(out[1]);
    }
}
