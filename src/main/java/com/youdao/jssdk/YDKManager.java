/*
 * Connects one WebView page to native code over a JSON message channel. The constructor turns on
 * JavaScript, collects the extra handlers from the given object by reflection, installs the bridge
 * object and starts a connectivity receiver that pushes network changes to the page. Page messages
 * arrive through JsBridge.postMessage into dispatchMessage. There a message either completes a
 * pending native call or routes an action to an extra handler or to the HandlerCallback. Replies
 * go out through response, and calls from native to the page through callHandler, which keeps each
 * callback until the page answers; every script is evaluated on the main thread.
 */
package com.youdao.jssdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.Logcat;
import com.youdao.jssdk.common.util.YDKMsgUtils;
import com.youdao.jssdk.common.util.YDKUtils;
import com.youdao.jssdk.jsbridge.JsBridgeInterface;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler;
import com.youdao.jssdk.jsbridge.handler.ResponseCallback;
import com.youdao.jssdk.model.AjaxInfo;
import com.youdao.jssdk.model.ImageInfo;
import com.youdao.jssdk.model.ShareInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The JS bridge of a WebView. The page posts messages to {@code window.YDKBridge.postMessage(json)}:
 * {action, data, callbackId} to ask the app, or {responseId, data} to answer a handler the app
 * called. An action goes to the extra API's handler of that name ({@link JsBridgeInterface}
 * methods of the object given here) or else to the {@link HandlerCallback}; the answer goes back
 * to the page's callback through {@code window.YDK._handleMessageFromNative(json)}.
 */
public class YDKManager {

    private static final String TAG = "YDKManager";
    public static final String JS_INTERFACE_NAME = "YDKBridge";
    /**
     * Evaluated as window.YDK && window.YDK._handleMessageFromNative(...), so nothing is called
     * and no error is raised while the page has not defined window.YDK.
     */
    private static final String JS_RECEIVER = "window.YDK && window.YDK._handleMessageFromNative";

    private final Context mContext;
    private final WebView mWebView;
    private final Gson mGson = new Gson();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps action names to handlers; filled once in the constructor and only read after that.
     */
    private final Map<String, BaseJsHandler> mExtraHandlers = new HashMap<>();
    /**
     * Concurrent because callHandler can run on any thread while dispatchMessage removes entries
     * on the bridge thread.
     */
    private final Map<String, ResponseCallback> mResponseCallbacks = new ConcurrentHashMap<>();
    /**
     * Ids run native_1, native_2, and so on, and none repeats within one instance.
     */
    private final AtomicInteger mCallbackId = new AtomicInteger();
    private HandlerCallback mHandlerCallback;
    private BroadcastReceiver mNetworkStatusReceiver;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YDKManager(Context context, Object jsObject, WebView webView) {
        mContext = context;
        mWebView = webView;
        registerExtraApi(jsObject);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
        registerNetworkStatusReceiver();
    }

    public void setHandlerCallback(HandlerCallback handlerCallback) {
        mHandlerCallback = handlerCallback;
    }

    public Gson gson() {
        return mGson;
    }

    private void registerExtraApi(Object jsObject) {
        if (jsObject == null) {
            return;
        }
        // getMethods lists public methods, inherited ones included. Each qualifying method is
        // called once, and its name becomes the action name: a method getFoo() answers action
        // "getFoo". A method that throws is logged and skipped.
        for (Method method : jsObject.getClass().getMethods()) {
            if (method.isAnnotationPresent(JsBridgeInterface.class) && method.getParameterTypes().length == 0
                    && BaseJsHandler.class.isAssignableFrom(method.getReturnType())) {
                try {
                    BaseJsHandler handler = (BaseJsHandler) method.invoke(jsObject);
                    handler.setYdkManager(this);
                    mExtraHandlers.put(method.getName(), handler);
                } catch (Exception e) {
                    Logcat.d(TAG, "cannot register " + method.getName() + ": " + e);
                }
            }
        }
    }

    /**
     * Handles one message posted by the page.
     */
    public void dispatchMessage(String json) {
        Message message;
        try {
            // When called from JsBridge, this runs on the WebView's JavaScript thread, not the
            // main thread. JSON that cannot be parsed is logged and dropped with no reply, since
            // its callbackId is unknown.
            message = mGson.fromJson(json, Message.class);
        } catch (JsonParseException e) {
            Logcat.d(TAG, "bad message: " + json);
            return;
        }
        // Gson yields null for empty input.
        if (message == null) {
            return;
        }
        // A responseId marks the page's answer to callHandler, and it wins over an action in the
        // same message. remove lets each callback fire at most once; an unknown id is ignored.
        if (message.responseId != null) {
            ResponseCallback callback = mResponseCallbacks.remove(message.responseId);
            if (callback != null) {
                callback.onCallback(message.data);
            }
            return;
        }
        if (message.action == null) {
            return;
        }
        // Extra handlers take precedence, so one that has a standard action's name replaces the
        // built-in handling.
        BaseJsHandler handler = mExtraHandlers.get(message.action);
        if (handler != null) {
            handler.handle(message);
        } else {
            try {
                // With no HandlerCallback, or with an unknown action, the reply is the error
                // object, so the page's callback still fires.
                if (mHandlerCallback == null || !handleStandardAction(message)) {
                    Logcat.d(TAG, "no handler for " + message.action);
                    response(message, JsonUtils.makeErrorJsonObject());
                }
            } catch (JsonParseException e) {
                Logcat.d(TAG, "bad data for " + message.action + ": " + e);
                response(message, JsonUtils.makeErrorJsonObject());
            }
        }
    }

    /**
     * Returns false only for unknown actions. Actions whose callback returns a value or a boolean
     * are answered here. For login, chooseImage, uploadImage, downloadImage, share and ajax, the
     * callback receives the message and must answer it through response.
     */
    private boolean handleStandardAction(Message message) {
        HandlerCallback cb = mHandlerCallback;
        switch (message.action) {
            case "getProductInfo":
                respondObject(message, cb.getProductInfo());
                return true;
            case "getUserInfo":
                respondObject(message, cb.getUserInfo());
                return true;
            case "login":
                cb.login(message);
                return true;
            case "toast":
                respondResult(message, cb.toast(YDKMsgUtils.optString(message, "msg", ""),
                        YDKMsgUtils.optString(message, "androidPosition", null), YDKMsgUtils.optInt(message, "duration", 0)));
                return true;
            case "rlog":
                // The page's whole data object is passed as JSON text, or "{}" when there is none.
                respondResult(message, cb.rLog(message.data == null ? "{}" : message.data.toString()));
                return true;
            case "startRecord":
                respondResult(message, cb.startRecord());
                return true;
            case "stopRecord":
                respondResult(message, cb.stopRecord());
                return true;
            case "playVoice":
                respondResult(message, cb.playVoice(message, YDKMsgUtils.optString(message, "url", null),
                        YDKMsgUtils.optFloat(message, "currentTime", 0f)));
                return true;
            case "pauseVoice":
                respondResult(message, cb.pauseVoice(message, YDKMsgUtils.optString(message, "url", null)));
                return true;
            case "stopVoice":
                respondResult(message, cb.stopVoice(message, YDKMsgUtils.optString(message, "url", null)));
                return true;
            case "chooseImage":
                cb.chooseImage(message);
                return true;
            case "previewImage":
                respondResult(message, cb.previewImage(fromData(message, ImageInfo.class)));
                return true;
            case "uploadImage":
                cb.uploadImage(message, YDKMsgUtils.optString(message, "localId", null),
                        YDKMsgUtils.optInt(message, "isShowProgressTips", 0));
                return true;
            case "downloadImage":
                cb.downloadImage(message, YDKMsgUtils.optString(message, "serverId", null),
                        YDKMsgUtils.optInt(message, "isShowProgressTips", 0));
                return true;
            case "share":
                cb.share(message, fromData(message, ShareInfo.class));
                return true;
            case "ajax":
                cb.handleAjaxRequest(message, fromData(message, AjaxInfo.class));
                return true;
            default:
                return false;
        }
    }

    /**
     * Null when the message has no data, so the callback can receive null.
     */
    private <T> T fromData(Message message, Class<T> cls) {
        return message.data == null ? null : mGson.fromJson(message.data, cls);
    }

    private void respondObject(Message message, Object result) {
        if (result == null) {
            response(message, JsonUtils.makeErrorJsonObject());
        } else {
            // The result must serialize to a JSON object, as getAsJsonObject requires; that object
            // is passed to makeOkJsonObject.
            response(message, JsonUtils.makeOkJsonObject(mGson.toJsonTree(result).getAsJsonObject()));
        }
    }

    private void respondResult(Message message, boolean ok) {
        response(message, ok ? JsonUtils.makeOkJsonObject() : JsonUtils.makeErrorJsonObject());
    }

    /**
     * Answers the page's callback of the message (nothing is sent when the page gave none).
     */
    public void response(Message message, JsonObject data) {
        // A message without a callbackId gets no reply.
        if (message == null || message.callbackId == null) {
            return;
        }
        JsonObject json = new JsonObject();
        // The page matches the reply by its own callbackId, which comes back as responseId.
        json.addProperty("responseId", message.callbackId);
        json.add("data", data);
        sendToPage(json);
    }

    /**
     * Calls the page's handler of that name; its answer, if any, comes to callback.
     */
    public void callHandler(String handlerName, JsonObject data, ResponseCallback callback) {
        JsonObject json = new JsonObject();
        json.addProperty("handlerName", handlerName);
        json.add("data", data);
        // A one-way call carries no callbackId, so the page is not expected to answer it.
        if (callback != null) {
            String callbackId = "native_" + mCallbackId.incrementAndGet();
            // Stored before sending, so an answer cannot arrive before its callback is known; the
            // entry stays until the page answers.
            mResponseCallbacks.put(callbackId, callback);
            json.addProperty("callbackId", callbackId);
        }
        sendToPage(json);
    }

    public void onVoicePlayEnd(String url) {
        JsonObject data = JsonUtils.makeOkJsonObject();
        data.addProperty("url", url);
        // One-way events: no callback is kept.
        callHandler("onVoicePlayEnd", data, null);
    }

    public void onVoicePlayProgress(String url, float currentTime, float duration) {
        JsonObject data = JsonUtils.makeOkJsonObject();
        data.addProperty("url", url);
        data.addProperty("currentTime", currentTime);
        data.addProperty("duration", duration);
        callHandler("onVoicePlayProgress", data, null);
    }

    public void onVoiceRecordEnd(String localPath) {
        // A null path reports an error with no localId.
        JsonObject data = localPath == null ? JsonUtils.makeErrorJsonObject() : JsonUtils.makeOkJsonObject();
        if (localPath != null) {
            data.addProperty("localId", YDKUtils.getLocalIdByPath(localPath));
        }
        callHandler("onVoiceRecordEnd", data, null);
    }

    private void sendToPage(JsonObject json) {
        // quoted as a JS string so that the page parses it itself
        final String script = JS_RECEIVER + "(" + mGson.toJson(json.toString()) + ")";
        // evaluateJavascript must run on the main thread, while callers may be on the bridge
        // thread or elsewhere.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    private void registerNetworkStatusReceiver() {
        // Sends the state on each connectivity broadcast: whether a network is connected, and its
        // type name, or "none" when there is no active network.
        mNetworkStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                JsonObject data = JsonUtils.makeOkJsonObject();
                data.addProperty("connected", info != null && info.isConnected());
                data.addProperty("type", info == null ? "none" : info.getTypeName());
                callHandler("onNetworkStatusChange", data, null);
            }
        };
        mContext.registerReceiver(mNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegisterNetworkStatusReceiver() {
        // Clearing the field below makes a second call do nothing; unregisterReceiver itself
        // throws for a receiver that is not registered.
        if (mNetworkStatusReceiver != null) {
            mContext.unregisterReceiver(mNetworkStatusReceiver);
            mNetworkStatusReceiver = null;
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            dispatchMessage(json);
        }
    }
}
