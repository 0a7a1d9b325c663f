/*
 * Tests the account screens of a signed-in user: the profile reached from the Me tab, renaming,
 * binding a phone number with a code, and setting a clipped photo as the avatar. Each test starts
 * from the same signed-in state and clears it afterwards. Screens are built one at a time, so a
 * child screen's result is handed back to AccountActivity by hand with receiveResult. Network work
 * runs off the main thread, so the tests wait on server requests, preferences or toasts before
 * they check anything.
 */
package com.youdao.course.activity.setting;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.ClipImageActivity;
import com.youdao.course.fragment.MineFragment;
import com.youdao.course.model.UserInfo;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydtoolbar.YDToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Provides the local server whose requests and account data the tests read and change.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Shared by the user singletons, which keep their state across tests until tearDown clears
     * them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Signed in as the sample user, as the login leaves it.
        YDUserManager.getInstance(app).update("student@163.com", "student@163.com", "pc-10001", "sess-pc-10001", "login-pc-10001", "urstoken", null);
        UserInfo.getInstance(app).update("{\"id\":\"10001\",\"nickname\":\"小明同学\",\"avatar\":\"\"}");
        // Removing the cached phone and the code time limit keeps one test's values from
        // satisfying another test's wait or blocking its code request.
        PreferenceUtil.remove("bind_phone");
        PreferenceUtil.remove("auth_code_time_limit");
    }

    /**
     * The user and profile singletons are process-wide, so they are cleared here to keep tests
     * independent.
     */
    @After
    public void tearDown() {
        YDUserManager.getInstance(app).clear();
        UserInfo.getInstance(app).clear();
    }

    /** The text a settings row shows at its right. */
    private static String addition(Activity activity, int row) {
        // A settings row is a ViewGroup whose second child is the TextView on its right; a row
        // with another layout throws a ClassCastException here.
        return ((TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(1)).getText().toString();
    }

    private AccountActivity account() {
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    @Test
    public void theMeTabOpensTheProfile() throws Exception {
        // MineFragment is hosted in a plain FragmentActivity; commitNow attaches it at once, so
        // its view and its requests start before the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The fragment stores the bound phone once the mobile request returns, so a stored value
        // means that request finished.
        waitFor(() -> PreferenceUtil.getString("bind_phone", null) != null);
        assertEquals("小明同学", ((TextView) mine.getView().findViewById(R.id.mine_nick_name)).getText().toString());
        // The request carried the session cookie from the sign-in set up before the test.
        assertTrue(standIn.server().last("/user/mobile.json").header("Cookie").contains("DICT_SESS=sess-pc-10001"));

        mine.getView().findViewById(R.id.mine_view_account).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
        // AccountActivity is built from the very intent the fragment started, so any extras it
        // passes are kept.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        assertEquals("student@163.com", addition(account, R.id.account_name));
        assertEquals("小明同学", addition(account, R.id.account_view_nick_name));
        assertEquals("13800138000", addition(account, R.id.mine_view_bind_phone));
    }

    @Test
    public void theNicknameChangesOnlyToANewName() throws Exception {
        AccountActivity account = account();
        account.findViewById(R.id.account_view_nick_name).performClick();
        ShadowActivity.IntentForResult toChange = shadowOf(account).getNextStartedActivityForResult();
        AccountChangeActivity change = Robolectric.buildActivity(AccountChangeActivity.class, toChange.intent).setup().get();
        EditText name = (EditText) change.findViewById(R.id.et_name_input);
        TextView hint = (TextView) change.findViewById(R.id.tv_name_input_bottom_hint);
        TextView save = ((YDToolBar) change.findViewById(R.id.toolbar_name)).getRightButtonTextView();
        View clear = change.findViewById(R.id.iv_name_input_clear);
        // With the field empty, the clear button stays hidden.
        assertEquals(View.GONE, clear.getVisibility());
        // The field is focused the way a user's tap would focus it before they type.
        name.requestFocus();

        // A one-character name leaves save hidden and shows the clear button.
        name.setText("明");
        assertEquals(View.GONE, save.getVisibility());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Saving the current nickname only shows a hint; no update request is sent.
        name.setText("小明同学");
        save.performClick();
        assertEquals("新昵称与原昵称相同", hint.getText().toString());
        assertNull(standIn.server().last("/user/update.json"));

        name.setText("小明爱学习");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // The change screen finishes once the update succeeds, after which the request's nickname
        // and the cached profile both hold the new name.
        waitFor(change::isFinishing);
        assertEquals("小明爱学习", standIn.server().last("/user/update.json").param("nickname"));
        assertEquals("小明爱学习", UserInfo.getInstance(app).getNickname());
        // Hands the change screen's result back to the account screen, as the system would, so the
        // row can refresh.
        shadowOf(account).receiveResult(toChange.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("小明爱学习", addition(account, R.id.account_view_nick_name));
    }

    @Test
    public void aPhoneIsBoundWithTheRightCode() throws Exception {
        AccountActivity account = account();
        account.findViewById(R.id.mine_view_bind_phone).performClick();
        ShadowActivity.IntentForResult toPhone = shadowOf(account).getNextStartedActivityForResult();
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, toPhone.intent).setup().get();
        ((EditText) phone.findViewById(R.id.account_phone)).setText("13900139000");
        // Asking for a code opens a confirm dialog, and only its positive button sends the
        // request.
        phone.findViewById(R.id.account_get_auth_code).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900139000", standIn.server().last("/user/authcode/get.json").param("mobile"));

        EditText code = (EditText) phone.findViewById(R.id.account_auth_code);
        // A wrong code shows the error view and an error toast.
        code.setText("12345");
        phone.findViewById(R.id.account_bind_phone).performClick();
        waitFor(() -> phone.findViewById(R.id.auth_code_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.auth_code_error).getVisibility());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The right code is read from the server's account data.
        code.setText(standIn.server().data("account").get("authCode").getAsString());
        phone.findViewById(R.id.account_bind_phone).performClick();
        waitFor(phone::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        shadowOf(account).receiveResult(toPhone.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // The shown number keeps the first three and last four digits and masks the middle four:
        // 13900139000 becomes 139****9000; the same masked text is stored as bind_phone.
        assertEquals("139****9000", addition(account, R.id.mine_view_bind_phone));
        assertEquals("139****9000", PreferenceUtil.getString("bind_phone", null));
    }

    @Test
    public void aPickedPhotoIsClippedAndBecomesTheAvatar() throws Exception {
        // The read permission is granted first, so choosing a photo goes straight to the gallery
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(app.getCacheDir(), "picked.png");
        // A 400 by 300 red PNG in the cache folder serves as the picked photo.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AccountActivity account = account();
        account.findViewById(R.id.account_view_avatar).performClick();
        // Tapping the avatar opens a popup, and its photo item starts the gallery pick.
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_photo_popwindow_photo).performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(account).getNextStartedActivityForResult();
        // Returning a file Uri as the gallery's result makes the account screen start the clip
        // screen with it.
        shadowOf(account).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult toClip = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), toClip.intent.getComponent().getClassName());
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, toClip.intent).setup().get();
        // Idling lets the clip screen load the image before saving.
        shadowOf(Looper.getMainLooper()).idle();
        clip.findViewById(R.id.tv_clip_activity_save).performClick();
        Intent clipped = shadowOf(clip).getResultIntent();
        Bitmap avatar = BitmapFactory.decodeFile(clipped.getData().getPath());
        // The clipped image is 200 by 200 even though the source is 400 by 300.
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());

        shadowOf(account).receiveResult(toClip.intent, shadowOf(clip).getResultCode(), clipped);
        // Both the update request and the cached avatar are awaited, since the avatar is set only
        // after the upload and update finish.
        waitFor(() -> standIn.server().last("/user/update.json") != null && UserInfo.getInstance(app).getAvatar().length() > 0);
        String url = standIn.server().last("/user/update.json").param("avatar");
        // The avatar sent is an image URL under the server's /images/ path, and the same URL is
        // cached in the profile.
        assertTrue(url, url.startsWith(standIn.server().url() + "/images/"));
        assertEquals(url, UserInfo.getInstance(app).getAvatar());
    }
}
