package com.youdao.jssdk.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The answers sent to the page: {code: 1000, errMsg: "ok", ...} or {code: 1001, errMsg: "error"}.
 */
public class JsonUtils {

    public static final int CODE_OK = 1000;
    public static final int CODE_ERROR = 1001;

    public static JsonObject makeOkJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("code", CODE_OK);
        json.addProperty("errMsg", "ok");
        return json;
    }

    /** The ok answer with the members of data added. */
    public static JsonObject makeOkJsonObject(JsonObject data) {
        JsonObject json = makeOkJsonObject();
        if (data != null) {
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                json.add(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    public static JsonObject makeErrorJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("code", CODE_ERROR);
        json.addProperty("errMsg", "error");
        return json;
    }
}
