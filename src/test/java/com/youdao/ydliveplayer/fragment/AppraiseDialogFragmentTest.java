/*
 * Shows AppraiseDialogFragment in a bare FragmentActivity under StandInRule, types a comment,
 * submits it and dismisses the dialog at once. The loop then allows 40 rounds of 25 ms real sleep
 * and 25 ms of looper time, about one second, for the answer to arrive. After that, the fragment
 * must still be removed.
 */
package com.youdao.ydliveplayer.fragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.youdao.course.StandInRule;
import com.youdao.ydliveplayer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppraiseDialogFragmentTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void closingTheDialogWhileTheCommentIsSentLeavesItsAnswerUnheard() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppraiseDialogFragment appraise = AppraiseDialogFragment.newInstance(null, 0, "1001", "1", true);
        appraise.show(activity.getSupportFragmentManager(), "appraise");
        // Runs the show transaction now, so getDialog returns the dialog on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((EditText) appraise.getDialog().findViewById(R.id.et_input_msg_appraise)).setText("讲得很清楚");
        appraise.getDialog().findViewById(R.id.tv_submit_appraise).performClick();
        appraise.dismiss();
        // The answer comes back after the dialog has left its screen.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertFalse(appraise.isAdded());
    }
}
