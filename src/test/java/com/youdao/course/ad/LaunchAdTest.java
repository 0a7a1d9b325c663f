package com.youdao.course.ad;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.youdao.course.R;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.activity.SplashActivity;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** The launch ad: fetched and its picture stored after a start, shown on the next start, opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest {

    private static final String BUILD_HOST = System.getProperty(HttpConsts.HOST_PROPERTY);

    private HttpServer server;
    private String host;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        long now = System.currentTimeMillis();
        String ads = "{\"refreshTimeFast\":300,\"realTimeout\":300,\"ads\":[{\"advId\":\"a1\",\"startTime\":" + (now - 3600000)
                + ",\"endTime\":" + (now + 86400000) + ",\"mimeSrc\":\"" + host + "/pic/a1.png\",\"mimeType\":\"png\","
                + "\"link\":\"https://ke.example/act?id=3\",\"limit\":1}]}";
        server.createContext("/ad/launch.json", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            send(exchange, ads.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/pic/a1.png", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            send(exchange, png.toByteArray());
        });
        server.start();
        System.setProperty(HttpConsts.HOST_PROPERTY, host);
        HttpConsts.init();
    }

    @After
    public void tearDown() {
        AdManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).cancelAdsInterval();
        server.stop(0);
        System.setProperty(HttpConsts.HOST_PROPERTY, BUILD_HOST);
        HttpConsts.init();
    }

    @Test
    public void theFetchedAdShowsOnTheNextStartAndATapOpensIt() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> AdManager.AD_PIC_PATH != null && AdManager.AD_PIC_PATH.list() != null && AdManager.AD_PIC_PATH.list().length > 0);
        assertTrue(asked.get(0), asked.get(0).startsWith("/ad/launch.json?keyfrom="));
        assertEquals(1, AdManager.AD_PIC_PATH.list().length);
        assertTrue(AdManager.AD_PIC_PATH.list()[0].endsWith(".png"));

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = next.findViewById(R.id.tv_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().matches("跳过\\ds"));
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过\\ds"));
        next.findViewById(R.id.iv_splash_ad).performClick();
        // The ad's page opens over the main screen.
        Intent page = shadowOf(next).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ke.example/act?id=3&startPic", page.getStringExtra(IntentConsts.WEB_URL));
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        // Shown once today (its limit): the start after shows no ad.
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> third.isFinishing());
        assertTrue(third.findViewById(R.id.tv_skip).getVisibility() != View.VISIBLE);
    }
}
