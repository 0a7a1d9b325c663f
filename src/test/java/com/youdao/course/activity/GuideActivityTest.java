/*
 * Checks the first-run guide under Robolectric. It sets the first-login flag, builds the guide,
 * jumps the pager to the last of its three pages and clicks the start button. It then expects the
 * main screen to open, the guide to finish and the flag to read false.
 */
package com.youdao.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.youdao.course.R;
import com.youdao.tools.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The first-run guide: its pages swipe through, and the last page's button opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageStartsTheApp() {
        // Sets the flag to true first, so it starts at true whatever an earlier run left behind.
        // The final assertFalse can then pass only if the click writes false.
        PreferenceUtil.putBoolean("first_login", true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        ViewPager pager = guide.findViewById(R.id.pager_guide);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        // Runs the tasks queued on the main looper so the page switch settles before the button's
        // visibility is read.
        ShadowLooper.idleMainLooper();
        Button start = guide.findViewById(R.id.btn_start_using);
        assertTrue(start.isShown());

        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(PreferenceUtil.getBoolean("first_login", true));
    }
}
