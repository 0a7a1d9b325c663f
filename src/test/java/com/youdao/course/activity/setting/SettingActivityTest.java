/*
 * Exercises the settings screen and the screens it opens: preference switches, the storage
 * location, the About update check, the lab page, feedback and the NPS score. setUp mounts
 * emulated storage, signs the user out and removes the switch preferences, so every test starts
 * from the defaults. The StandInRule server answers the network calls. The open helper taps a row,
 * checks which activity it started and builds that activity from the captured intent, so each step
 * can lead on to the next screen.
 */
package com.youdao.course.activity.setting;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.LicenseActivity;
import com.youdao.course.activity.login.LoginActivity;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDUserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // Tests that need another storage layout change these flags after setUp and before
        // building a screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        // With no user signed in, the logout button is hidden and the lab's comment task asks for
        // login.
        YDUserManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        // With these keys removed, each getBoolean default in the tests shows whether a click
        // wrote a value.
        for (String key : new String[]{"push_switch_course_notice", "preference_hw_decoder", "intel_practice_switch"}) {
            PreferenceUtil.remove(key);
        }
    }

    /** Taps a row of the screen and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> next) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the target class is checked here; the extras go on to the built activity.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void settingsKeepTheSwitchesAndOpenTheirScreens() {
        // With emulated storage turned off, the location summary is expected to read "SD卡".
        ShadowEnvironment.setIsExternalStorageEmulated(false);
        SettingActivity settings = settings();
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        TextView location = (TextView) settings.findViewById(R.id.setting_course_location).findViewById(R.id.summary);
        assertEquals("SD卡", location.getText().toString());
        assertTrue(location.isShown());

        settings.findViewById(R.id.setting_notice_course).findViewById(R.id.check).performClick();
        // The default passed is true, so reading false proves that the click stored false.
        assertFalse(PreferenceUtil.getBoolean("push_switch_course_notice", true));
        settings.findViewById(R.id.setting_hw_decoder).findViewById(R.id.check).performClick();
        assertTrue(PreferenceUtil.getBoolean("preference_hw_decoder", false));

        open(settings, R.id.setting_exp_lab, LabActivity.class);
        open(settings, R.id.mine_view_advice, FeedBackActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndThatItIsTheLatest() throws Exception {
        // The server is given the same version code that the app sends at 227, so the check is
        // expected to report the latest version.
        standIn.server().data("course").getAsJsonObject("update").addProperty("versionCode", "2080100");
        AboutActivity about = open(settings(), R.id.setting_about, AboutActivity.class);
        assertEquals("2.8.1", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // The toast appears only after the network answer, so it is polled for.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals("2080100", standIn.server().last("/app/update.json").param("version"));

        open(about, R.id.tv_privacy_declaration, LicenseActivity.class);
    }

    @Test
    public void labTurnsOnPracticeAndAsksForLoginBeforeTheCommentTask() {
        LabActivity lab = open(settings(), R.id.setting_exp_lab, LabActivity.class);
        lab.findViewById(R.id.setting_intel_practice).findViewById(R.id.check).performClick();
        assertTrue(PreferenceUtil.getBoolean("intel_practice_switch", false));
        assertEquals("已开启智能练习", ShadowToast.getTextOfLatestToast());

        // No user is signed in after setUp, so the comment task starts the login screen instead.
        lab.findViewById(R.id.setting_intel_comment_task).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(lab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageLocationOffersTheOnlyVolume() {
        // True is stored first, so the false read at 254 shows that opening the screen rewrote it.
        PreferenceUtil.putBoolean("use_storage_external", true);
        StorageLocationActivity location = open(settings(), R.id.setting_course_location, StorageLocationActivity.class);
        View internal = location.findViewById(R.id.setting_storage_0);
        assertEquals("内置存储", ((TextView) internal.findViewById(R.id.title)).getText().toString());
        TextView size = (TextView) internal.findViewById(R.id.summary);
        // The summary must look like "1.5G可用/32G": a number and a unit letter for the free space,
        // then the total.
        assertTrue(size.getText().toString().matches("[0-9.]+[BKMG]可用/[0-9.]+[BKMG]"));
        assertTrue(size.isShown());
        // With emulated storage there is one volume, so the second row is gone and the first is
        // marked chosen.
        assertEquals(View.GONE, location.findViewById(R.id.setting_storage_1).getVisibility());
        assertTrue(internal.findViewById(R.id.arrow).isSelected());
        assertFalse(PreferenceUtil.getBoolean("use_storage_external", true));
        // The flag records that a storage choice has been made.
        assertTrue(PreferenceUtil.getBoolean("user_select_storage", false));
    }

    @Test
    public void feedbackIsSentOnlyWithContent() throws Exception {
        // Signed in with the mail account, as the login leaves it: its user id is the mail address.
        YDUserManager.getInstance(RuntimeEnvironment.getApplication())
                .update("student@163.com", "student@163.com", "pc-10001", "sess-pc-10001", "login-pc-10001", "urstoken", null);
        FeedBackActivity feedback = open(settings(), R.id.mine_view_advice, FeedBackActivity.class);
        // Sending with empty content only shows the prompt toast.
        shadowOf(feedback).clickMenuItem(R.id.menu_send);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("直播卡顿");
        ((EditText) feedback.findViewById(R.id.feed_back_contact)).setText("13800138000");
        shadowOf(feedback).clickMenuItem(R.id.menu_send);
        // The screen finishes once the server has answered, so its finishing marks the request as
        // done.
        waitFor(feedback::isFinishing);
        StandInServer.Request sent = standIn.server().last("/feedback");
        assertEquals("直播卡顿", sent.param("comment"));
        assertEquals("13800138000", sent.param("reporter"));
        assertEquals("student@163.com", sent.param("email"));
        assertEquals("反馈提交成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void npsSendsTheChosenScore() throws Exception {
        // The NPS screen is built directly rather than reached through settings.
        NPSActivity nps = Robolectric.buildActivity(NPSActivity.class).setup().get();
        shadowOf(nps).clickMenuItem(R.id.menu_send);
        assertEquals("请先选择评分", ShadowToast.getTextOfLatestToast());
        // last returns null when no request has reached that path, which proves nothing was sent.
        assertNull(standIn.server().last("/nps/add"));

        ListView list = (ListView) nps.findViewById(R.id.nps_list);
        // Tapping position 1 is expected to send the score 9.
        shadowOf(list).performItemClick(1);
        shadowOf(nps).clickMenuItem(R.id.menu_send);
        waitFor(nps::isFinishing);
        assertEquals("9", standIn.server().last("/nps/add").param("score"));
        assertEquals("提交成功，感谢您的评价", ShadowToast.getTextOfLatestToast());
    }
}
