package com.youdao.course.common.updater;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.setting.AboutActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The About screen's update check: a newer version shows the update dialog, the same version only says so. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdatorTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * The field is volatile because the server thread reads it while the test thread writes it.
     */
    private volatile boolean newVersion;

    @Before
    public void setUp() {
        standIn.server().on("/app/update.json", request -> "{\"status\":1,\"data\":{\"newVersion\":" + newVersion
                + ",\"versioName\":\"2.9.0\",\"size\":\"2048\",\"updateTxt\":[\"修复播放问题\",\"新增错题本\"],"
                + "\"downloadUrl\":\"http://127.0.0.1:9/app.apk\"}}");
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        newVersion = false;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The first toast comes from the check that runs when the screen opens.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        about.findViewById(R.id.update).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Index 0 is the check made on opening, so index 1 is the one from the tap.
        StandInServer.Request second = standIn.server().received().get(1);
        String asked = second.path + "?" + second.query;
        // The query must carry the app's version code 2080100.
        assertTrue(asked, asked.startsWith("/app/update.json?") && asked.contains("2080100"));
        // The same version: the user is told it is the latest, and no dialog opens.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        newVersion = true;
        about.findViewById(R.id.update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.update_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The updateTxt entries appear one per line under "更新内容：".
        assertEquals("更新内容：\n修复播放问题\n新增错题本", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        // A size of "2048" is shown as 2.0MB, so the size is read in kilobytes: 2048 / 1024 = 2.0.
        assertEquals("新版本大小：2.0MB", ((TextView) dialog.findViewById(R.id.update_tips)).getText().toString());
    }
}
