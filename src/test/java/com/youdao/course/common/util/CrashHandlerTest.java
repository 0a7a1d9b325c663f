package com.youdao.course.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A crash is written to the crash log and its report is sent on the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private Thread.UncaughtExceptionHandler before;
    private final List<Throwable> chained = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        before = Thread.getDefaultUncaughtExceptionHandler();
        // The handler the app's crash handler hands on to, as the system's would be.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
        CrashHandler.getInstance().init(app, true);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void aCrashIsLoggedAndReportedOnTheNextStart() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();

        assertEquals("boom", chained.get(0).getMessage());
        File report = new File(app.getFilesDir(), "crash_report");
        assertTrue(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8)
                .startsWith("java.lang.IllegalStateException: boom\n"));
        File log = new File(StorageUtil.getSelectStoragePath(app) + "/ExampleCo/ExampleApp/Crashes/crash.txt");
        String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(logged.contains("************* Crash INFO AT ") && logged.contains("IllegalStateException: boom"));

        // The next start sends the report (as a log event) and drops it.
        CrashHandler.getInstance().init(app, true);
        assertFalse(report.exists());
    }
}
