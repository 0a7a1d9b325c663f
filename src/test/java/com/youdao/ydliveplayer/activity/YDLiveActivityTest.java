/*
 * Opens YDLiveActivity through YDLiveManager.startLiveRoom against a JDK HttpServer that answers
 * every path and records each one. startServer registers a 60000 ms duration for a temp recording
 * with IjkMediaPlayer and starts the server. It then points the course.api.host property at the
 * server before PreferenceUtil and Env are initialized, and stopServer restores the build's value.
 * The handler refuses entry for course c2 and gives any other course a lesson that is not being
 * taught now, with the recording as its video; other paths get an empty value list. The test polls
 * with waitFor until the player runs and the chat records were requested, then checks the refused
 * case.
 */
package com.youdao.ydliveplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.youdao.course.common.config.Env;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydliveplayer.fragment.AttachPlayerFragment;
import com.youdao.ydliveplayer.manager.YDLiveManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class YDLiveActivityTest {

    /**
     * Read once when the class loads, before any test overrides the property, so stopServer can
     * put the build's host back.
     */
    private static final String BUILD_HOST = System.getProperty("course.api.host");

    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private File recording;

    @Before
    public void startServer() throws IOException {
        recording = File.createTempFile("record", ".mp4");
        IjkMediaPlayer.setMediaDuration(recording.getPath(), 60000);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                paths.add(path);
                String body = "{\"issucc\":1,\"value\":[]}";
                // The refusal branch is tested first because both branches match validateAndEntry
                // and only the query decides between them.
                if (path.endsWith("/validateAndEntry") && exchange.getRequestURI().getQuery().contains("courseId=c2")) {
                    body = "{\"issucc\":0,\"reason\":\"报名后才能观看该课程\"}";
                } else if (path.endsWith("/validateAndEntry")) {
                    body = "{\"issucc\":1,\"value\":{\"teachingNow\":false,\"title\":\"第一课\",\"chatRoomID\":\"room-7\","
                            + "\"sshVideoUrl\":\"" + recording.getPath() + "\"}}";
                } else if (path.endsWith("/getLessonInfo")) {
                    body = "{\"issucc\":1,\"value\":{\"title\":\"第一课\",\"courseTitle\":\"英语\"}}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        // The port is known only once the server has started, so the host property can only be set
        // here.
        System.setProperty("course.api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        Env.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.setProperty("course.api.host", BUILD_HOST);
    }

    private void waitFor(boolean[] done, Runnable check) throws InterruptedException {
        // Runs at most 200 rounds of idle, check and 25 ms sleep, about five seconds. done is an
        // array so the check can set it from inside the Runnable.
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            check.run();
            Thread.sleep(25);
        }
    }

    @Test
    public void aRecordedLessonOpensWithItsVideoAndChatRoom() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain Activity only records the started intent; the test builds YDLiveActivity from
        // that intent itself.
        YDLiveManager.startLiveRoom(from, "c1", "l1", YDLiveActivity.class);
        Intent started = shadowOf(from).getNextStartedActivity();
        final YDLiveActivity activity = Robolectric.buildActivity(YDLiveActivity.class, started).setup().get();

        final boolean[] done = {false};
        waitFor(done, new Runnable() {
            @Override
            public void run() {
                done[0] = activity.getPlayerView().isPlaying() && paths.contains("/chatRecords");
            }
        });

        assertTrue(activity.getPlayerView().isPlaying());
        // liveUrl equals the temp file's path because the handler sent that path as sshVideoUrl.
        assertEquals(recording.getPath(), activity.liveUrl);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.youdao.ydliveplayer.R.id.fl_chat_room)
                instanceof AttachPlayerFragment);
        assertTrue(paths.toString(), paths.contains("/chatRecords"));
        // The room's own lock and mic marks stay hidden; the player's own ones are those the code shows.
        View controller = activity.findViewById(com.youdao.ydliveplayer.R.id.video_controller);
        assertEquals(View.GONE, controller.findViewById(com.youdao.ydliveplayer.R.id.tv_lock).getVisibility());
        assertEquals(View.GONE, controller.findViewById(com.youdao.ydliveplayer.R.id.tv_mic).getVisibility());

        // Entry refused (a course not bought): the server's reason shows, and nothing plays.
        YDLiveManager.startLiveRoom(from, "c2", "l1", YDLiveActivity.class);
        // The same from activity records the second start, which getNextStartedActivity now
        // returns.
        final YDLiveActivity refused = Robolectric.buildActivity(YDLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        final boolean[] told = {false};
        // Waits until any dialog has been shown, then reads the reason from its message view.
        waitFor(told, () -> told[0] = ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("报名后才能观看该课程", message.getText().toString());
        assertFalse(refused.getPlayerView().isPlaying());
    }
}
