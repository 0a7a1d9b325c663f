/*
 * Plays WeChat's answers to the two entry activities: a pay answer that WXAPIFactory produces from
 * a pay request, and a sign-in answer handed to onResp. The pay listener is a static field that
 * the entry activity reports to and then clears. The user session is shared app state. tearDown
 * resets WXAPIFactory's pay answer to user-cancel, which is what the first payment in a test gets,
 * and it signs the user out.
 */
package com.youdao.course.wxapi;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.listener.PaymentListener;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydaccountshare.wxapi.BaseWXEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat answers the app through its entry activities: the pay answer and the sign-in answer. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @After
    public void tearDown() {
        WXAPIFactory.setPayAnswerForTest(BaseResp.ErrCode.ERR_USER_CANCEL);
        YDUserManager.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** Sends a pay request as the checkout does and opens the entry activity WeChat answers with. */
    private WXPayEntryActivity payAndAnswer(String[] told) {
        // Set before sending, because the entry activity reports to this static listener when it
        // handles WeChat's answer.
        WXPayEntryActivity.listener = new PaymentListener() {
            public void onSucc() { told[0] = "succ"; }
            public void onFail() { told[0] = "fail"; }
            public void onOrderIdReturn(String orderId) { }
        };
        Application app = RuntimeEnvironment.getApplication();
        // sendReq returns true and records the activity start that carries the answer.
        assertTrue(WXAPIFactory.createWXAPI(app, null).sendReq(new PayReq()));
        Intent answer = shadowOf(app).getNextStartedActivity();
        // setup() runs the entry activity's creation, which reads the answer, tells the listener,
        // shows a toast and finishes.
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void thePayAnswerTellsTheCheckoutAndCloses() {
        // An array, so the anonymous listener can write into it.
        String[] told = {null};
        WXPayEntryActivity unpaid = payAndAnswer(told);
        assertEquals("fail", told[0]);
        assertEquals(unpaid.getString(R.string.wx_payment_error), ShadowToast.getTextOfLatestToast());
        assertTrue(unpaid.isFinishing());
        // The activity clears the static listener after reporting.
        assertNull(WXPayEntryActivity.listener);

        WXAPIFactory.setPayAnswerForTest(BaseResp.ErrCode.ERR_OK);
        WXPayEntryActivity paid = payAndAnswer(told);
        assertEquals("succ", told[0]);
        assertEquals(paid.getString(R.string.payment_succ_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
    }

    /** WeChat's sign-in answer, as its SDK hands it to the entry activity. */
    private WXEntryActivity answerSignIn(int errCode, String code) {
        // Built without an intent; the sign-in answer goes straight to onResp, as WeChat's SDK
        // delivers it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void theSignInAnswerSendsWeChatsCodeAndSignsIn() throws Exception {
        // Turned down in WeChat: the user is told and nothing is asked.
        assertTrue(answerSignIn(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertEquals("微信登录授权取消", ShadowToast.getTextOfLatestToast());
        // last returns null here, so no request to /login/sso was recorded.
        assertNull(standIn.server().last("/login/sso"));

        answerSignIn(BaseResp.ErrCode.ERR_OK, "wxcode7");
        assertEquals("微信登录授权成功", ShadowToast.getTextOfLatestToast());
        // Waits until the static loginLoading flag clears, which marks the code exchange as done.
        waitFor(() -> !BaseWXEntryActivity.loginLoading);
        assertEquals("wxcode7", standIn.server().last("/login/sso/wx").param("code"));
        YDUserManager user = YDUserManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(user.isLogin());
        assertEquals("10001", user.getUserId());
    }
}
