/*
 * Opens each tab of the my-courses pager in its own host activity against the StandInRule server,
 * and checks both the rows shown and the query each tab sent. tab() adds the pager's fragment
 * synchronously and waits for its first load to finish. The last request to /mycourse/list.json is
 * read right after each tab, because a later tab's request replaces it.
 */
package com.youdao.course.fragment.course;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.adapter.course.MyCoursePagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The tabs of my courses (全部课, 付费课, 公开课, 过期课): each asks for its own courses. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursePageFragmentTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Shows the tab the pager makes for a position, once its first page is in; returns its view. */
    private View tab(int position) throws Exception {
        // A fresh host on each call keeps each tab's views and fragment manager apart from the
        // others.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new MyCoursePagerAdapter(host.getSupportFragmentManager()).getItem(position);
        // commitNow attaches the fragment at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh_layout);
        // Waits until the refresh indicator stops, which marks the first load as done.
        waitFor(() -> !refresh.isRefreshing());
        return page.getView();
    }

    private static String title(View tab, int row) {
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.rv_course_list);
        // getChildAt covers laid-out rows only, so row must be a row that is on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_course_title)).getText().toString();
    }

    @Test
    public void theOverdueAndFreeTabsAskForTheirOwnCourses() throws Exception {
        View all = tab(0);
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.rv_course_list)).getChildCount());
        assertEquals("高考数学冲刺班", title(all, 0));

        View overdue = tab(3);
        StandInServer.Request asked = standIn.server().last("/mycourse/list.json");
        // Tab 3, the overdue tab, asks with courseStatus=expire.
        assertEquals("expire", asked.param("courseStatus"));
        assertEquals(1, ((RecyclerView) overdue.findViewById(R.id.rv_course_list)).getChildCount());
        assertEquals("英语写作入门（已结课）", title(overdue, 0));
        // An expired course's 评价 opens nothing.
        ((RecyclerView) overdue.findViewById(R.id.rv_course_list)).getChildAt(0).findViewById(R.id.comment_group).performClick();
        // Null means the click recorded no activity start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        View free = tab(2);
        assertEquals("free", standIn.server().last("/mycourse/list.json").param("price"));
        assertEquals(0, ((RecyclerView) free.findViewById(R.id.rv_course_list)).getChildCount());
        // An empty free tab shows the message group in place of rows.
        assertEquals(View.VISIBLE, free.findViewById(R.id.msg_group).getVisibility());
    }
}
