/*
 * Plays a course's recorded lessons through the play list screen. It builds three lessons from
 * JSON, gives the first two a 12000 ms media duration and opens the list at index 0. It then lets
 * the first lesson run to its end, checking that the second lesson starts and that progress for
 * the first was sent. Finally, an expired row in the list is tapped and must be refused.
 */
package com.youdao.course.activity;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.yjson.YJson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import standin.server.StandInServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The recorded lessons' play list: a finished lesson's progress is sent and the next lesson plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Filled in setUp from the rule's server. Both the lesson JSON and the media durations use it,
     * so the video URLs match.
     */
    private String host;

    @Before
    public void setUp() {
        host = standIn.server().url();
        // Answers progress reports with an empty body, so the request is recorded and succeeds.
        standIn.server().on("/play/progress.json", request -> "");
    }

    /**
     * Builds one lesson's JSON with its video URL on the server, for example L1 gives host +
     * "/video/L1.mp4". The status value is what marks L3 (status 2) as the lesson the list
     * refuses.
     */
    private String lesson(String id, String title, int status) {
        return "{\"id\":\"" + id + "\",\"level\":\"3\",\"type\":1,\"status\":" + status + ",\"title\":\"" + title
                + "\",\"video\":{\"downloadUrl\":\"" + host + "/video/" + id + ".mp4\"}}";
    }

    @Test
    public void aFinishedLessonIsReportedAndTheNextOnePlays() throws Exception {
        ArrayList<ScheduleInfo2> lessons = new ArrayList<>(YJson.getList("[" + lesson("L1", "函数", 0) + ","
                + lesson("L2", "数列", 0) + "," + lesson("L3", "旧课", 2) + "]", ScheduleInfo2[].class));
        // The durations are keyed by the exact video URLs built in lesson(), so L1 and L2 each end
        // after 12000 ms of player time.
        IjkMediaPlayer.setMediaDuration(host + "/video/L1.mp4", 12000);
        IjkMediaPlayer.setMediaDuration(host + "/video/L2.mp4", 12000);
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts at index 0 with course id "c5"; that id is what the progress request must carry.
        IntentManager.startPlayListActivity(course, lessons, 0, "高考数学", "c5");
        Intent intent = shadowOf(course).getNextStartedActivity();
        PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        TextView playing = list.findViewById(R.id.tv_title1);
        assertEquals("函数", playing.getText().toString());

        // A tap on the video brings up the controls (and the title bar with them).
        list.findViewById(R.id.view_live_player).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.media_controller).getVisibility());

        // Progress is sent for a lesson watched 10 s or more (on the wall clock).
        Thread.sleep(10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13000));
        assertEquals("数列", playing.getText().toString());
        // Each lesson that plays also asks for its line list (/play/lines.json).
        waitFor(() -> standIn.server().last("/play/progress.json") != null);
        // The first progress request is taken, not the last, because it is the one for L1.
        StandInServer.Request first = standIn.server().received().stream()
                .filter(r -> r.path.equals("/play/progress.json")).findFirst().get();
        String asked = first.path + "?" + first.query;
        // Progress 12000 equals L1's full duration. startsWith allows further parameters to
        // follow.
        assertTrue(asked, asked.startsWith("/play/progress.json?courseId=c5&lessonId=L1&progress=12000"));

        // An expired lesson tapped in the list is refused and the current one keeps playing.
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Scrolling first makes sure row 2 has a view holder to click.
        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The refusal shows the expired-content toast, and the title still shows L2.
        assertEquals(list.getString(R.string.content_expired), ShadowToast.getTextOfLatestToast());
        assertEquals("数列", playing.getText().toString());
    }
}
