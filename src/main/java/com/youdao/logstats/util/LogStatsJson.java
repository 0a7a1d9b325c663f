package com.youdao.logstats.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Collection;

/**
 * JSON of the logs and of their servers (Gson). A null object gives an empty string.
 */
public class LogStatsJson {

    private static final Gson GSON = new Gson();

    public static String getString(Object obj, Class cls) {
        if (obj == null) {
            return "";
        }
        // a list is written element by element as the class it holds
        if (obj instanceof Collection) {
            return GSON.toJson(obj);
        }
        return GSON.toJson(obj, cls);
    }

    public static <T> T getObj(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            Logcat.e("LogStatsJson", "bad json", e);
            return null;
        }
    }
}
