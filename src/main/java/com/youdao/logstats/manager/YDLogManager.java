/*
 * Collects analytics events and page-visit logs, stores them in a database, and uploads them in
 * batches over HTTP from a background HandlerThread. Public entry points mostly post messages to
 * LogHandler, so database writes and upload scheduling run one at a time on the log thread, while
 * each HTTP request runs as a LogAsyncTask on AsyncTask.SERIAL_EXECUTOR. A failed batch is saved
 * to a failed-log table and retried on a ten-minute timer, and the connectivity broadcast updates
 * the flags that decide when uploads are scheduled. A separate in-memory page path is sent once
 * five distinct pages are recorded, or 30 seconds after the app goes to the background. init must
 * run before getInstance, and release queues a final upload before teardown.
 */
package com.youdao.logstats.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.text.TextUtils;

import com.youdao.logstats.db.DBFailedLogManager;
import com.youdao.logstats.db.DBHelper;
import com.youdao.logstats.db.DBLogManager;
import com.youdao.logstats.db.DBPageLogManager;
import com.youdao.logstats.internet.AsyncTask;
import com.youdao.logstats.internet.BaseRequest;
import com.youdao.logstats.internet.Network;
import com.youdao.logstats.model.FailedLog;
import com.youdao.logstats.model.PageLog;
import com.youdao.logstats.model.Server;
import com.youdao.logstats.util.DateUtil;
import com.youdao.logstats.util.Foreground;
import com.youdao.logstats.util.LogStatsJson;
import com.youdao.logstats.util.Logcat;
import com.youdao.logstats.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class YDLogManager {

    private static final String TAG = YDLogManager.class.getSimpleName();
    /**
     * HTTP status treated as success; any other status, or an IOException, sends the batch to the
     * failed-log table.
     */
    private static final int UPLOAD_SUCCESS = 200;

    /**
     * Message codes shared by both handlers; MSG_UPLOAD_LOG_CALLBACK is handled on the main thread
     * and every other code on the log thread, so the values must stay distinct.
     */
    private static final int MSG_UPLOAD_LOG = 1;
    private static final int MSG_ADD_LOG = 2;
    private static final int MSG_UPLOAD_FAILED_LOG = 3;
    private static final int MSG_UPLOAD_LOG_CALLBACK = 4;
    private static final int MSG_RELEASE = 5;
    private static final int MSG_ADD_PAGE_LOG = 6;
    private static final int MSG_TRACK_PAGE_EVENT = 7;
    private static final int MSG_UPLOAD_PAGE_PATH_LOG = 8;
    private static final int MSG_UPLOAD_PAGE_PATH_LOG_DELAY = 9;

    /**
     * Bundle keys that carry the payload and the server key from trackEvent and addPageLog to
     * LogHandler.
     */
    private static final String BUNDLE_SERVER = "server";
    private static final String BUNDLE_LOG = "log";

    private static final String THREAD_NAME = "logThread";

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance; clear()
     * nulls it so a later getInstance builds a new one.
     */
    private static volatile YDLogManager mYDLogManager;
    /**
     * Set by init and nulled by clear; the constructor throws while it is null, so getInstance
     * after release fails until init runs again.
     */
    private static LogConfig mConfig;
    private static YDLogTracker.LogUploadListener mListener;

    private Network mNetwork;
    /**
     * Number of logs added since the last upload, compared with getUploadMinNum in addLog and
     * reset to zero by uploadLogs.
     */
    private AtomicInteger mLogCount;
    private DBLogManager mDBLogManager;
    private DBFailedLogManager mDBFailedLogManager;
    private DBPageLogManager mDBPageLogManager;
    private HandlerThread mLogThread;
    private LogHandler mLogHandler;
    private Handler mMainThreadHandler;

    /**
     * Set by release(); the tracking methods that check it stop accepting new events afterwards.
     */
    private boolean isRelease;
    /**
     * Refreshed by dealNetwork at construction and on each connectivity broadcast, then read on
     * the log thread when scheduling uploads.
     */
    private boolean isNetworkAvailable;
    private boolean isWiFi;
    private String mSSID;
    private String mNetworkType;

    /**
     * Keeps the check-then-schedule of MSG_UPLOAD_FAILED_LOG and page-path messages atomic with
     * the failed-log table reads and writes across the log thread, the upload tasks and the
     * broadcast receiver.
     */
    private final Object lockObject = new Object();

    private boolean isPagePathUploaded; //session最多只能上传一次
    /**
     * Ordered visits of the current session, accessed inside methods synchronized on this;
     * mPagePathServerKey is the server key from the last accepted setPagePathLog call.
     */
    private List<PageLog> mPagePathLogList = null;
    private String mPagePathServerKey = null;
    /**
     * Handle returned by Foreground.addListener, kept so clear() can unbind the listener.
     */
    private Foreground.Binding listenerBinding;

    private Foreground.Listener mForegroundListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
            becameForegroundCheckPagePathParams();
        }

        @Override
        public void onBecameBackground() {
            becaseBackgroundCheckPagePathParams();
        }
    };

    /**
     * The thread must be started and mLogHandler created before dealNetwork, which posts to it.
     * MSG_TRACK_PAGE_EVENT is queued ahead of MSG_UPLOAD_LOG so page logs left from earlier runs
     * become ordinary logs before the first upload reads the table.
     */
    private YDLogManager() {
        if (mConfig == null) {
            throw new IllegalStateException("YDLogTracker.init() must be called.");
        }
        isRelease = false;
        mNetwork = new Network();
        mDBLogManager = new DBLogManager(mConfig.getContext());
        mDBFailedLogManager = new DBFailedLogManager(mConfig.getContext());
        mDBPageLogManager = new DBPageLogManager(mConfig.getContext());
        mLogCount = new AtomicInteger();
        mMainThreadHandler = new MainThreadHandler();

        mLogThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mLogThread.start();
        mLogHandler = new LogHandler(mLogThread.getLooper());

        //处理网络请求，注册广播
        dealNetwork(mConfig.getContext());
        mConfig.getContext().registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        mLogHandler.sendEmptyMessage(MSG_TRACK_PAGE_EVENT);
        mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);

        initPagePathLog();
    }

    /**
     * Double-checked lazy singleton; the first call runs the constructor, which needs init to have
     * stored a config.
     */
    protected static YDLogManager getInstance() {
        if (mYDLogManager == null) {
            synchronized (YDLogManager.class) {
                if (mYDLogManager == null) {
                    mYDLogManager = new YDLogManager();
                }
            }
        }
        return mYDLogManager;
    }

    /**
     * Construction is deferred until the calling thread's message queue goes idle, so this needs a
     * thread with a Looper; returning false removes the idle handler after its one run.
     */
    protected static void init(LogConfig config) {
        mConfig = config;
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                YDLogManager.getInstance();
                return false;
            }
        });
    }

    protected static LogConfig getLogConfig() {
        return mConfig;
    }

    protected static void setLogUploadListener(YDLogTracker.LogUploadListener listener) {
        mListener = listener;
    }


    /**
     * Writes network, ssid, date and abtest into the caller's map, serializes it to JSON and
     * queues it through the String overload.
     */
    protected void trackEvent(String server, Map<String, String> log) {
        if (!isRelease) {
            addExtraInfoToLog(log);
            String stringLog = LogStatsJson.getString(log, Map.class);
            Logcat.d(TAG, stringLog);

            trackEvent(server, stringLog);
        }
    }

    /**
     * Same as the Map overload, but stamps the JSONObject in place and uses its toString form.
     */
    protected void trackEvent(String server, JSONObject log) {
        if (!isRelease) {
            addExtraInfoToLog(log);
            String stringLog = log.toString();
            Logcat.d(TAG, stringLog);

            trackEvent(server, stringLog);
        }
    }

    /**
     * Only packs the raw JSON string and the server key; LogHandler resolves the key to a Server
     * later on the log thread.
     */
    protected void trackEvent(String server, String log) {
        Message msg = Message.obtain();
        msg.what = MSG_ADD_LOG;
        Bundle data = new Bundle();
        data.putString(BUNDLE_LOG, log);
        data.putString(BUNDLE_SERVER, server);
        msg.setData(data);
        mLogHandler.sendMessage(msg);
    }

    /**
     * Skips the database and the log thread, sending one event at once from the caller's thread
     * with count 1, e.g. {"a":"b"} is sent as [{"a":"b"}]. An unknown server key gives a null
     * Server, which uploadLogs drops without saving it.
     */
    protected void trackEventRealTime(String server, Map<String, String> log) {
        if (!isRelease) {
            addExtraInfoToLog(log);

            // construct Server
            LogConfig logConfig = getLogConfig();
            Map<String, Server> servers = logConfig.getServers();
            Server logServer = servers.get(server);

            // construct log content
            String stringLog = LogStatsJson.getString(log, Map.class);
            String contentLog = "[" + stringLog + "]";

            uploadLogs(logServer, contentLog, 1);
        }
    }

    protected void trackPageEvent() {
        if (!isRelease) {
            mLogHandler.sendEmptyMessage(MSG_TRACK_PAGE_EVENT);
        }
    }

    /**
     * An empty extras map is created when absent so addExtraInfoToLog has somewhere to write; the
     * PageLog travels to the log thread as a Parcelable.
     */
    protected void addPageLog(PageLog log) {
        if (!isRelease) {
            if (log.getExtraParams() == null) {
                log.setExtraParams(new HashMap<String, String>());
            }
            addExtraInfoToLog(log.getExtraParams());
            Logcat.d(TAG, "pageName:" + log.getPageName() + "  startTime:" + log.getStartTime() + "  endTime:" + log.getEndTime());
            Message msg = Message.obtain();
            msg.what = MSG_ADD_PAGE_LOG;
            Bundle data = new Bundle();
            data.putParcelable(BUNDLE_LOG, log);
            msg.setData(data);
            mLogHandler.sendMessage(msg);

            //debug
            if (mConfig.isDebugMode()) {
                // In debug mode each page log is converted into an ordinary log right away instead
                // of waiting for the next trackPageEvent.
                mLogHandler.sendEmptyMessage(MSG_TRACK_PAGE_EVENT);
            }
        }
    }

    protected void forceUpload() {
        mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
    }

    /**
     * MSG_UPLOAD_LOG is queued before MSG_RELEASE, so pending logs are read and their upload tasks
     * submitted before teardown starts.
     */
    protected void release() {
        isRelease = true;
        mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
        mLogHandler.sendEmptyMessage(MSG_RELEASE);
    }

    private void dispatchListener() {
        if (mListener != null) {
            mListener.onUpload();
        }
    }

    /**
     * Example with a continue window of 5: A 0–10, A 12–20, B 25–30. A starts at duration 10, then
     * the second A has a gap of 12−10=2<5, so duration becomes 18 and the end 20. B fails the name
     * check, so A is sent with start 0, end 20, duration 18 and B with duration 5.
     */
    private void trackPageLog() {
        // merge consecutive visits of the same page into one log
        Map<String, List<PageLog>> pageLogs = mDBPageLogManager.getPageLogs();
        Iterator<String> iterator = pageLogs.keySet().iterator();
        while (iterator.hasNext()) {
            String server = iterator.next();
            List<PageLog> logs = pageLogs.get(server);
            int size = logs.size();
            for (int i = 0; i < size; i++) {
                PageLog iLog = logs.get(i);
                iLog.setDuration(iLog.getEndTime() - iLog.getStartTime());
                // The gap is measured from the end of the run merged so far, because setEndTime
                // moves iLog's end forward on every merge.
                for (int j = i + 1; j < size && logs.get(j).getPageName().equals(iLog.getPageName()) &&
                        logs.get(j).getStartTime() - iLog.getEndTime() < mConfig.getPageSessionContinueMillis(); j++) {
                    iLog.setDuration(iLog.getDuration() + logs.get(j).getEndTime() - logs.get(j).getStartTime());
                    iLog.setEndTime(logs.get(j).getEndTime());
                    // Moves the outer index past the merged entries; the extras of the first entry
                    // in a run are the ones sent.
                    i = j;
                }
                Map<String, String> pageLog = new HashMap<String, String>();
                pageLog.put("page", iLog.getPageName());
                pageLog.put("onStart", String.valueOf(iLog.getStartTime()));
                pageLog.put("onEnd", String.valueOf(iLog.getEndTime()));
                pageLog.put("duration", String.valueOf(iLog.getDuration()));
                if (iLog.getExtraParams() != null) {
                    pageLog.putAll(iLog.getExtraParams());
                }
                String stringLog = LogStatsJson.getString(pageLog, Map.class);
                addLog(stringLog, server);
            }
        }
    }

    /**
     * The server argument is a serialized Server, not a config key; logs with an empty payload or
     * server are discarded.
     */
    private void addLog(String log, String server) {
        if (!TextUtils.isEmpty(log) && !TextUtils.isEmpty(server)) {
            mDBLogManager.addLog(log, server);

            //上传设置，debug模式下直接上传
            if (mConfig.isDebugMode()) {
                mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
            } else {
                // incrementAndGet runs before the network check, so the count keeps rising
                // offline, and the first add after reaching getUploadMinNum with a network
                // triggers an immediate upload.
                if (mLogCount.incrementAndGet() >= mConfig.getUploadMinNum() && isNetworkAvailable) {
                    mLogHandler.sendEmptyMessage(MSG_UPLOAD_LOG);
                } else if (!mLogHandler.hasMessages(MSG_UPLOAD_LOG) && isNetworkAvailable) {
                    if (isWiFi) {
                        mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_LOG, mConfig.getWIFIUploadIntervalMillis());
                    } else {
                        mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_LOG, mConfig.getGPRSUploadIntervalMillis());
                    }
                }
            }
        }
    }

    /**
     * Offline, nothing happens. Otherwise the listener is notified on the main thread before any
     * request is made, pending upload timers are cancelled, and logs are grouped per serialized
     * server and joined into a JSON array, e.g. {a} and {b} become [{a},{b}] with count 2.
     */
    private void uploadLogs() {
        if (!isNetworkAvailable) {
            Logcat.d(TAG, "network is not available");
        } else {
            mLogCount.set(0);
            mMainThreadHandler.sendEmptyMessage(MSG_UPLOAD_LOG_CALLBACK);
            mLogHandler.removeMessages(MSG_UPLOAD_LOG);
            Map<String, List<String>> allLogs = mDBLogManager.getAllLogs();
            Iterator<String> iterator = allLogs.keySet().iterator();
            while (iterator.hasNext()) {
                String server = iterator.next();
                int size = allLogs.get(server).size();
                if (size > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("[");
                    for (int i = 0; i < size; i++) {
                        builder.append(allLogs.get(server).get(i));
                        if (i != size - 1) {
                            builder.append(",");
                        }
                    }
                    builder.append("]");

                    // The grouping key is the JSON form of a Server written by MSG_ADD_LOG, turned
                    // back into an object here.
                    Server logServer = LogStatsJson.getObj(server, Server.class);
                    String logContent = builder.toString();
                    uploadLogs(logServer, logContent, size);
                }
            }
        }
    }

    /**
     * The batch is wrapped in a FailedLog so LogAsyncTask can save that same object on failure; a
     * null server or empty content is dropped without saving.
     */
    protected void uploadLogs(Server logServer, String logContent, int logSize) {
        if (logServer != null && !TextUtils.isEmpty(logContent)) {
            Logcat.d(TAG, "server: " + logServer.getUrl() + "  logContent: " + logContent + "  logSize: " + logSize);

            FailedLog log = new FailedLog();
            log.setLogServer(logServer);
            log.setLogContent(logContent);
            log.setLogCount(logSize);
            new LogAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, log);
        }
    }

    /**
     * Reads up to five failed batches; with none left the retry timer is cancelled, otherwise the
     * next pass is booked ten minutes (10*60*1000 = 600000 ms) ahead before these are resent.
     */
    private void uploadFailedLogs() {
        List<FailedLog> logs;
        synchronized (lockObject) {
            logs = mDBFailedLogManager.getFailedLogs(5);
            if (logs.size() == 0) {
                mLogHandler.removeMessages(MSG_UPLOAD_FAILED_LOG);
                return;
            } else {
                mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED_LOG, 10 * 60 * 1000);
            }
        }

        for (FailedLog log : logs) {
            new LogAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, log);
        }
    }

    /**
     * Quits the log thread, closes the shared database helper, unregisters the receiver and nulls
     * the static config, listener and instance, so getInstance throws until init is called again.
     */
    private void clear() {
        mLogThread.quit();
        DBHelper.closeHelper();
        if (mConfig != null) {
            mConfig.getContext().unregisterReceiver(mNetworkReceiver);
            mConfig = null;
        }
        mListener = null;
        mYDLogManager = null;

        if (listenerBinding != null) {
            listenerBinding.unbind();
        }
    }

    /**
     * Sends one batch per task, returning true only on status 200; any other result counts a retry
     * and saves the batch for a later pass.
     */
    private class LogAsyncTask extends AsyncTask<Object, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Object... params) {
            // Single-element array so the anonymous request can reach the batch from inside its
            // methods.
            final FailedLog[] failedLog = {(FailedLog) params[0]};

            //setup request
            BaseRequest request = new BaseRequest() {
                @Override
                public String getURL() {
                    return failedLog[0].getLogServer().getUrl();
                }

                @Override
                public Map<String, String> getHeaders() {
                    return failedLog[0].getLogServer().getHeaders();
                }

                // The fixed keys are put after the server's own params, so they replace any server
                // param with the same name.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.putAll(failedLog[0].getLogServer().getParams());
                    params.put("method", "batchLog");
                    params.put("batchLog", failedLog[0].getLogContent());
                    params.put("count", String.valueOf(failedLog[0].getLogCount()));
                    return params;
                }

                @Override
                public int getTimeoutMs() {
                    return mConfig.getUploadTimeoutMillis();
                }
            };

            //perform request
            try {
                HttpResponse response = mNetwork.performRequest(request);
                if (response.getStatusLine().getStatusCode() == UPLOAD_SUCCESS) {
                    Logcat.d(TAG, "upload success");
                    return true;
                } else {
                    Logcat.d(TAG, "upload failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The retry count and date are updated before the insert so the stored row reflects
            // this attempt.
            failedLog[0].setLogRetryTimes(failedLog[0].getLogRetryTimes() + 1);
            failedLog[0].setLogRetryDate(DateUtil.currentDate());

            // Holding lockObject makes the insert and the timer check atomic with uploadFailedLogs
            // and dealNetwork, so a saved batch always has a retry pass booked.
            synchronized (lockObject) {
                mDBFailedLogManager.addFailedLog(failedLog[0]);
                if (!mLogHandler.hasMessages(MSG_UPLOAD_FAILED_LOG)) {
                    mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED_LOG, 10 * 60 * 1000);
                }
            }
            return false;
        }
    }

    /**
     * Runs on logThread, so event and page-log database writes happen one at a time in posting
     * order.
     */
    class LogHandler extends Handler {
        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_LOG:
                    uploadLogs();
                    break;
                case MSG_ADD_LOG:
                    // The config key is turned into a serialized Server so logs for the same
                    // server share one group in the table.
                    addLog(msg.getData().getString(BUNDLE_LOG), LogStatsJson.getString(mConfig.getServers().get(msg.getData().getString(BUNDLE_SERVER)), Server.class));
                    break;
                case MSG_UPLOAD_FAILED_LOG:
                    uploadFailedLogs();
                    break;
                // Pending timers are cancelled, then clear() is submitted to the same executor as
                // the upload tasks that release's final upload just queued.
                case MSG_RELEASE:
                    mLogHandler.removeMessages(MSG_UPLOAD_LOG);
                    mLogHandler.removeMessages(MSG_UPLOAD_FAILED_LOG);
                    mLogHandler.removeMessages(MSG_UPLOAD_PAGE_PATH_LOG);

                    AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            clear();
                        }
                    });
                    break;
                case MSG_ADD_PAGE_LOG:
                    PageLog log = msg.getData().getParcelable(BUNDLE_LOG);
                    if (log != null) {
                        mDBPageLogManager.addPageLog(log);
                    }
                    break;
                case MSG_TRACK_PAGE_EVENT:
                    trackPageLog();
                    break;
                case MSG_UPLOAD_PAGE_PATH_LOG:
                    uploadPagePathLog();
                    break;
                case MSG_UPLOAD_PAGE_PATH_LOG_DELAY:
                    uploadPagePathLogDelay();
                    break;
            }
        }
    }

    /**
     * Delivers only the upload callback, so the listener always runs on the main looper.
     */
    class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_LOG_CALLBACK:
                    dispatchListener();
                    break;
            }
        }
    }

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dealNetwork(context);
        }
    };

    /**
     * Online, it ensures a failed-log retry is booked and refreshes isWiFi; offline, it cancels
     * both timers and isWiFi keeps its last value. Coming back online books only the failed-log
     * retry, so ordinary uploads wait for the next addLog or forceUpload.
     */
    private void dealNetwork(Context context) {
        isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);
        mSSID = NetworkUtil.getNetworkClass(context);
        mNetworkType = NetworkUtil.getNetworkType(context);
        if (isNetworkAvailable) {
            synchronized (lockObject) {
                if (!mLogHandler.hasMessages(MSG_UPLOAD_FAILED_LOG)) {
                    mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_FAILED_LOG, 10 * 60 * 1000);
                }
            }

            isWiFi = NetworkUtil.isWiFi(context);
        } else {
            mLogHandler.removeMessages(MSG_UPLOAD_LOG);
            synchronized (lockObject) {
                mLogHandler.removeMessages(MSG_UPLOAD_FAILED_LOG);
            }
        }
    }

    /**
     * Overwrites any caller values under these four keys; a null map is ignored.
     */
    private void addExtraInfoToLog(Map<String, String> log) {
        if (log != null) {
            log.put("network", mNetworkType);
            log.put("ssid", mSSID);
            log.put("date", DateUtil.currentDateTime());
            log.put("abtest", mConfig.getABTest());
        }
    }

    /**
     * A JSONException stops the remaining puts for this log but is otherwise swallowed.
     */
    private void addExtraInfoToLog(JSONObject log) {
        if (log != null) {
            try {
                log.put("network", mNetworkType);
                log.put("ssid", mSSID);
                log.put("date", DateUtil.currentDateTime());
                log.put("abtest", mConfig.getABTest());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /*
     ----------------------------------------------------------------------------
     PagePath log
     */
    synchronized void setPagePathLog(String serverKey, PageLog pageLog) {
        // Consecutive visits to the same page are recorded once and ids follow the list order; the
        // fifth entry triggers an immediate upload. Once the session's path has been sent, calls
        // are ignored until the foreground reset.
        if (!isPagePathUploaded) {
            int pageLogSize = mPagePathLogList.size();
            if (pageLogSize > 0 && mPagePathLogList.get(pageLogSize - 1).getPageName().equals(pageLog.getPageName())) {
                //return 和最后一个page_name一样，不添加
                return;
            } else {
                pageLog.setId(mPagePathLogList.size());
                mPagePathLogList.add(pageLog);
                mPagePathServerKey = serverKey;
                if (mPagePathLogList.size() == 5) {
                    sendPagePathLogMsg();
                }
            }
        }
    }

    //active的时候，清空参数
    private synchronized void becameForegroundCheckPagePathParams() {
        // A pending delayed upload means the app came back within the 30-second window, so the
        // timer is cancelled and the session's path is kept. Otherwise the session is treated as
        // new and the path is reset.
        if (mLogHandler.hasMessages(MSG_UPLOAD_PAGE_PATH_LOG_DELAY)) {
            mLogHandler.removeMessages(MSG_UPLOAD_PAGE_PATH_LOG_DELAY);
        } else {
            isPagePathUploaded = false;
            if (mPagePathLogList != null) {
                mPagePathLogList.clear();
            }
        }
    }

    //后台的时候，判断是否超时
    private void becaseBackgroundCheckPagePathParams() {
        // 30 * 1000 ms is the 30-second grace period before a background session is sent.
        sendPagePathLogDelayMsg(30 * 1000);
    }

    //上传PagePath
    private synchronized void uploadPagePathLog() {
        // Setting isPagePathUploaded stops setPagePathLog from recording more pages until the next
        // foreground reset.
        if (isCanUploadPagePath()) {
            String logContent = pagePathToString(mPagePathLogList);
            uploadLogs(mConfig.getServers().get(mPagePathServerKey), logContent, mPagePathLogList.size());
            mPagePathLogList.clear();
            isPagePathUploaded = true;
        }
    }

    //上传PagePath
    private synchronized void uploadPagePathLogDelay() {
        if (isCanUploadPagePath()) {
            // pagePathToString builds the content before the clear below, so emptying the list
            // afterwards does not affect what is sent.
            uploadLogs(mConfig.getServers().get(mPagePathServerKey), pagePathToString(mPagePathLogList), mPagePathLogList.size());
        }
        //无论上传成功与否
        mPagePathLogList.clear();
        isPagePathUploaded = false;
    }

    /**
     * Cancels any pending background upload so the path is sent once, right away; when called from
     * setPagePathLog this takes lockObject while already holding this instance's monitor.
     */
    public void sendPagePathLogMsg() {
        synchronized (lockObject) {
            if (mLogHandler.hasMessages(MSG_UPLOAD_PAGE_PATH_LOG_DELAY)) {
                mLogHandler.removeMessages(MSG_UPLOAD_PAGE_PATH_LOG_DELAY);
            }
            mLogHandler.sendEmptyMessage(MSG_UPLOAD_PAGE_PATH_LOG);
        }
    }

    /**
     * Only the first background event in a window books the timer; later ones do not extend it.
     */
    public void sendPagePathLogDelayMsg(long time) {
        synchronized (lockObject) {
            if (!mLogHandler.hasMessages(MSG_UPLOAD_PAGE_PATH_LOG_DELAY)) {
                mLogHandler.sendEmptyMessageDelayed(MSG_UPLOAD_PAGE_PATH_LOG_DELAY, time);
            }
        }
    }

    private boolean isCanUploadPagePath() {
        return !isPagePathUploaded && mPagePathLogList.size() > 0 && !TextUtils.isEmpty(mPagePathServerKey);
    }

    /**
     * Strips extras and server from each PageLog in place and wraps the list as
     * [{"pagePath":[...]}], a single array element even though the count sent is the list size.
     */
    private String pagePathToString(List<PageLog> pageLogList) {
        for (PageLog log : pageLogList) {
            log.setExtraParams(null);
            log.setLogServer(null);
        }
        return "[{\"pagePath\":" + LogStatsJson.getString(pageLogList, PageLog.class) + "}]";
    }

    /**
     * The cast requires the application context to be an Application; the listener added here is
     * unbound in clear().
     */
    private void initPagePathLog() {
        mPagePathLogList = new ArrayList<>();
        isPagePathUploaded = false;
        Foreground.init((Application) mConfig.getContext().getApplicationContext());
        listenerBinding = Foreground.get().addListener(mForegroundListener);
    }
}
