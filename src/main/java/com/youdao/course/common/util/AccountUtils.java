/*
 * Logs the current user out and wipes per-user state. It unbinds the push account and logs out of
 * the login and chat-room managers. It clears login cookies in both the app cookie store and the
 * WebView, drops user info and log identifiers, and sets preference flags that other screens read
 * to refresh. logout does the steps that involve the calling activity's result, finishes it, then
 * hands the rest to clear.
 */
package com.youdao.course.common.util;

import android.app.Activity;
import android.webkit.CookieManager;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventHandler;
import com.qiyukf.unicorn.api.Unicorn;
import com.youdao.course.CourseApplication;
import com.youdao.course.model.UserInfo;
import com.youdao.course.push.PushManager;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydinternet.cookie.YDCookieManager;

import java.util.Map;

public class AccountUtils {

    public static void logout(final Activity activity) {
        // The unbind runs asynchronously, and its callback only logs the outcome, so logout
        // carries on without waiting for it.
        PushManager.unBindAccount(CourseApplication.getInstance().getApplicationContext(), new EventHandler() {
            @Override
            public void processEvent(Event event) {
                if (event.isSuccess()) {
                    Logcat.d(activity.toString(), "unbind成功");
                } else {
                    Logcat.d(activity.toString(), "unbind失败");
                }
            }
        });
        YDLoginManager.getInstance(activity).logout();
        YDCookieManager.getInstance().clearLoginInfo("");
        PreferenceUtil.putBoolean("is_logined_for_tiku", true);
        PreferenceUtil.putBoolean("need_refresh_my_course", true);
        PreferenceUtil.putBoolean("need_refresh_rn", true);
        Unicorn.setUserInfo(null);
        // The result has to be set before finish so the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        CookieManager.getInstance().removeAllCookie();
        activity.finish();
        // finish only requests closing, so the activity is still usable as a Context inside clear.
        clear(activity);
    }

    private static void clear(Activity activity) {
        PreferenceUtil.putBoolean("need_refresh_login", true);
        PreferenceUtil.remove("need_refresh_my_course");
        UserInfo.getInstance(activity).clear();
        PreferenceUtil.remove("bind_phone");
        clearLogServerParams();

        YDChatRoomManager.getInstance().logout();
    }

    private static void clearLogServerParams() {
        Map<String, String> params = YDLogTracker.getLogConfig().getServers()
                .get("com.youdao.logstats.default_server").getParams();
        // Dropping userid and username from the default log server's parameters keeps later log
        // events from carrying the logged-out user's identity.
        if (params.containsKey("userid")) {
            params.remove("userid");
        }
        if (params.containsKey("username")) {
            params.remove("username");
        }
    }
}
