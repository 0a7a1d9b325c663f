/*
 * Checks the course detail screen. The first test serves a fixed detail response and expects the
 * title and one tab per chapter. Clicking the lesson row must open the play list at that lesson.
 * The second test uses course 1001 from the sample data and expects its two workbooks side by
 * side, the second opening its book by id.
 */
package com.youdao.course.activity.course;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.PlayListActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.robolibrary.activity.BookDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivity2Test {

    /**
     * One course with two chapters: c1 holds the single lesson l1, and c2 has no lesson list.
     */
    private static final String DETAIL = "{\"status\":1,\"data\":{\"courseTitle\":\"高考数学冲刺\",\"isBuy\":1,"
            + "\"schedule\":[{\"id\":\"c1\",\"level\":\"1\",\"title\":\"第一章\",\"list\":[{\"id\":\"l1\",\"level\":\"3\","
            + "\"title\":\"函数\",\"type\":1,\"status\":0,\"video\":{\"downloadUrl\":\"/media/l1.mp4\"}}]},{\"id\":\"c2\",\"level\":\"1\",\"title\":\"第二章\"}]}}";

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void opensWithTheCourseAndOneTabPerChapterWhoseLessonRowOpensTheLesson() throws Exception {
        // Serves DETAIL for the detail path in place of the sample data, for every request in this
        // test.
        standIn.server().on("/course/detail.json", request -> DETAIL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity2.class)
                .putExtra("course_id", "1024");
        CourseDetailActivity2 activity = Robolectric.buildActivity(CourseDetailActivity2.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.course_name_tv);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("高考数学冲刺", name.getText().toString());
        StandInServer.Request detail = standIn.server().last("/course/detail.json");
        // The courseId must lead the query. startsWith lets further parameters follow.
        assertEquals(true, (detail.path + "?" + detail.query).startsWith("/course/detail.json?courseId=1024"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("第二章", tabs.getTabAt(1).getText().toString());

        RecyclerView lessons = (RecyclerView) activity.findViewById(R.id.course_detail_ex_list);
        // Two rows are expected; the one at index 1 is the lesson l1 and is the one clicked.
        waitFor(() -> lessons.getChildCount() == 2);
        lessons.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), play.getComponent().getClassName());
        List<?> list = (List<?>) play.getSerializableExtra("playlist_schedule_list");
        int index = play.getIntExtra(IntentConsts.COURSE_START_INDEX, -1);
        // The start index read from the intent must point at l1 inside the serialized list,
        // whatever else the list holds.
        assertEquals("l1", ((ScheduleInfo2) list.get(index)).getId());
    }

    @Test
    public void bothWorkbooksOfTheCourseShowSideBySideAndOpenTheirBook() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity2.class)
                .putExtra("course_id", "1001");
        CourseDetailActivity2 activity = Robolectric.buildActivity(CourseDetailActivity2.class, intent).setup().get();
        RecyclerView books = (RecyclerView) activity.findViewById(R.id.recycler_view_pad);
        waitFor(() -> books.getChildCount() == 2);
        assertEquals(2, books.getChildCount());
        books.getChildAt(1).performClick();
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        // The second workbook opens the book screen with book id 202.
        assertEquals(202, book.getIntExtra(BookDetailActivity.INTENT_BOOK_ID, -1));
    }
}
