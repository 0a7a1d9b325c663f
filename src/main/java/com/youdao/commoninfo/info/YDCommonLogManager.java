package com.youdao.commoninfo.info;

import android.app.Activity;
import android.content.Context;

import com.youdao.commoninfo.interfaces.LogInterface;
import com.youdao.logstats.manager.YDLogTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event log: every event goes to the default log server of logstats
 * ({@link YDLogTracker}), which must be set up with {@code YDLogTracker.init} before the first
 * event. getInstance() is null until {@link #init()}.
 */
public class YDCommonLogManager implements LogInterface {

    public static final String DEFAULT_SERVER = "com.youdao.logstats.default_server";
    private static final String KEY_ACTION = "action";

    private static YDCommonLogManager sInstance;

    public static YDCommonLogManager getInstance() {
        return sInstance;
    }

    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new YDCommonLogManager();
        }
    }

    public void logOnlyName(Context context, String action) {
        logWithActionName(context, action, null);
    }

    @Override
    public void logWithActionName(Context context, String action, Map<String, String> params) {
        Map<String, String> event = new HashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        event.put(KEY_ACTION, action);
        YDLogTracker.doEvent(DEFAULT_SERVER, event);
    }

    @Override
    public void logStrings(Context context, String action, String value) {
        Map<String, String> event = new HashMap<>();
        event.put(KEY_ACTION, action);
        event.put("value", value);
        YDLogTracker.doEvent(DEFAULT_SERVER, event);
    }

    /** Logs the params as they are (the page names its action in them). */
    public void logMap(Context context, Map<String, String> params) {
        YDLogTracker.doEvent(DEFAULT_SERVER, new HashMap<>(params));
    }

    public void logOnResume(Activity activity) {
        YDLogTracker.onResume(activity, DEFAULT_SERVER);
    }

    public void logOnPause(Activity activity) {
        YDLogTracker.onPause(activity, DEFAULT_SERVER);
    }
}
