package com.youdao.jssdk.jsbridge.handler;

import com.google.gson.JsonObject;

/**
 * Receives the page's answer to a handler the app called on it.
 */
public interface ResponseCallback {

    void onCallback(JsonObject param);
}
