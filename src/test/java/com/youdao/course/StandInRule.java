package com.youdao.course;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youdao.course.common.constant.HttpConsts;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Runs each test against its own stand-in server on a free port, with the app's host setting pointed at it. */
public class StandInRule extends ExternalResource {

    private String host;
    private StandInServer server;

    public StandInServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        host = System.getProperty(HttpConsts.HOST_PROPERTY);
        server = new StandInServer(0);
        System.setProperty(HttpConsts.HOST_PROPERTY, server.url());
        HttpConsts.init();
    }

    @Override
    protected void after() {
        server.stop();
        if (host != null) {
            System.setProperty(HttpConsts.HOST_PROPERTY, host);
        } else {
            System.clearProperty(HttpConsts.HOST_PROPERTY);
        }
        HttpConsts.init();
    }

    /** Lets the main looper run until done holds, for 10 s at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
