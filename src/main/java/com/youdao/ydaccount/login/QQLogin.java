/*
 * Drives QQ login through the Tencent SDK and hands the outcome to YDLoginManager. login creates
 * the Tencent instance and then either runs the SDK's SSO flow or opens
 * ThirdPartyWebLoginActivity. The SSO callback stores the token and open id and fetches the QQ
 * user info. If that returns code 100030, it re-authorizes first; otherwise it exchanges the token
 * through LoginLoader.getSSOLoginInfo. The Tencent instance, the activity and the retry counter
 * are static, and YDLoginManager.releaseRefs clears the first two when a login ends.
 */
package com.youdao.ydaccount.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.activity.ThirdPartyWebLoginActivity;
import com.youdao.ydaccount.internet.LoginException;
import com.youdao.ydaccount.internet.LoginLoader;
import com.youdao.ydaccount.utils.StringUtil;
import com.youdao.ydvolley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin extends BaseLogin {

    public static Tencent mTencent;
    public static Activity mActivity;
    private IUiListener iUiListener;
    /**
     * Code that both the user-info "ret" field and a server error body's "tpcode" are compared
     * with to start re-authorization.
     */
    private static final int ERROR_CODE_AUTH = 100030;
    private static final int RETRY_TIMES = 3;
    /**
     * Counts reAuth attempts across calls and is reset to zero by each login.
     */
    private static int sRetryTimes = 0;

    @Override
    public void login(Activity activity) {
        sRetryTimes = 0;
        mActivity = activity;
        mTencent = Tencent.createInstance(YDAccountShareConfig.getInstance().getQqAppId(), mActivity.getApplicationContext());

        if (mTencent.isSupportSSOLogin(mActivity)) {
            SSOLogin();
        } else {
            Intent intent = new Intent(mActivity, ThirdPartyWebLoginActivity.class);
            // The web login activity reads this extra to know which third-party type to run.
            intent.putExtra("com.youdao.ydaccount.third.party.type.key", "cqq-course");
            mActivity.startActivity(intent);
        }
    }

    /**
     * @方法 reAuth
     * @函数功能：服务端返回授权错误时重新获取用户信息，超过重试次数则回调错误
     */
    public static void reAuth(LoginException e, String accessToken, String openId) {
        try {
            // Retries only while the counter is at most RETRY_TIMES, the error carries a response,
            // and SSO is still supported. Values 0 through 3 pass, so there are up to four
            // re-fetches per login.
            if (sRetryTimes <= RETRY_TIMES && e.getNetworkResponse() != null && mTencent.isSupportSSOLogin(mActivity)) {
                sRetryTimes++;
                String jsonString = new String(e.getNetworkResponse().data,
                        HttpHeaderParser.parseCharset(e.getNetworkResponse().headers, "UTF-8"));
                JSONObject jsonObj = new JSONObject(jsonString);
                // Only a tpcode equal to the auth code restarts the user-info fetch. Any other
                // code, a parse failure or an exhausted counter reaches deliverError below.
                long tpcode = jsonObj.optLong("tpcode");
                if (tpcode == ERROR_CODE_AUTH) {
                    getQQUserInfo(accessToken, openId);
                    return;
                }
            }
        } catch (Exception e1) {
        }
        deliverError(e);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK routes the result to iUiListener, which is set by SSOLogin and stays null until
        // SSOLogin runs.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
    }

    @Override
    public void logout() {
        if (null != mTencent) {
            mTencent.logout(mActivity);
        }
    }

    private void SSOLogin() {
        iUiListener = new IUiListener() {

            @Override
            public void onCancel() {
                YDLoginManager.getInstance(mActivity).deliverCancel();
            }

            @Override
            public void onComplete(Object response) {
                JSONObject jsonObj = (JSONObject) response;
                String accessToken = jsonObj.optString("access_token");
                // The open id is URL-encoded before it is stored in the SDK and sent on.
                String openId = StringUtil.URLEncodeUTF8(jsonObj.optString("openid"));
                String expires_in = jsonObj.optString("expires_in");
                mTencent.setOpenId(openId);
                // Token and expiry are given to the SDK so that the following UserInfo request is
                // authorized.
                mTencent.setAccessToken(accessToken, expires_in);
                getQQUserInfo(accessToken, openId);
            }

            @Override
            public void onError(UiError error) {
                deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
            }
        };
        mTencent.login(mActivity, YDAccountShareConfig.getInstance().getQqScope(), iUiListener);
    }


    private static void getQQUserInfo(final String accessToken, final String openId) {

        Log.i("zdbb tencent", "获取用户信息。。。 ");
        mTencent.setOpenId(openId);
        UserInfo userInfo = new UserInfo(mActivity, mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject response = (JSONObject) o;
                    // getInt throws if "ret" is missing, and the catch below only logs it, so no
                    // listener is called in that case.
                    if (response.getInt("ret") == ERROR_CODE_AUTH) {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                // Re-authorization uses scope "all". Its new token goes straight
                                // to getSSOLoginInfo without another user-info check.
                                mTencent.reAuth(mActivity, "all", new IUiListener() {
                                    @Override
                                    public void onComplete(Object response) {
                                        JSONObject jsonObj = (JSONObject) response;
                                        String accessToken = jsonObj.optString("access_token");
                                        String openId = StringUtil.URLEncodeUTF8(jsonObj.optString("openid"));
                                        jsonObj.optString("expires_in");
                                        getSSOLoginInfo(accessToken, openId);
                                    }

                                    @Override
                                    public void onError(UiError uiError) {
                                        deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                                    }

                                    @Override
                                    public void onCancel() {
                                        YDLoginManager.getInstance(mActivity).deliverCancel();
                                    }
                                });
                            }
                        };
                        // The SDK re-authorization is posted to the activity's UI thread instead
                        // of running inside this callback.
                        mActivity.runOnUiThread(r);
                    } else {
                        getSSOLoginInfo(accessToken, openId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.i("zdbb tencent", "uiError " + uiError.errorDetail);
                deliverError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
            }

            @Override
            public void onCancel() {
                // A cancel at this stage is only logged; unlike the SSO cancel, YDLoginManager is
                // not notified.
                Log.i("zdbb tencent", "onCancel ");
            }
        });
    }

    private static void getSSOLoginInfo(String accessToken, String openId) {
        // The listener hears onSSOComplete before the server exchange starts; the server's
        // response string then becomes the login success result.
        YDLoginManager.getInstance(mActivity).deliverSSOComplete();
        LoginLoader.getSSOLoginInfo(mActivity, YDAccountShareConfig.getInstance().getQqAcc(), accessToken, openId, new YDLoginManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String response) {
                YDLoginManager.getInstance(mActivity).deliverSuccess(response);
            }

            @Override
            public void onError(LoginException e) {
                deliverError(e);
            }
        });
    }


    /**
     * Every failure goes through YDLoginManager, which also releases the login references.
     */
    private static void deliverError(LoginException e) {
        YDLoginManager.getInstance(mActivity).deliverError(e);
    }

}
