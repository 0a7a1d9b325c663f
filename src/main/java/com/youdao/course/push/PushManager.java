package com.youdao.course.push;

import android.content.Context;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventHandler;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.Logcat;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.Map;

/**
 * The app's use of the NetEase push service. Registering first asks the app's server for this
 * device's push signature (PushSignature), then registers the app's domain with the push service
 * and binds the signed-in account; Consts.CONNECTED_PUSH tells whether registering worked.
 * Messages arrive as broadcasts (see PushReceiver); private ones are acknowledged.
 */
public class PushManager {

    private static final String TAG = "PushManager";

    private static final String DOMAIN = "course.youdao.com";

    public static com.netease.pushservice.core.PushManager getPushManager(Context context) {
        return com.netease.pushservice.core.PushManager.getInstance();
    }

    public static boolean isPushAction(String action) {
        return com.netease.pushservice.core.PushManager.ACTION_MESSAGE.equals(action);
    }

    public static String getDomain() {
        return DOMAIN;
    }

    /**
     * Connects the push channel with a fresh signature.
     */
    public static void registerPush(Context context) {
        Consts.CONNECTED_PUSH = false;
        getPushSignature(context);
    }

    /**
     * Fetches the signature of this device and user from the server, keeps it, and registers with
     * it.
     */
    public static void getPushSignature(final Context context) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.PUSH_SIGNATURE_URL + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(context).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                PushSignature signature = PushSignature.getInstance(context);
                if (signature.resetData(result) && !signature.isExpired()) {
                    register(context, signature);
                }
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.e(TAG, "push signature: " + error);
            }
        });
    }

    private static void register(final Context context, final PushSignature signature) {
        getPushManager(context).register(context, DOMAIN, signature.getSignature(), signature.getNonce(),
                signature.getExpireTime(), new EventHandler() {
                    @Override
                    public void processEvent(Event event) {
                        Consts.CONNECTED_PUSH = event.isSuccess();
                        YDUserManager user = YDUserManager.getInstance(context);
                        if (event.isSuccess() && user.isLogin()) {
                            getPushManager(context).bindAccount(context, DOMAIN, user.getUserId(),
                                    signature.getSignature(), signature.getNonce(),
                                    signature.getExpireTime(), null);
                        }
                    }
                });
    }

    /**
     * A wake-up from another app reconnects the channel when it is down.
     */
    public static void awake(Context context, String fromName, String from) {
        Logcat.d(TAG, "awake by " + fromName + " " + from);
        if (!Consts.CONNECTED_PUSH) {
            registerPush(context);
        }
    }

    /**
     * Stops pushes to the signed-in account (on logout).
     */
    public static void unBindAccount(Context context, EventHandler handler) {
        getPushManager(context).unbindAccount(context, DOMAIN, handler);
    }
}
