package com.youdao.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.yjson.YJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The recorded lessons' play list: a finished lesson's progress is sent and the next lesson plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {

    private static final String BUILD_HOST = System.getProperty(HttpConsts.HOST_PROPERTY);

    private HttpServer server;
    private String host;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HttpConsts.HOST_PROPERTY, host);
        HttpConsts.init();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.setProperty(HttpConsts.HOST_PROPERTY, BUILD_HOST);
        HttpConsts.init();
    }

    private String lesson(String id, String title, int status) {
        return "{\"id\":\"" + id + "\",\"level\":\"3\",\"type\":1,\"status\":" + status + ",\"title\":\"" + title
                + "\",\"video\":{\"downloadUrl\":\"" + host + "/video/" + id + ".mp4\"}}";
    }

    @Test
    public void aFinishedLessonIsReportedAndTheNextOnePlays() throws Exception {
        ArrayList<ScheduleInfo2> lessons = new ArrayList<>(YJson.getList("[" + lesson("L1", "函数", 0) + ","
                + lesson("L2", "数列", 0) + "," + lesson("L3", "旧课", 2) + "]", ScheduleInfo2[].class));
        IjkMediaPlayer.setMediaDuration(host + "/video/L1.mp4", 12000);
        IjkMediaPlayer.setMediaDuration(host + "/video/L2.mp4", 12000);
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startPlayListActivity(course, lessons, 0, "高考数学", "c5");
        Intent intent = shadowOf(course).getNextStartedActivity();
        PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        TextView playing = list.findViewById(R.id.tv_title1);
        assertEquals("函数", playing.getText().toString());

        // Progress is sent for a lesson watched 10 s or more (on the wall clock).
        Thread.sleep(10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13000));
        assertEquals("数列", playing.getText().toString());
        for (int i = 0; i < 200 && asked.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertTrue(asked.get(0), asked.get(0).startsWith("/play/progress.json?courseId=c5&lessonId=L1&progress=12000"));

        // An expired lesson tapped in the list is refused and the current one keeps playing.
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(list.getString(R.string.content_expired), ShadowToast.getTextOfLatestToast());
        assertEquals("数列", playing.getText().toString());
    }
}
