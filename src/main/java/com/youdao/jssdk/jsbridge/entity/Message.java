package com.youdao.jssdk.jsbridge.entity;

import com.google.gson.JsonObject;

/**
 * A message between the page and the app. From the page: an action with its data and the id of
 * the page callback that waits for the answer; or the answer (responseId) to a handler the app
 * called on the page.
 */
public class Message {

    public String action;

    public JsonObject data;

    public String callbackId;

    public String responseId;
}
