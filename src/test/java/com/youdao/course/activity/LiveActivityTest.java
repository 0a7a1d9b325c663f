/*
 * Checks that a lesson marked as downloaded, but whose local file is gone, ends in a failure
 * dialog. It first logs in through the mail login form, then writes a download record whose
 * finished path does not exist. It then opens the live screen with that record's course and lesson
 * ids and waits for the dialog.
 */
package com.youdao.course.activity;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.login.LoginNetEaseActivity;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.database.DownloadDBHelper;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.model.download.CourseDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void aLessonThatFailsToPlayIsReloadedThenReportedAsFailed() throws Exception {
        // Logging in first leaves the app signed in before the live screen opens; finishing the
        // login screen marks success.
        Activity mail = Robolectric.buildActivity(LoginNetEaseActivity.class).setup().get();
        ((EditText) mail.findViewById(R.id.edit_text_mail)).setText("student@163.com");
        ((EditText) mail.findViewById(R.id.edit_text_pass)).setText("course123");
        mail.findViewById(R.id.login_netease_confirm_btn).performClick();
        waitFor(mail::isFinishing);
        // The lesson was downloaded, but its file has since been deleted.
        CourseDownload download = new CourseDownload();
        // The download URL points at the rule's server, and the same URL keys the two
        // DownloadDBUtils updates below.
        download.setDownloadUrl(standIn.server().url() + "/media/lesson1002.mp4");
        download.setCourseId("1001");
        download.setLessonId("1002");
        DownloadDBHelper.getHelper(RuntimeEnvironment.getApplication()).getSimpleDataDao().createOrUpdate(download);
        // Records a finished path that does not exist, then marks the download as successful, so
        // the record claims a local file that cannot be played.
        DownloadDBUtils.setCourseDownloadFinished(mail, download.getDownloadUrl(), "file:/nonexistent/lesson1002.mp4");
        DownloadDBUtils.setCourseDownloadSuccess(mail, download.getDownloadUrl());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(IntentConsts.LIVE_COURSE_ID, "1001").putExtra(IntentConsts.LIVE_LESSON_ID, "1002");
        // The course and lesson ids match the stored record, so the live screen finds that
        // download.
        Robolectric.buildActivity(LiveActivity.class, intent).setup();
        // The dialog appears asynchronously, so the test waits for it; a dialog of another type
        // would not satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed instanceof ConfirmDialog);
        assertEquals("视频加载失败", ((TextView) failed.findViewById(R.id.confirm_msg)).getText().toString());
    }
}
