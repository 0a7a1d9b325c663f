/*
 * Records analytics events and page visit durations, passing them to the log manager under a log
 * server key. Open page visits sit in a static map keyed by page name joined with server key. A
 * start call creates a PageLog with its start time, and the matching end call stamps the end time,
 * turns the log into an event and removes the entry. init must run first, on a thread with a
 * Looper: it resets the page state and, once that thread's queue goes idle, installs a crash
 * handler that reports every open page before passing the crash on.
 */
package com.youdao.logstats.manager;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.youdao.logstats.model.PageLog;
import com.youdao.logstats.model.Server;
import com.youdao.logstats.util.DateUtil;
import com.youdao.logstats.util.LogStatsJson;
import com.youdao.logstats.util.Logcat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class YDLogTracker {
    private static final String TAG = YDLogTracker.class.getSimpleName();
    /**
     * Open page visits keyed by pageName + logServerKey; an entry lives from its start call until
     * its end call or a crash flush. The synchronized methods and the crash handler both access it
     * under the class lock.
     */
    private static Map<String, PageLog> mPagePair = new HashMap<>();

    /**
     * Handler that was the default before mCrashHandler was installed; the crash handler passes
     * crashes on to it, and while it is non-null init's idle callback installs nothing.
     */
    private static Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
    /**
     * Once installed, runs on an uncaught exception in any thread. It reports each open page with
     * the crash time as its end time, empties the map, then passes the crash to the previous
     * handler or exits with status 2 when there was none.
     */
    private static Thread.UncaughtExceptionHandler mCrashHandler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thr, Throwable t) {
            // 崩溃时结束所有未结束的页面并记录
            synchronized (YDLogTracker.class) {
            Iterator i = mPagePair.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                mPagePair.get(key).setEndTime(DateUtil.currentTimeMillis());
                // Recovers the server key by dropping the page name prefix: key "HomePagemain"
                // with page name "HomePage" gives "main".
                String logServerKey = key.substring(mPagePair.get(key).getPageName().length());
                doPageEvent(logServerKey, mPagePair.get(key));
            }

            mPagePair.clear();
            }

            if (null == mDefaultUncaughtExceptionHandler) {
                System.exit(2);
            } else {
                mDefaultUncaughtExceptionHandler.uncaughtException(thr, t);
            }
        }
    };

    private static String mPrePageKey;

    public static void init(LogConfig logConfig) {
        YDLogManager.init(logConfig);
        mPrePageKey = "";
        mPagePair.clear();

        // Runs at the first idle moment of the calling thread's queue; returning false removes
        // this idle handler after that one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mDefaultUncaughtExceptionHandler == null) {
                    mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
                }
                return false;
            }
        });
    }

    /**
     * 记录事件；使用默认日志服务器
     */
    public static void doEvent(Map<String, String> event) {
        doEvent("com.youdao.logstats.default_server", event);
    }

    public static void doEvent(JSONObject event) {
        doEvent("com.youdao.logstats.default_server", event);
    }

    /**
     * 记录事件；使用指定日志服务器
     */
    public synchronized static void doEvent(String logServerKey, Map<String, String> event) {
        // A null event or an empty key is logged and dropped, not thrown.
        if (null == event || TextUtils.isEmpty(logServerKey)) {
            Logcat.d(TAG, "unexpected null parameter in doEvent");
            return;
        }

        YDLogManager.getInstance().trackEvent(logServerKey, event);
    }

    public synchronized static void doEvent(String logServerKey, JSONObject event) {
        if (null == event || TextUtils.isEmpty(logServerKey)) {
            Logcat.d(TAG, "unexpected null parameter in doEvent");
            return;
        }

        YDLogManager.getInstance().trackEvent(logServerKey, event);
    }

    /**
     * 实时记录事件；使用默认日志服务器
     */
    public static void doEventRealTime(Map<String, String> event) {
        doEventRealTime("com.youdao.logstats.default_server", event);
    }

    /**
     * 实时记录事件；使用指定日志服务器
     */
    public synchronized static void doEventRealTime(String logServerKey, Map<String, String> event) {
        if (null == event || TextUtils.isEmpty(logServerKey)) {
            Logcat.d(TAG, "unexpected null parameter in doEventRealTime");
            return;
        }

        // Unlike doEvent, this goes through the manager's real-time path.
        YDLogManager.getInstance().trackEventRealTime(logServerKey, event);
    }

    /**
     * 在 onResume() 中调用
     */
    public static void onResume(Context context) {
        onResume(context, "com.youdao.logstats.default_server", null);
    }

    public static void onResume(Context context, Map<String, String> extraParams) {
        onResume(context, "com.youdao.logstats.default_server", extraParams);
    }

    public static void onResume(Context context, String logServerKey) {
        onResume(context, logServerKey, null);
    }

    public static void onResume(Context context, String logServerKey, Map<String, String> extraParams) {
        if (null == context || TextUtils.isEmpty(logServerKey)) {
            Logcat.d(TAG, "unexpected null parameter in onResume");
            return;
        }

        // The page name is the runtime class name of the context, so two live instances of one
        // activity class share a single map entry.
        onPageStart(context.getClass().getName(), logServerKey, extraParams);
    }

    /**
     * 在 onPause() 中调用
     */
    public static void onPause(Context context) {
        onPause(context, "com.youdao.logstats.default_server", null);
    }

    public static void onPause(Context context, Map<String, String> extraParams) {
        onPause(context, "com.youdao.logstats.default_server", extraParams);
    }

    public static void onPause(Context context, String logServerKey) {
        onPause(context, logServerKey, null);
    }

    public static void onPause(Context context, String logServerKey, Map<String, String> extraParams) {
        if (null == context || TextUtils.isEmpty(logServerKey)) {
            Logcat.d(TAG, "unexpected null parameter in onPause");
            return;
        }

        // Must use the same server key as the matching onResume, because the map key combines page
        // name and server key.
        onPageEnd(context.getClass().getName(), logServerKey, extraParams);
    }

    /**
     * 页面开始访问
     */
    public static void onPageStart(String pageName) {
        onPageStart(pageName, "com.youdao.logstats.default_server", null);
    }

    public static void onPageStart(String pageName, Map<String, String> extraParams) {
        onPageStart(pageName, "com.youdao.logstats.default_server", extraParams);
    }

    public static void onPageStart(String pageName, String logServerKey) {
        onPageStart(pageName, logServerKey, null);
    }

    /**
     * @param pageName  页面名称
     * @param extraParams 参数
     */
    public synchronized static void onPageStart(String pageName, String logServerKey, Map<String, String> extraParams) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(logServerKey)) {
            Logcat.d(TAG, "unexpected null parameter in onPageStart");
            return;
        }

        // Joined without a separator. A later start with the same page and key replaces the
        // earlier entry, and that earlier visit is never reported.
        String key = pageName + logServerKey;

        PageLog pageLog = new PageLog();
        pageLog.setPageName(pageName);
        pageLog.setStartTime(DateUtil.currentTimeMillis());
        // Stores the configured server for this key as a JSON string; this depends on the
        // configuration set up by init.
        pageLog.setLogServer(LogStatsJson.getString(getLogConfig().getServers().get(logServerKey), Server.class));
        // Copies the caller's map, so the merge in onPageEnd never changes the caller's own map.
        pageLog.setExtraParams(null == extraParams ? null : new HashMap<String, String>(extraParams));
        mPagePair.put(key, pageLog);
    }

    /**
     * 页面停止访问
     */
    public static void onPageEnd(String pageName) {
        onPageEnd(pageName, "com.youdao.logstats.default_server", null);
    }

    public static void onPageEnd(String pageName, Map<String, String> extraParams) {
        onPageEnd(pageName, "com.youdao.logstats.default_server", extraParams);
    }

    public static void onPageEnd(String pageName, String logServerKey) {
        onPageEnd(pageName, logServerKey, null);
    }

    public synchronized static void onPageEnd(String pageName, String logServerKey, Map<String, String> extraParams) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(logServerKey)) {
            Logcat.d(TAG, "unexpected null parameter in onPageEnd");
            return;
        }

        String key = pageName + logServerKey;
        // An end call without a matching start does nothing.
        if (mPagePair.containsKey(key)) {
            // An end time of zero marks a visit that has not ended yet. The entry is removed
            // either way below.
            if (0 == mPagePair.get(key).getEndTime()) {
                mPagePair.get(key).setEndTime(DateUtil.currentTimeMillis());
                if (null != extraParams) {
                    if (null != mPagePair.get(key).getExtraParams()) {
                        // End-time params are added to the start-time ones and overwrite equal
                        // keys.
                        mPagePair.get(key).getExtraParams().putAll(extraParams);
                    } else {
                        // With no start-time params, the caller's map itself is stored, not a
                        // copy.
                        mPagePair.get(key).setExtraParams(extraParams);
                    }
                }

                // Reported before removal; doEvent is synchronized too, and the class lock already
                // held here lets it re-enter.
                doPageEvent(logServerKey, mPagePair.get(key));
            }

            mPagePair.remove(key);
        }
    }

    /**
     * 立即上传
     */
    public static void forceUpload() {
        YDLogManager.getInstance().forceUpload();
    }

    /**
     * 释放
     */
    public static void release() {
        YDLogManager.getInstance().release();
    }

    /**
     * 发送页面路径消息
     */
    public static void releasePagePath() {
        YDLogManager.getInstance().sendPagePathLogMsg();
    }

    public static void setDebugMode(boolean debugMode) {
        getLogConfig().setDebugMode(debugMode);
    }

    public static LogConfig getLogConfig() {
        return YDLogManager.getLogConfig();
    }

    /**
     * Flattens a finished PageLog into a string map. Start 1000 and end 4500 give onStart "1000",
     * onEnd "4500" and duration "3500". Extra params are added last, so a param named page or
     * duration overrides the computed value.
     */
    private static void doPageEvent(String logServerKey, PageLog pageLog) {
        Map<String, String> event = new HashMap<>();
        event.put("page", pageLog.getPageName());
        event.put("onStart", String.valueOf(pageLog.getStartTime()));
        event.put("onEnd", String.valueOf(pageLog.getEndTime()));
        event.put("duration", String.valueOf(pageLog.getEndTime() - pageLog.getStartTime()));
        if (null != pageLog.getExtraParams()) {
            event.putAll(pageLog.getExtraParams());
        }

        doEvent(logServerKey, event);
    }

    private static void doPagePathEvent(String logServerKey, PageLog pageLog) {
        // Stores the duration on the PageLog itself before handing it to the manager's page path
        // log.
        pageLog.setDuration(pageLog.getEndTime() - pageLog.getStartTime());
        YDLogManager.getInstance().setPagePathLog(logServerKey, pageLog);
    }

    public static void setLogUploadListener(LogUploadListener logUploadListener) {
        YDLogManager.setLogUploadListener(logUploadListener);
    }

    /**
     * Callback type that setLogUploadListener hands to the manager.
     */
    public interface LogUploadListener {
        void onUpload();
    }
}
