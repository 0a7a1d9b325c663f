/*
 * Copies the logged-in account's cookies into two cookie stores. addCookie feeds the account
 * cookie string into the app's network cookie manager, and syncKeCookie writes session and login
 * cookies into the WebView cookie manager for four hosts. Both read the account managers' values
 * at call time, so the cookies reflect whatever those managers hold then.
 */
package com.youdao.course.common.util;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.course.CourseApplication;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.cookie.YDCookieManager;

public class CookieUtils {

    public static void addCookie() {
        // Nothing is added when there is no user manager or its cookie string is empty.
        if (YDUserManager
                .getInstance(CourseApplication.getInstance()) != null
                && !TextUtils.isEmpty(YDUserManager
                .getInstance(CourseApplication.getInstance()).getCookieString())) {
            // Splitting on ";" keeps any space that followed a separator, so "a=1; b=2" yields
            // "a=1" and " b=2", each stored under the same URL.
            String[] cookies = YDUserManager
                    .getInstance(CourseApplication.getInstance()).getCookieString()
                    .split(";");
            if (cookies.length > 0) {
                for (String cookie : cookies) {
                    YDCookieManager.getInstance().put(
                            "http://main.example",
                            cookie);
                }
            }
        }
    }

    public static void syncKeCookie() {
        // The sync manager is created before the WebView cookie store is touched, which older
        // platform versions need.
        CookieSyncManager.createInstance(CourseApplication.getInstance());
        // Each host gets a DICT_SESS and a DICT_LOGIN cookie, and every call fetches the session
        // or login value afresh.
        CookieManager.getInstance().setCookie("ke.main.example", "DICT_SESS=" + YDAccountInfoManager.getInstance().getSessionCookie());
        CookieManager.getInstance().setCookie("ke.main.example", "DICT_LOGIN=" + YDAccountInfoManager.getInstance().getLoginCookie());

        CookieManager.getInstance().setCookie("xue.main.example", "DICT_SESS=" + YDAccountInfoManager.getInstance().getSessionCookie());
        CookieManager.getInstance().setCookie("xue.main.example", "DICT_LOGIN=" + YDAccountInfoManager.getInstance().getLoginCookie());

        CookieManager.getInstance().setCookie("test5.main.example", "DICT_SESS=" + YDAccountInfoManager.getInstance().getSessionCookie());
        CookieManager.getInstance().setCookie("test5.main.example", "DICT_LOGIN=" + YDAccountInfoManager.getInstance().getLoginCookie());

        CookieManager.getInstance().setCookie("test1.main.example", "DICT_SESS=" + YDAccountInfoManager.getInstance().getSessionCookie());
        CookieManager.getInstance().setCookie("test1.main.example", "DICT_LOGIN=" + YDAccountInfoManager.getInstance().getLoginCookie());
    }
}
