package com.youdao.commoninfo.info.base;

import android.app.Activity;

import java.util.Map;

/**
 * The signed-in account as the modules see it; the app provides it through
 * {@link com.youdao.commoninfo.info.YDAccountInfoManager#setYdAccountInfo}.
 */
public abstract class YDBaseAccountInfo {

    public abstract boolean isLogin();

    public abstract String getUserId();

    public abstract String getNickName();

    public abstract String getUserImageUrl();

    /** The cookie headers the account's servers expect ("Cookie": ...). */
    public abstract Map<String, String> getCookieHeader();

    public abstract String getCookieString();

    /** The value of the DICT_LOGIN cookie. */
    public abstract String getLoginCookie();

    /** The value of the DICT_SESS cookie. */
    public abstract String getSessionCookie();

    /** The value of the DICT-PC cookie. */
    public abstract String getPersistCookie();

    /** Opens the app's login screen; its result comes back to activity with requestCode. */
    public abstract void loginForResult(Activity activity, int requestCode);
}
