/*
 * Opens ExpireActivity with the app's host setting pointed at the server of StandInRule and waits
 * until its list adapter has rows. It then checks the title, the single row's course title and
 * member count, and that clicking the row starts CourseDetailActivity2 with course id 1004.
 */
package com.youdao.course.activity;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.course.CourseDetailActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpireActivityTest {

    /**
     * Before each test the rule points the app's host setting at a fresh server, and afterwards it
     * restores the setting.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void listsTheExpiredCoursesAndARowOpensItsDetail() throws Exception {
        ExpireActivity activity = Robolectric.buildActivity(ExpireActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_course_list);
        // The rows arrive asynchronously, so the test idles the main looper until the adapter
        // reports at least one.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(activity.getString(R.string.title_activity_expire),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        // Asking the adapter for the row view directly checks its binding without needing the list
        // to be laid out.
        View row = list.getAdapter().getView(0, null, list);
        // The expected texts are the ones the row shows for the single course in the server's
        // answer.
        assertEquals("英语写作入门（已结课）", ((TextView) row.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("310人报名", ((TextView) row.findViewById(R.id.tv_course_member)).getText().toString());

        // performItemClick calls the list's item click listener as a tap on row 0 would.
        shadowOf(list).performItemClick(0);
        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be read here.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity2.class.getName(), detail.getComponent().getClassName());
        // The course id travels as a String extra under "course_id".
        assertEquals("1004", detail.getStringExtra("course_id"));
    }
}
