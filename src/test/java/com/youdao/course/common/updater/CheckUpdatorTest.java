package com.youdao.course.common.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.youdao.course.R;
import com.youdao.course.activity.setting.AboutActivity;
import com.youdao.course.common.constant.HttpConsts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The About screen's update check: a newer version shows the update dialog, the same version only says so. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdatorTest {

    private static final String BUILD_HOST = System.getProperty(HttpConsts.HOST_PROPERTY);

    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private volatile boolean newVersion;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"status\":1,\"data\":{\"newVersion\":" + newVersion + ",\"versioName\":\"2.9.0\","
                    + "\"size\":\"2048\",\"updateTxt\":[\"修复播放问题\",\"新增错题本\"],\"downloadUrl\":\"http://127.0.0.1:9/app.apk\"}}")
                    .getBytes(StandardCharsets.UTF_8);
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

    private void waitForAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 200 && asked.size() < count; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        newVersion = false;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitForAnswers(1);
        about.findViewById(R.id.update).performClick();
        waitForAnswers(2);
        assertTrue(asked.get(1), asked.get(1).startsWith("/app/update.json?") && asked.get(1).contains("2080100"));
        // The same version: the user is told it is the latest, and no dialog opens.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        newVersion = true;
        about.findViewById(R.id.update).performClick();
        waitForAnswers(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新内容：\n修复播放问题\n新增错题本", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertEquals("新版本大小：2.0MB", ((TextView) dialog.findViewById(R.id.update_tips)).getText().toString());
    }
}
