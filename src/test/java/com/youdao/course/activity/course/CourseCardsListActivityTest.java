/*
 * Checks the course-card list. With no course ids it finishes and opens the main screen. With ids,
 * it requests the cards, skips the empty id, lists one row per course and opens a course's detail
 * from its card.
 */
package com.youdao.course.activity.course;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.common.util.IntentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseCardsListActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void withoutCourseIdsGoesToTheMainScreen() {
        // The intent carries only a "from" extra and no ids, so setup already ends in finish plus
        // a start of the main screen.
        CourseCardsListActivity activity = Robolectric.buildActivity(CourseCardsListActivity.class,
                new Intent().putExtra("from", "push")).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheCoursesOfTheIdsSkippingAnEmptyOneAndACardOpensItsDetail() throws Exception {
        Activity coupons = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCourseCardsListActivity(coupons, new ArrayList<>(Arrays.asList("1001", "", "1003")));
        CourseCardsListActivity activity = Robolectric.buildActivity(CourseCardsListActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        // The ids are joined with a ";" after each one, and the empty string is left out entirely.
        assertEquals("1001;1003;", standIn.server().last("/course/cards.json").param("ids"));
        assertEquals(2, list.getChildCount());
        assertEquals("高考数学冲刺班", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("立体几何专题课", ((TextView) list.getChildAt(1).findViewById(R.id.tv_course_title)).getText().toString());

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick(); // the card's layout
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity2.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the id of the card that was clicked.
        assertEquals("1001", detail.getStringExtra("course_id"));
    }
}
