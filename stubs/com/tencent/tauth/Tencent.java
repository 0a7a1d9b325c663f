// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect). The QQ client is absent, as on
// a device without it: SSO login is not supported, and a login, re-auth or user-info request ends
// in onError on the main thread. The token set by the app is kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers a request with the "QQ client absent" error, on the main thread. */
    public static void answerClientAbsent(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ client not installed", "QQ client not installed"));
            }
        });
    }

    /** Nothing was started for a result, so there is nothing to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerClientAbsent(listener);
        return -1;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        answerClientAbsent(listener);
        return -1;
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, "0");
        mToken.setOpenId(null);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
