/*
 * Tests the key-point screen: a course marked new expands into its lessons and key points when
 * opened and loses its mark, and each star removes one key point. Rows are the course section,
 * then a lesson header, then one row per key point. A second case taps two stars before the first
 * answer comes back and expects both key points removed, which leaves the list empty.
 */
package com.youdao.course.activity.setting;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.IntentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KeyCourseActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Reads the text of the view with the given id in the given row of the list.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static RecyclerView openKeyCourses() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startKeyCourseActivity(me);
        KeyCourseActivity activity = Robolectric.buildActivity(KeyCourseActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_key_course);
        // Before it is opened, the list holds only the course section row.
        waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    @Test
    public void aNewCourseOpensToItsKeyPointsAndTheStarCancelsOne() throws Exception {
        RecyclerView list = openKeyCourses();
        assertEquals("高考数学冲刺班", text(list, 0, R.id.tv_key_course_section));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_remind).getVisibility());

        // Opening the course clears its "new" mark, here and on the server.
        list.getChildAt(0).findViewById(R.id.rl_key_course_section).performClick();
        // Opening gives four rows, the course, one lesson header and two key points, and sends the
        // request that clears the new mark.
        waitFor(() -> list.getChildCount() == 4 && standIn.server().last("/collect/review/remove.json") != null);
        assertEquals("1001", standIn.server().last("/collect/review/remove.json").param("courseId"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_remind).getVisibility());
        assertEquals("函数的单调性", text(list, 1, R.id.tv_key_course_title));
        assertEquals("共2节", text(list, 1, R.id.tv_key_course_number));

        // Row 2 is the first key point; its star sends a cancel with that point's seek time,
        // course and lesson.
        list.getChildAt(2).findViewById(R.id.rl_star).performClick();
        waitFor(() -> list.getChildCount() == 3);
        StandInServer.Request cancel = standIn.server().last("/collect/cancel.json");
        assertEquals("120", cancel.param("seekTime"));
        assertEquals("1001", cancel.param("courseId"));
        assertEquals("1002", cancel.param("lessonId"));
        // The lesson's count label drops from two to one, and the server data keeps one key point.
        assertEquals("共1节", text(list, 1, R.id.tv_key_course_number));
        JsonObject lesson = standIn.server().data("account").getAsJsonArray("keyPoints").get(0).getAsJsonObject()
                .getAsJsonArray("lessonList").get(0).getAsJsonObject();
        assertEquals(1, lesson.getAsJsonArray("collectList").size());
    }

    @Test
    public void twoStarsTappedInARowCancelBothKeys() throws Exception {
        RecyclerView list = openKeyCourses();
        list.getChildAt(0).findViewById(R.id.rl_key_course_section).performClick();
        waitFor(() -> list.getChildCount() == 4);

        // The second tap comes before the first answer.
        list.getChildAt(2).findViewById(R.id.rl_star).performClick();
        // Row 3 is still the second key point, because the first tap's answer has not yet changed
        // the list.
        list.getChildAt(3).findViewById(R.id.rl_star).performClick();
        // Once both key points are gone, the course section and lesson header go too, leaving no
        // rows.
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, list.getChildCount());
        JsonObject lesson = standIn.server().data("account").getAsJsonArray("keyPoints").get(0).getAsJsonObject()
                .getAsJsonArray("lessonList").get(0).getAsJsonObject();
        assertEquals(0, lesson.getAsJsonArray("collectList").size());
    }
}
