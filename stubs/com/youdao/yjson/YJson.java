// Stand-in for the maker's JSON helper (com.youdao.yjson): JSON text to objects and back, handed on
// to Gson. Text that isn't valid JSON for the type gives null.
package com.youdao.yjson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YJson {

    private static final Gson sGson = new Gson();

    public static <T> T getObj(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T getObj(JSONObject json, Class<T> clazz) {
        return json == null ? null : getObj(json.toString(), clazz);
    }

    public static <T> T getObj(String json, TypeToken<T> typeToken) {
        try {
            return sGson.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * A JSON array as a list, the element type given as its array class (X[].class).
     */
    public static <T> List<T> getList(String json, Class<T[]> clazz) {
        T[] array = getObj(json, clazz);
        return array == null ? null : new ArrayList<T>(Arrays.asList(array));
    }

    public static <T> List<T> getList(JSONArray json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return sGson.fromJson(json.toString(), TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * obj as JSON text: as clazz when it is one, else (lists, maps of clazz) by its own type.
     */
    public static String getString(Object obj, Class<?> clazz) {
        if (obj != null && clazz.isInstance(obj)) {
            return sGson.toJson(obj, clazz);
        }
        return sGson.toJson(obj);
    }

    public static JSONObject getJSObj(Object obj, Class<?> clazz) {
        try {
            return new JSONObject(getString(obj, clazz));
        } catch (JSONException e) {
            return null;
        }
    }

    public static <T> JSONArray getJSArray(List<T> list, Class<T> clazz) {
        try {
            return new JSONArray(sGson.toJson(list, TypeToken.getParameterized(List.class, clazz).getType()));
        } catch (JSONException e) {
            return null;
        }
    }
}
