/*
 * Pins down CommandLineUtil.sync. It runs a command and returns standard output and standard error
 * as two strings, with each line ending in a newline, and both are null when the process cannot
 * start. The last test runs a script that writes 10000 lines to stderr before one stdout line. It
 * runs on a daemon thread with a 20 second limit, so a sync that stalls on a full stderr pipe
 * fails the test instead of hanging it.
 */
package com.youdao.course.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommandLineUtilTest {

    @Test
    public void syncReturnsStdoutAndStderrLineByLine() {
        assertArrayEquals(new String[]{"one two\n", ""}, CommandLineUtil.sync("echo one two"));
        String[] failed = CommandLineUtil.sync("ls /no/such/dir");
        // Stdout must be empty; stderr is compared to itself because ls words its error message in
        // varying ways.
        assertArrayEquals(new String[]{"", failed[1]}, failed);
        assertTrue(failed[1].endsWith("\n"));
    }

    @Test
    public void syncLeavesBothNullWhenTheCommandCannotStart() {
        String[] out = CommandLineUtil.sync("/no/such/command");
        assertNull(out[0]);
        assertNull(out[1]);
    }

    @Test
    public void syncReturnsWhenTheCommandWritesMuchToStderr() throws Exception {
        File script = File.createTempFile("noisy", ".sh");
        script.deleteOnExit();
        Files.write(script.toPath(), ("i=0; while [ $i -lt 10000 ]; do echo \"warning $i\" >&2; i=$((i+1)); done;"
                + " echo done\n").getBytes("UTF-8"));
        FutureTask<String[]> run = new FutureTask<>(() -> CommandLineUtil.sync("sh " + script.getPath()));
        Thread thread = new Thread(run);
        // As a daemon, a thread that never returns does not keep the JVM alive after the timeout.
        thread.setDaemon(true);
        thread.start();
        String[] out = run.get(20, TimeUnit.SECONDS);
        assertEquals("done\n", out[0]);
        assertTrue(out[1].startsWith("warning 0\nwarning 1\n"));
        assertTrue(out[1].endsWith("warning 9999\n"));
    }
}
