/*
 * Drives the web page's share flow: the page's JavaScript bridge is called by reflection with
 * share messages, the toolbar share item opens an AlertDialog list of targets, and the chooser
 * intent wraps the send intent that the assertions read. openPanel shows the panel, and
 * systemShare picks its last row and waits for the chooser to start. The first share message has
 * no data, so the subject falls back to the app name. The second message carries a title, a
 * description and an image, which the later send intent must carry.
 */
package com.youdao.course.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ListView;

import com.youdao.course.R;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.jssdk.YDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

/** The web page's share button opens the share panel for what the page asked to share; a pick goes to its platform or to the system share. */
@RunWith(RobolectricTestRunner.class)
public class ShareSDKManagerTest {

    /**
     * Clicks the toolbar share item, runs queued main-thread work so the dialog is shown, and
     * returns the latest dialog; the cast expects the panel to be a framework AlertDialog.
     */
    private android.app.AlertDialog openPanel(WebviewActivity page) {
        shadowOf(page).clickMenuItem(R.id.menu_share);
        ShadowLooper.idleMainLooper();
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private Intent systemShare(WebviewActivity page) throws Exception {
        // Position 6 is the last of the seven rows; the ACTION_CHOOSER check below confirms that
        // it leads to the system share.
        shadowOf(openPanel(page)).clickOnItem(6);
        Intent chooser = null;
        // The chooser does not start right away, so this polls up to 400 times at 25 ms (about 10
        // seconds) and idles the main looper each time so that posted work can run; if nothing
        // starts, chooser stays null and the next line throws.
        for (int i = 0; i < 400 && chooser == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the wrapped send intent, which carries the subject, text and image.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void thePanelSharesThePageThroughTheSystemShare() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(IntentConsts.WEB_URL, "http://127.0.0.1:9/page.html");
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The bridge is the object the WebView registered under the SDK's interface name, and
        // postMessage is called by reflection, the way the page itself would call it.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface(YDKManager.JS_INTERFACE_NAME);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // The share mark sits on the page's own bar; a share call without data keeps the fallback share.
        assertNotNull(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_share));
        post.invoke(bridge, "{\"action\":\"share\",\"callbackId\":\"s0\"}");
        // With no share data, the subject is the app name.
        assertEquals(page.getString(R.string.app_name), systemShare(page).getStringExtra(Intent.EXTRA_SUBJECT));
        post.invoke(bridge, "{\"action\":\"share\",\"data\":{\"title\":\"春季班\",\"desc\":\"限时报名\","
                + "\"imgUrl\":\"http://127.0.0.1:9/spring.png\",\"link\":\"http://127.0.0.1:9/spring.html\"},\"callbackId\":\"s1\"}");

        // After the data message, the panel lists seven targets, with the 微信好友 row at position 4.
        android.app.AlertDialog panel = openPanel(page);
        ListView platforms = panel.getListView();
        assertEquals(7, platforms.getCount());
        assertEquals("微信好友", platforms.getItemAtPosition(4));
        // WeChat is not on this device: the user is told so and nothing is sent.
        shadowOf(panel).clickOnItem(4);
        ShadowLooper.idleMainLooper();
        // The toast may come later, so this waits through up to 200 polls of 25 ms.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(page.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());

        Intent send = systemShare(page);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("春季班", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("限时报名", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must point at a non-empty local file, so the image bytes were written
        // before sharing.
        assertTrue(new File(image.getPath()).length() > 0);
    }
}
