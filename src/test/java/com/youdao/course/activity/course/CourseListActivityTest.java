/*
 * Checks the paged course list of a category. Nineteen copies of a course are added so category 1
 * fills a first page of 20 with one course left over. The first page's request parameters, its
 * rows and prices are checked, then the footer loads page 2. Clicking a row opens that course's
 * detail.
 */
package com.youdao.course.activity.course;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
public class CourseListActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryListsItsCoursesTwentyAPageAndARowOpensItsDetail() throws Exception {
        // 19 more courses in category 1 besides its two: a full first page and one row on the second.
        JsonArray courses = standIn.server().data("course").getAsJsonArray("courses");
        for (int i = 0; i < 19; i++) {
            // Each copy of course 2 gets its own courseId, 2000 to 2018, so the copies are
            // distinct courses.
            JsonObject more = courses.get(2).getAsJsonObject().deepCopy();
            more.addProperty("courseId", String.valueOf(2000 + i));
            courses.add(more);
        }
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCourseListActivity(topic, "1", 1);
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_course_list);
        waitFor(() -> list.getAdapter().getCount() > 2);
        ListAdapter rows = list.getAdapter(); // the pull header, the courses, the load-more footer
        // 22 rows: the header, 20 courses and the footer.
        assertEquals(22, rows.getCount());
        StandInServer.Request sent = standIn.server().last("/course/list.json");
        assertEquals("1/1/20", sent.param("categoryId") + "/" + sent.param("page") + "/" + sent.param("size"));
        // Position 1 is the first course, because position 0 is the pull header. It shows the
        // bought text in place of a price.
        View first = rows.getView(1, null, list);
        assertEquals("高考数学冲刺班", text(first, R.id.tv_course_title));
        assertEquals(activity.getString(R.string.bought), text(first, R.id.tv_course_sale_price));
        assertEquals("¥129.0", text(rows.getView(2, null, list), R.id.tv_course_sale_price));

        // The footer sits at position 21, right after the 20 courses.
        View footer = rows.getView(21, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        waitFor(() -> list.getAdapter().getCount() > 22);
        assertEquals("2", standIn.server().last("/course/list.json").param("page"));
        // One more course brings the count to 23. Page 2 holds fewer than 20 courses, so the
        // footer is hidden.
        assertEquals(23, list.getAdapter().getCount());
        assertEquals(View.GONE, footer.getVisibility());

        // Position 1 is course 1001, so its id goes to the detail screen.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("course_id"));
    }
}
