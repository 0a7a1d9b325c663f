/*
 * Walks the information-collection survey from start to finish under Robolectric. The first test
 * opens the survey the way the splash screen does, picks a status, a career and two labels, and
 * completes. It then checks the upload request sent to the rule's server and the move to the main
 * screen. The second test recreates the activity part-way through and expects the survey to appear
 * again. Each click that switches a page is followed by idling the main looper, so the next views
 * exist before they are looked up.
 */
package com.youdao.course.activity;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.fragment.infocollect.InfoCollectCustomFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoCollectActivityTest {

    /**
     * The rule supplies the server whose recorded requests the assertions read.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void statusCareerAndLabelsAreUploadedThenTheMainScreenOpens() throws Exception {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through IntentManager and replaying the started intent gives the activity the same
        // extras, including the origin value, that the real caller would pass.
        IntentManager.startInfoCollectActivity(splash, InfoCollectActivity.FROM_SPLAH);
        Intent start = shadowOf(splash).getNextStartedActivity();
        InfoCollectActivity activity = Robolectric.buildActivity(InfoCollectActivity.class, start).setup().get();
        // The status views show up after setup, so the test polls until they exist instead of
        // reading them at once.
        waitFor(() -> activity.findViewById(R.id.tv_status_student) != null);
        assertEquals("学习者", ((TextView) activity.findViewById(R.id.tv_status_student)).getText().toString());
        assertEquals("家长", ((TextView) activity.findViewById(R.id.tv_status_parent)).getText().toString());

        activity.findViewById(R.id.iv_status_student).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView careers = (RecyclerView) activity.findViewById(R.id.rv_career);
        // Exactly five careers are expected. The row at index 2 is the one clicked next, and its
        // label title is checked afterwards.
        assertEquals(5, careers.getAdapter().getItemCount());
        careers.getChildAt(2).findViewById(R.id.icv_career).performClick(); // 大学
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView labels = (RecyclerView) activity.findViewById(R.id.rv_info_label);
        assertEquals("大学", ((TextView) activity.findViewById(R.id.tv_user_label_title)).getText().toString());
        TextView first = (TextView) labels.getChildAt(0).findViewById(R.id.tv_info_collect_label);
        assertEquals("四六级", first.getText().toString());
        // Completing with no label chosen must be refused with a toast, and the flow stays on the
        // label page.
        activity.findViewById(R.id.btn_info_complete).performClick();
        assertEquals(activity.getString(R.string.info_please_select_label), ShadowToast.getTextOfLatestToast());

        first.performClick();
        labels.getChildAt(1).findViewById(R.id.tv_info_collect_label).performClick();
        activity.findViewById(R.id.btn_info_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After two labels are chosen, completing swaps the container to the custom fragment.
        // Finishing happens later, so it is awaited separately.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_info_collect_container)
                instanceof InfoCollectCustomFragment);
        waitFor(activity::isFinishing);

        // The tags parameter must equal this exact comma-separated string, so both the chosen ids
        // and their order are checked.
        assertEquals("1,5,31,32", standIn.server().last("/focus/upload.json").param("tags"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSurveyComesBackWhenRecreatedOnTheLabelPage() throws Exception {
        // The controller is kept because recreate() is called on it, not on the activity.
        ActivityController<InfoCollectActivity> controller = Robolectric.buildActivity(InfoCollectActivity.class).setup();
        InfoCollectActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.iv_status_student) != null);
        activity.findViewById(R.id.iv_status_student).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.rv_career)).getChildAt(2).findViewById(R.id.icv_career).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() tears down and rebuilds the activity through its saved state;
        // controller.get() then returns the new instance.
        controller.recreate();
        InfoCollectActivity again = controller.get();
        waitFor(() -> again.findViewById(R.id.tv_status_student) != null);
        assertEquals("学习者", ((TextView) again.findViewById(R.id.tv_status_student)).getText().toString());
    }
}
