package com.youdao.course.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Another app wakes this one through the wake-up service: the push channel is signed and registered. */
@RunWith(RobolectricTestRunner.class)
public class CourseWakeupServiceTest {

    private static final String BUILD_HOST = System.getProperty(HttpConsts.HOST_PROPERTY);

    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push/signature.json", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HttpConsts.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        HttpConsts.init();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.setProperty(HttpConsts.HOST_PROPERTY, BUILD_HOST);
        HttpConsts.init();
    }

    private void wakeUp(int asks) throws Exception {
        Intent intent = new Intent().putExtra("fromPackage", "com.example.other");
        Robolectric.buildService(CourseWakeupService.class, intent).create().startCommand(0, asks);
        for (int i = 0; i < 200 && asked.size() < asks; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWakeUpRegistersThePushChannelWithTheServersSignature() throws Exception {
        Consts.CONNECTED_PUSH = false;
        // A refused signature leaves the channel down.
        answer = "{\"success\":false,\"errorCode\":401,\"msg\":\"no\"}";
        wakeUp(1);
        assertEquals(1, asked.size());
        assertFalse(Consts.CONNECTED_PUSH);

        answer = "{\"success\":true,\"nonce\":\"n1\",\"signature\":\"s1\",\"expire_time\":" + (System.currentTimeMillis() + 3600000) + "}";
        wakeUp(2);
        assertEquals(2, asked.size());
        assertTrue(Consts.CONNECTED_PUSH);
    }
}
