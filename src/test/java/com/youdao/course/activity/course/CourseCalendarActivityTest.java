/*
 * Checks the course calendar screen against sample data moved to chosen dates. It places one live
 * lesson today, one on another day of this month and one on the 10th of next month. It expects
 * today's lesson to be listed with a go-live status that opens its live id. The next month's day
 * must carry a dot while an empty day does not. Clicking the other day must request that day's
 * lessons and list only its lesson.
 */
package com.youdao.course.activity.course;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.ydliveplayer.manager.YDLiveManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CourseCalendarActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Moves a live lesson of the sample courses to noon of the given day. */
    private void liveOn(int course, int chapter, int lesson, Calendar day) {
        JsonArray courses = standIn.server().data("course").getAsJsonArray("courses");
        JsonObject live = courses.get(course).getAsJsonObject().getAsJsonArray("schedule").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(chapter).getAsJsonObject().getAsJsonArray("list").get(lesson).getAsJsonObject();
        // Only the hour is set, so minutes and seconds keep the current time's values; noon keeps
        // the start time well inside the chosen date.
        day.set(Calendar.HOUR_OF_DAY, 12);
        live.addProperty("startTime", day.getTimeInMillis());
    }

    /**
     * A depth-first search for a CheckedTextView whose text equals the day number and that is
     * visible on screen. The visibility check skips a same-numbered cell that is off screen. It
     * returns null when nothing matches, and the caller's performClick then throws.
     */
    private static View dayView(View v, String day) {
        if (v instanceof CheckedTextView && ((TextView) v).getText().toString().equals(day) && v.getGlobalVisibleRect(new Rect())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = dayView(((ViewGroup) v).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_sub_title)).getText().toString();
    }

    @Test
    public void todaysLessonsThenAChosenDaysAndTheDotsOfTheNextMonth() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        // The other day is never today: it is the 15th, or the 16th when today is the 15th.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15);
        Calendar next = Calendar.getInstance();
        // The day is set to 10 before adding a month, so the 10th of next month is reached even
        // from a day such as the 31st that next month may lack.
        next.set(Calendar.DAY_OF_MONTH, 10);
        next.add(Calendar.MONTH, 1);
        liveOn(0, 0, 0, (Calendar) today.clone());   // 导数的应用（直播）, on air
        liveOn(0, 1, 0, (Calendar) other.clone());   // 三角恒等变换（直播）
        liveOn(1, 0, 1, (Calendar) next.clone());    // 高频词汇串讲（直播）

        Activity myCourses = Robolectric.buildActivity(Activity.class).setup().get();
        CourseCalendarActivity.startCalendarActivity(myCourses);
        CourseCalendarActivity activity = Robolectric.buildActivity(CourseCalendarActivity.class,
                shadowOf(myCourses).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_calendar);
        waitFor(() -> list.getChildCount() > 0);
        // Only today's lesson is listed at first, with the go-live status text.
        assertEquals(1, list.getChildCount());
        assertEquals("导数的应用（直播）", title(list, 0));
        assertEquals(activity.getString(R.string.calendar_go_live),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        list.getChildAt(0).performClick();
        // Clicking today's row starts the live player with live id L1001.
        assertEquals("L1001", shadowOf(activity).getNextStartedActivity().getStringExtra(YDLiveManager.LIVE_ID));

        // The month's dots come from a later load, so the test waits until next month's day
        // reports a decoration.
        waitFor(() -> activity.shouldDecorate(CalendarDay.from(next)));
        assertTrue(activity.shouldDecorate(CalendarDay.from(next)));
        // Checks the 20th of this month, or the 21st when today is the 20th. That day can never be
        // today or the other day, so it holds no lesson.
        assertEquals(false, activity.shouldDecorate(CalendarDay.from(other.get(Calendar.YEAR), other.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH) == 20 ? 21 : 20)));

        dayView(activity.findViewById(R.id.material_calendar), String.valueOf(other.get(Calendar.DAY_OF_MONTH))).performClick();
        // Waits for the day request and for the list to switch to the other day's lesson; checking
        // only the request could read the old list.
        waitFor(() -> standIn.server().last("/calendar/day.json") != null && list.getChildCount() > 0 && title(list, 0).startsWith("三角"));
        assertEquals(String.valueOf(other.get(Calendar.DAY_OF_MONTH)), standIn.server().last("/calendar/day.json").param("day"));
        assertEquals(1, list.getChildCount());
        assertEquals("三角恒等变换（直播）", title(list, 0));
    }
}
