package com.youdao.jssdk.model;

import com.google.gson.JsonObject;

/**
 * A request the page asks the app to make for it: {type: "GET"|"POST", url, data, async}.
 */
public class AjaxInfo {

    private String type;
    private String url;
    private JsonObject data;
    private boolean async = true;

    public AjaxInfo() {
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getData() {
        return data;
    }

    public boolean isAsync() {
        return async;
    }
}
