package com.youdao.course.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.youdao.course.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseCardsListActivityTest {

    @Test
    public void withoutCourseIdsGoesToTheMainScreen() {
        CourseCardsListActivity activity = Robolectric.buildActivity(CourseCardsListActivity.class,
                new Intent().putExtra("from", "push")).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
