package com.youdao.coursenaive.common;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Events sent to the JS pages when a screen they opened returns.
 */
public class EventSender {

    public static final String EVENT_LOGIN_FINISH = "LoginFinish";
    public static final String EVENT_PAGE_RESULT = "PageResult";

    /**
     * {success} after the login page returns.
     */
    public static void sendLoginFinishEvent(ReactContext reactContext, boolean success) {
        WritableNativeMap map = new WritableNativeMap();
        map.putBoolean("success", success);
        send(reactContext, EVENT_LOGIN_FINISH, map);
    }

    /**
     * {success, requestCode} after a page opened for a result returns.
     */
    public static void sendOnPageResult(ReactContext reactContext, boolean success, int requestCode) {
        WritableNativeMap map = new WritableNativeMap();
        map.putBoolean("success", success);
        map.putString("requestCode", String.valueOf(requestCode));
        send(reactContext, EVENT_PAGE_RESULT, map);
    }

    private static void send(ReactContext reactContext, String eventName, WritableNativeMap params) {
        // Before React Native has created its context this is null and the event is dropped.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }
}
