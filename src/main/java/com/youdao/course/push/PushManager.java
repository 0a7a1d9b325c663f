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

import java.util.HashMap;
import java.util.Map;

/**
 * The app's push channel. Registering asks the push server for the device's signature
 * (PushSignature); the channel counts as connected (Consts.CONNECTED_PUSH) while the server has
 * given a valid one. Messages arrive as broadcasts with ACTION_PUSH_MESSAGE (see PushReceiver);
 * private messages are acknowledged to the server.
 */
public class PushManager {

    private static final String TAG = "PushManager";

    public static final String ACTION_PUSH_MESSAGE = "com.youdao.course.push.action.MESSAGE";

    private static final String DOMAIN = "course";

    private static PushManager sInstance;

    private PushManager() {
    }

    public static synchronized PushManager getPushManager(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public static boolean isPushAction(String action) {
        return ACTION_PUSH_MESSAGE.equals(action);
    }

    public static String getDomain() {
        return DOMAIN;
    }

    /**
     * Connects the push channel: (re)fetches the signature, which sets Consts.CONNECTED_PUSH.
     */
    public static void registerPush(Context context) {
        Consts.CONNECTED_PUSH = false;
        getPushSignature(context);
    }

    /**
     * Fetches the signature of this device and user from the push server and keeps it.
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
                Consts.CONNECTED_PUSH = signature.resetData(result) && !signature.isExpired();
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.e(TAG, "push signature: " + error);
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
     * Stops pushes to the signed-in account (on logout); the handler hears whether it worked.
     */
    public static void unBindAccount(final Context context, final EventHandler handler) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.PUSH_UNBIND_URL + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(context).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                handler.processEvent(new Event(true));
            }

            @Override
            public void onError(VolleyError error) {
                handler.processEvent(new Event(false));
            }
        });
    }

    /**
     * Tells the push server that a message was received.
     */
    public void ackMessage(Context context, final String domain, final String message) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.PUSH_ACK_URL;
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("domain", domain);
                params.put("message", message);
                return params;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.e(TAG, "ack: " + error);
            }
        });
    }
}
