/*
 * Exposes the host's login state, cookies and device details to React Native JavaScript as a
 * native module. Each exported method reads, at the moment of the call, either the account info
 * stored by NaiveRegister or the environment agent from Env, and passes a result to the JavaScript
 * callback. When that source is null, the methods fall back to false for login state and an empty
 * string for text values, so the callback is still invoked.
 */
package com.youdao.coursenaive.modules;

import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.youdao.commoninfo.Env;
import com.youdao.coursenaive.manager.NaiveRegister;

public class YDUserStatus extends ReactContextBaseJavaModule {

    public YDUserStatus(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YDUserStatus";
    }

    /**
     * Reports false, not an error, when NaiveRegister.init has not yet supplied account info.
     */
    @ReactMethod
    public void isLogin(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().isLogin());
        } else {
            callback.invoke(false);
        }
    }

    @ReactMethod
    public void getUserImageUrl(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().getUserImageUrl());
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void getUserID(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().getUserId());
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void getNickName(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().getNickName());
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void getLoginCookie(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().getLoginCookie());
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void getSessionCookie(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().getSessionCookie());
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void getPersistCookie(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().getPersistCookie());
        } else {
            callback.invoke("");
        }
    }

    public void getCookieHeader(Callback callback) {
    }

    @ReactMethod
    public void getCookieString(Callback callback) {
        if (NaiveRegister.getAccountInfo() != null) {
            callback.invoke(NaiveRegister.getAccountInfo().getCookieString());
        } else {
            callback.invoke("");
        }
    }

    /**
     * Depends on Env.agent() rather than on the account info, so it does not rely on
     * NaiveRegister.init having run.
     */
    @ReactMethod
    public void getCommonInfo(Callback callback) {
        if (Env.agent() != null) {
            callback.invoke(Env.agent().getCommonInfo());
        } else {
            callback.invoke("");
        }
    }

    /**
     * Builds one map so JavaScript gets all client details in a single call.
     */
    @ReactMethod
    public void getClientInfo(Callback callback) {
        WritableNativeMap dataMap = new WritableNativeMap();
        // Without account info the isLogin and cookieString keys are left out rather than filled
        // with defaults, and the seven device keys below are likewise left out when Env.agent() is
        // null.
        if (NaiveRegister.getAccountInfo() != null) {
            dataMap.putBoolean("isLogin", NaiveRegister.getAccountInfo().isLogin());
            dataMap.putString("cookieString", NaiveRegister.getAccountInfo().getCookieString());
        }
        if (Env.agent() != null) {
            dataMap.putString("imei", Env.agent().imei());
            dataMap.putString("commonInfo", Env.agent().getCommonInfo());
            dataMap.putString("version", Env.agent().version());
            dataMap.putString("vendor", Env.agent().vendor());
            dataMap.putString("keyfrom", Env.agent().keyFrom());
            dataMap.putString("abtest", Env.agent().abtest());
            dataMap.putString("model", Env.agent().model());
        }
        // brand and productName are written in every case, and productName is whatever init or
        // setmProductName last stored.
        dataMap.putString("brand", Build.BRAND);
        dataMap.putString("productName", NaiveRegister.getmProductName());
        callback.invoke(dataMap);
    }

}
