/*
 * Reads typed values from the data object of a page message, falling back to the caller's default
 * instead of throwing. Every typed reader goes through opt, which turns a missing message, missing
 * data, an absent key and a JSON null into the same null. Each reader then checks the element's
 * kind before converting it.
 */
package com.youdao.jssdk.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youdao.jssdk.jsbridge.entity.Message;

/**
 * Reads a member of a page message's data, or the default when the data lacks it.
 */
public class YDKMsgUtils {

    private static JsonElement opt(Message message, String key) {
        if (message == null || message.data == null) {
            return null;
        }
        JsonElement element = message.data.get(key);
        // A JSON null is treated like an absent key, so callers get their default for {"k": null}.
        return element == null || element.isJsonNull() ? null : element;
    }

    public static String optString(Message message, String key, String defValue) {
        JsonElement element = opt(message, key);
        // Numbers and booleans are primitives too, so a number 5 comes back as the string "5".
        return element != null && element.isJsonPrimitive() ? element.getAsString() : defValue;
    }

    public static int optInt(Message message, String key, int defValue) {
        JsonElement element = opt(message, key);
        try {
            // A string primitive that is not a whole number, such as "abc", makes Gson throw
            // NumberFormatException, which is caught to return the default.
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean optBoolean(Message message, String key, boolean defValue) {
        JsonElement element = opt(message, key);
        // There is no catch here, because a non-boolean primitive does not throw and gives false.
        return element != null && element.isJsonPrimitive() ? element.getAsBoolean() : defValue;
    }

    public static JsonObject optJsonObject(Message message, String key, JsonObject defValue) {
        JsonElement element = opt(message, key);
        // An array or primitive under the key gives the default rather than a failure.
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : defValue;
    }

    public static float optFloat(Message message, String key, float defValue) {
        JsonElement element = opt(message, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsFloat() : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
