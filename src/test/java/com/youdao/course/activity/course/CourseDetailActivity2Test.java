package com.youdao.course.activity.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivity2Test {

    private static final String BUILD_HOST = System.getProperty(HttpConsts.HOST_PROPERTY);

    private static final String DETAIL = "{\"status\":1,\"data\":{\"courseTitle\":\"高考数学冲刺\",\"isBuy\":1,"
            + "\"schedule\":[{\"id\":\"c1\",\"level\":\"1\",\"title\":\"第一章\",\"list\":[{\"id\":\"l1\",\"level\":\"2\","
            + "\"title\":\"函数\",\"type\":1,\"status\":4}]},{\"id\":\"c2\",\"level\":\"1\",\"title\":\"第二章\"}]}}";

    private HttpServer server;
    private String path;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().toString();
            byte[] body = DETAIL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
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

    @Test
    public void opensWithTheCourseAndOneTabPerChapter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity2.class)
                .putExtra("course_id", "1024");
        CourseDetailActivity2 activity = Robolectric.buildActivity(CourseDetailActivity2.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.course_name_tv);
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("高考数学冲刺", name.getText().toString());
        assertEquals(true, path.startsWith("/course/detail.json?courseId=1024"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("第二章", tabs.getTabAt(1).getText().toString());
    }
}
