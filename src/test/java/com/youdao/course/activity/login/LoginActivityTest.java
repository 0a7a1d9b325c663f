/*
 * Drives sign-in against the rule's server: the mail account reached from the settings account
 * row, the QQ web page sign-in, and logout from settings. Each screen is built by hand from the
 * intent its predecessor recorded on its shadow. Results are handed back with receiveResult in
 * reverse order, so the chain settings, login, mail login must keep that order. YDUserManager is
 * cleared before and after each test and UserInfo after each, so one test's login does not leak
 * into the next.
 */
package com.youdao.course.activity.login;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.setting.AccountActivity;
import com.youdao.course.activity.setting.SettingActivity;
import com.youdao.course.model.UserInfo;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.activity.ThirdPartyWebLoginActivity;
import com.youdao.ydaccount.login.YDUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        YDUserManager.getInstance(app).clear();
    }

    @After
    public void tearDown() {
        YDUserManager.getInstance(app).clear();
        UserInfo.getInstance(app).clear();
    }

    @Test
    public void theMailAccountSignsInFromTheSettingsAccountRow() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_account_managemnet).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(settings).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        login.findViewById(R.id.login_netease).performClick();
        ShadowActivity.IntentForResult toMail = shadowOf(login).getNextStartedActivityForResult();
        LoginNetEaseActivity mail = Robolectric.buildActivity(LoginNetEaseActivity.class, toMail.intent).setup().get();
        EditText name = (EditText) mail.findViewById(R.id.edit_text_mail);
        EditText pwd = (EditText) mail.findViewById(R.id.edit_text_pass);
        View confirm = mail.findViewById(R.id.login_netease_confirm_btn);
        // On a freshly built mail screen the confirm button starts disabled.
        assertFalse(confirm.isEnabled());

        name.setText("student@163.com");
        // A password of only spaces counts as empty. The screen shows its empty-password toast and
        // sends nothing, which the null last("/login/urs") proves.
        pwd.setText("  ");
        confirm.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.server().last("/login/urs"));

        // The server rejects "course12", so the request fails with the wrong-credentials toast and
        // no user is stored.
        pwd.setText("course12");
        confirm.performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(YDUserManager.getInstance(app).isLogin());

        // With "course123" the sign-in succeeds. The mail screen finishes, "/login/sso" receives
        // the mail address as openid, the user store records the id, and the profile request
        // carries the DICT_SESS cookie and fills in the nickname.
        pwd.setText("course123");
        confirm.performClick();
        waitFor(mail::isFinishing);
        assertEquals("student@163.com", standIn.server().last("/login/sso").param("openid"));
        assertTrue(YDUserManager.getInstance(app).isLogin());
        assertEquals("student@163.com", YDUserManager.getInstance(app).getUserId());
        assertEquals("小明同学", UserInfo.getInstance(app).getNickname());
        assertTrue(standIn.server().last("/user/profile.json").header("Cookie").contains("DICT_SESS="));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // The result goes back the way it came: the login screen closes, settings opens the account.
        assertEquals(Activity.RESULT_OK, shadowOf(mail).getResultCode());
        // Robolectric doesn't pass results between activities by itself, so each hop is delivered
        // by hand with the intent that started the child.
        shadowOf(login).receiveResult(toMail.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        // Settings receives whatever code the login screen set on finishing. With RESULT_OK it
        // shows the logout button and starts AccountActivity.
        shadowOf(settings).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(AccountActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqWithoutItsAppSignsInOnTheWebPageAsTheQqAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        // The page is turned before the user signs in, which builds the web screen anew.
        Activity web = Robolectric.buildActivity(ThirdPartyWebLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().recreate().get();
        WebView page = (WebView) web.findViewById(R.id.third_party_webview);
        // The page's 登录 link is followed as a tap in the web view would.
        String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Adding 6, the length of href=", skips past the opening quote. For href="/cb?x" the
        // substring runs from '/' up to the next quote. A page with no href would give indexOf -1,
        // so link would be 5.
        int link = html.indexOf("href=\"") + 6;
        // Passing the link to the screen's own WebViewClient through shouldOverrideUrlLoading
        // treats it the way a tapped link would be.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, html.substring(link, html.indexOf('"', link)));
        waitFor(() -> YDUserManager.getInstance(app).isLogin());
        // A QQ sign-in stores the type "cqq-course" and the user id 10001 that the server
        // returned.
        assertEquals("cqq-course", YDUserManager.getInstance(app).getType());
        assertEquals("10001", YDUserManager.getInstance(app).getUserId());
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutInSettingsForgetsTheUser() {
        // Both stores are filled directly, so settings opens already signed in without sending any
        // request.
        YDUserManager.getInstance(app).update("student@163.com", "student@163.com", "pc-10001", "sess", "login", "urstoken", null);
        UserInfo.getInstance(app).update("{\"id\":\"10001\",\"nickname\":\"小明同学\"}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        // Logout clears both stores, sets the need_refresh_login preference, and finishes settings
        // with RESULT_OK.
        logout.performClick();
        assertFalse(YDUserManager.getInstance(app).isLogin());
        assertNull(UserInfo.getInstance(app).getNickname());
        assertTrue(PreferenceUtil.getBoolean("need_refresh_login", false));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
