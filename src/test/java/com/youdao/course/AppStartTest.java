/*
 * Runs the app's start sequence for six seconds from the launcher intent through AppStarter, then
 * checks that the last activity is MainActivity with a NaiveFragment in its first tab. It then
 * checks the my-course button and expects the tab host to move to tab 1, which holds a
 * MyCourseFragment.
 */
package com.youdao.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.youdao.course.activity.MainActivity;
import com.youdao.course.fragment.MyCourseFragment;
import com.youdao.course.view.FragmentTabHost;
import com.youdao.coursenaive.fragment.NaiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start job: the launcher, through the app's own start sequence, ends on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToTheMainScreenWithItsTabs() throws Exception {
        // An empty link selects the manifest's launcher intent; six seconds means twelve
        // half-second rounds.
        Activity last = AppStarter.run(AppStarter.firstIntent(""), 6);
        // The class name as the message shows which activity the run ended on when the check
        // fails.
        assertTrue(last.getClass().getName(), last instanceof MainActivity);
        FragmentTabHost tabHost = last.findViewById(android.R.id.tabhost);
        assertTrue(tabHost.getTab(0) instanceof NaiveFragment);
        RadioGroup tabs = last.findViewById(R.id.tab_rg_menu);
        tabs.check(R.id.tab_my_course);
        // Lets main-looper work queued by the check run before the current tab is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabHost.getCurrentTab());
        assertTrue(tabHost.getTab(1) instanceof MyCourseFragment);
    }
}
