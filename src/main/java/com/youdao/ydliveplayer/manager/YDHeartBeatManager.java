/*
 * Tracks playback health of a lesson and reports it to the server in periodic heartbeat requests.
 * Player state and lag callbacks fill two counters: an unload flag, set when playback has not
 * resumed 10 s after the first start, and a count of lags lasting at least 3 s. Each beat sends
 * both counters and then resets them. Callers get the shared instance, pass ids with setLiveInfo
 * and the current line and rate models, then call sendFirstHeartBeat. After that, each server
 * reply or error schedules the next beat on the handler while it exists; a reply with the same
 * live id but a different sign invokes the kick listener.
 */
package com.youdao.ydliveplayer.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.tools.DateUtils;
import com.youdao.tools.StringUtils;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.consts.LiveHttpConsts;
import com.youdao.ydliveplayer.interfaces.OnNetPingResultListener;
import com.youdao.ydliveplayer.model.HeartBeatModel;
import com.youdao.ydliveplayer.model.HeartBeatWrapper;
import com.youdao.course.model.live.LiveExceptionModel;
import com.youdao.course.model.live.LiveHeartBeatData;
import com.youdao.course.model.live.ValidateInfo;
import com.youdao.ydliveplayer.model.VideoLineModel;
import com.youdao.ydliveplayer.model.VideoRatesModel;
import com.youdao.ydliveplayer.utils.NetInfoUtil;
import com.youdao.ydplayerview.interfaces.OnPlayingLagListener;
import com.youdao.ydplayerview.widget.PlayerInterface;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YDHeartBeatManager implements PlayerInterface.onPlayerStateChangeListener, OnPlayingLagListener {

    private static final String TAG = "YDHeartBeatManager";
    private Handler mHandler = null;
    /**
     * States recorded from player callbacks; the 10 s check after the first onStart tells whether
     * RESUMED arrived in time.
     */
    private final static int CREATED = 999; // 创建
    private final static int STARTED = 1000; // 开始
    private final static int RESUMED = 1001; // 恢复
    private int mCurState = CREATED;
    private boolean mIsLive = false; // 是否是直播
    private boolean mIsFirstSentHeartBeatTime = true; // 判断是否第一次执行播放器播放动作
    private VideoLineModel mCurLineModel = null;
    private VideoRatesModel mCurRatesModel = null;
    private VideoLineModel mPreLineModel = null;
    private VideoRatesModel mPreRatesModel = null;
    private boolean mIsSendChangeLineLog = false;
    /**
     * Set on onResume only when it is 0 and cleared on onBufferStart, so it marks the first resume
     * since the last buffer start.
     */
    private long mChangeTypeRatioStartTime = 0; //由于切换视频类型而引起的视频中断，初始时为0
    private String mCourseId;
    private String mLessonId;
    private String mLiveId;
    /**
     * Heartbeat interval in seconds; the server's t replaces it when t > 0.
     */
    private int heartbeatTime = 120;
    private int mLagLoadTime; // 卡顿次数
    private int mUnloadTime; // 首次播放10秒后仍未恢复时为1，否则为0
    private String mSign = "";

    private Context mContext = null;
    private String mLogType = null;

    /**
     * Distinct non-empty stream URLs handed to NetInfoUtil on each beat; after a beat only the
     * last one added is kept.
     */
    private List<String> mUrlList = new ArrayList<>();
    /**
     * URL of the beat being built, read by the request's getURL.
     */
    private String mUrl = null;

    private static final int HEART_BEAT_MSG = 2000;
    private static YDHeartBeatManager INSTANCE = null;

    private boolean mRunning = true;
    private View.OnClickListener mKickListener = null;

    /**
     * Lag bookkeeping: onLagStart sets both fields, and onLagEnd reads and then clears them.
     */
    private boolean mIsLogingLag = false;
    private long mLoginLagStartTime = 0;

    private YDHeartBeatManager(Context context) {
        mHandler = new HeartBeatHandler();
        mContext = context;
    }

    /**
     * Double-checked creation on the class lock; only the application context is kept, and once
     * the instance exists the context argument of later calls is ignored.
     */
    public static YDHeartBeatManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (YDHeartBeatManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YDHeartBeatManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    public void setLiveInfo(boolean isLive, String courseId, String lessonId, String liveId, String sign) {
        mIsLive = isLive;
        mCourseId = courseId;
        mLessonId = lessonId;
        mLiveId = liveId;
        mSign = sign;
    }

    /**
     * Registers the URL of the line's first ratio; the line needs at least one ratio.
     */
    public void setCurLineModel(VideoLineModel curLineModel) {
        mCurLineModel = curLineModel;
        addUrl(mCurLineModel.getRatios().get(0).getUrl());
    }

    public void setCurRatesModel(VideoRatesModel curRatesModel) {
        mCurRatesModel = curRatesModel;
        addUrl(mCurRatesModel.getUrl());
    }

    /**
     * The previous models and this flag feed sendChangeLineOrRateLog, and the flag asks for one
     * change log at the next buffer start.
     */
    public void setPreLineModel (VideoLineModel preLineModel, boolean isSendChangeLineLog) {
        mPreLineModel = preLineModel;
        mIsSendChangeLineLog = isSendChangeLineLog;
    }

    public void setPreRatesModel(VideoRatesModel preRatesModel, boolean isSendChangeLineLog) {
        mPreRatesModel = preRatesModel;
        mIsSendChangeLineLog = isSendChangeLineLog;
    }

    /**
     * HEART_BEAT_MSG and the runnables posted by onStart and sendFirstHeartBeat are removed.
     * The next getInstance builds a fresh instance with default counters.
     */
    public void destory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        INSTANCE = null;
        // Replies to beats still in flight then see a null handler and schedule nothing more.
        mHandler = null;
        mCurState = CREATED;
        mUrlList.clear();
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart ");
        mCurState = STARTED;
        // Only the first onStart of this instance arms the 10 s check. If the state is still
        // STARTED then, no onResume came and the unload flag is set; otherwise the lag counter is
        // cleared, dropping lags counted during those 10 s.
        if (mIsFirstSentHeartBeatTime) {
            mIsFirstSentHeartBeatTime = false;
            // 首次执行延迟加载时间
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (mCurState) {
                        case STARTED:
                            // 获取失败状态
                            mUnloadTime = 1;
                            break;
                        default:
                            mLagLoadTime = 0;
                            break;
                    }
                }
            }, 10000);
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume ");
        mCurState = RESUMED;
        // Stamped only when 0, so repeated resumes keep the earliest time until onBufferStart
        // clears it.
        if (mChangeTypeRatioStartTime == 0) {
            mChangeTypeRatioStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause ");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop ");
    }

    @Override
    public void onComplete() {
        Log.i(TAG, "onComplete ");
    }

    @Override
    public void onBufferStart() {
        Log.i(TAG, "onBufferStart ");
        // Elapsed ms since the stamped resume. For example, a resume at 5000 and a buffer start at
        // 17000 give 12000, which is reported as a failed switch; with no stamp (0) the value is
        // the full clock time, which also counts as failed.
        long unload = System.currentTimeMillis() - mChangeTypeRatioStartTime;
        sendChangeLineOrRateLog(unload);
        mChangeTypeRatioStartTime = 0;
        // Buffer events are logged only when the chat room manager provides a log interface; type
        // is the value from setLogType, or null before it is called.
        if (YDChatRoomManager.getmLogInterface() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("type", mLogType);
            YDChatRoomManager.getmLogInterface().logWithActionName(mContext, "BufferStart", map);
        }
    }

    @Override
    public void onBufferEnd() {
        Log.i(TAG, "onBufferEnd ");
        if (YDChatRoomManager.getmLogInterface() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("type", mLogType);
            YDChatRoomManager.getmLogInterface().logWithActionName(mContext, "BufferEnd", map);
        }
    }

    @Override
    public void onLagStart() {
        Log.i(TAG, "onLagStart ");
        mIsLogingLag = true;
        mLoginLagStartTime = System.currentTimeMillis();
    }

    @Override
    public void onLagEnd(int lagLevel) {
        Log.i(TAG, "onLagEnd ");
        // A lag counts only when it lasted at least 3000 ms from onLagStart: 3500 ms adds one,
        // 2000 ms adds nothing. Either way the bookkeeping is cleared.
        if (mIsLogingLag && mLoginLagStartTime != 0
                && System.currentTimeMillis() - mLoginLagStartTime >= 3000) {
            mLagLoadTime++;
            Log.i(TAG, "onLagEnd mLagLoadTime " + mLagLoadTime);
        }
        mLoginLagStartTime = 0;
        mIsLogingLag = false;
    }

    /**
     * A null info falls to course_live.
     */
    public void setLogType(ValidateInfo validateInfo) {
        if (validateInfo != null && validateInfo.isFreeCourse()) {
            mLogType = "talk_live";
        } else {
            mLogType = "course_live";
        }
    }

    public void setRunning(boolean running) {
        //发送心跳时 如果此时 running 为true 则表示需要继续发送，为false时不再发送
        mRunning = running;
    }

    public void setOnKickListener(View.OnClickListener listener) {
        mKickListener = listener;
    }

    /**
     * Call once per session: each call starts its own beat chain, since every beat schedules its
     * successor.
     */
    public void sendFirstHeartBeat() {
        // The first beat goes out 120 s after this call. Later beats come from HEART_BEAT_MSG,
        // scheduled by each response or error.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 开始发送心跳
                sendHeartBeat();
            }
        }, 1000 * 120);
    }

    /**
     * Duplicates and empty or null URLs are ignored, and insertion order is kept.
     */
    private void addUrl(String url) {
        if (!mUrlList.contains(url)) {
            if (!TextUtils.isEmpty(url)) {
                mUrlList.add(url);
            }
        }
    }

    /**
     * 加入发送心跳统计 会有定时任务 放在mHandler 在发送前检查
     */
    private void sendHeartBeat() {
        // When not running, nothing is sent and so nothing is rescheduled, which ends the chain
        // until sendFirstHeartBeat runs again.
        if (mRunning) {
            // The callback receives the parameters NetInfoUtil builds for the listed URLs, then
            // builds and sends the beat from them.
            NetInfoUtil.generateInfoParam(mUrlList, new OnNetPingResultListener() {
                @Override
                public void onResult(String params) {
                    // Both counters go into the exception log list, which is serialized to JSON
                    // and URL-encoded as one query value.
                    final LiveHeartBeatData data = new LiveHeartBeatData();
                    LiveExceptionModel retry = new LiveExceptionModel("unload", mUnloadTime);
                    data.getExLogs().add(retry);
                    LiveExceptionModel buffer = new LiveExceptionModel("lagload", mLagLoadTime);
                    data.getExLogs().add(buffer);
                    Gson gson = new Gson();
                    String exLogs = Uri.encode(gson.toJson(data));
                    String param = NetInfoUtil.generateDNSParam() + params;
                    // The detailed format, which adds line type, ratio type and the encoded stream
                    // URL, is used only when both current models are set; either way the DNS and
                    // info parameters are appended.
                    if (mCurLineModel != null && mCurRatesModel != null) {
                        mUrl = String.format(Locale.getDefault(), LiveHttpConsts.HEART_BEAT_URL_NEW, mCourseId, mLessonId, String.valueOf(mIsLive), false, Env.agent().version(), DateUtils.getNowTimestamp(), exLogs, String.valueOf(mCurLineModel.getLineType()), String.valueOf(mCurRatesModel.getRatioType()), Uri.encode(mCurRatesModel.getUrl())) + param;
                    } else {
                        mUrl = String.format(Locale.getDefault(), LiveHttpConsts.HEART_BEAT_URL, mCourseId, mLessonId, String.valueOf(mIsLive), false, Env.agent().version(), DateUtils.getNowTimestamp(), exLogs) + param;
                    }
                    Log.i(TAG, "heartbeat url is " + mUrl);
                    VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                        @Override
                        public String getURL() {
                            return mUrl;
                        }

                        @Override
                        public int getNumRetries() {
                            // Zero retries: a failed beat is not resent, and the error branch just
                            // schedules the next one.
                            return 0;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            // Uses cookies from the chat room account when present, else the
                            // default headers.
                            if (YDChatRoomManager.getAccountInfo() != null && YDChatRoomManager.getAccountInfo().getCookieHeader() != null) {
                                return YDChatRoomManager.getAccountInfo().getCookieHeader();
                            }
                            return super.getHeaders();
                        }

                        @Override
                        public String getTag() {
                            return TAG;
                        }
                    }, new VolleyManager.Listener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            HeartBeatWrapper heartBeatWrapper = YJson.getObj(response, HeartBeatWrapper.class);
                            // Only a reply with issucc 1 and a value can change the interval or
                            // trigger a kick.
                            if (heartBeatWrapper.getIssucc() == 1) {
                                HeartBeatModel heartBeatModel = heartBeatWrapper.getValue();
                                if (heartBeatModel != null) {
                                    if (heartBeatModel.getT() > 0) {
                                        heartbeatTime = heartBeatModel.getT();
                                    }
                                    // Kick when all four strings are non-empty, the reply's live
                                    // id matches ours and its sign differs from ours, while live
                                    // and running; the listener gets a null view.
                                    if (!StringUtils.isEmpty(mSign) && !StringUtils.isEmpty(heartBeatModel.getSign())
                                    && !StringUtils.isEmpty(mLiveId) && !StringUtils.isEmpty(heartBeatModel.getLiveId())) {
                                        if (mLiveId.equals(heartBeatModel.getLiveId()))
                                        if (!mSign.equals(heartBeatModel.getSign()) && mIsLive && mRunning) {
                                            if (mKickListener != null) {
                                                mKickListener.onClick(null);
                                            }
                                        }
                                    }

                                }
                            }
                            // The next beat is scheduled after every reply, and after an error
                            // below. For example, t = 60 gives a 60000 ms delay.
                            if (heartbeatTime > 0 && mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(HEART_BEAT_MSG, heartbeatTime * 1000);
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Log.e(this.toString(), volleyError.toString());
                            if (heartbeatTime > 0 && mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(HEART_BEAT_MSG, heartbeatTime * 1000);
                            }
                        }
                    });
                    // Counters reset right after the request is queued, before its outcome is
                    // known, so each beat reports only what happened since the previous one.
                    mLagLoadTime = 0;
                    mUnloadTime = 0;
                    // The URL list shrinks to its last entry, so [a, b, c] becomes [c] and earlier
                    // URLs stop being passed to NetInfoUtil.
                    if (mUrlList.size() > 0) {
                        String curUrl = mUrlList.get(mUrlList.size() - 1);
                        mUrlList.clear();
                        mUrlList.add(curUrl);
                    }
                }
            });
        }
    }


    /**
     * Sends at most one line or rate change report per armed flag. It needs the flag, all four
     * models, and a different line name or ratio name; the switch counts as successful (1) when
     * buffering began within 10000 ms of the resume, so 8000 gives 1 and 12000 gives 0. The flag
     * stays set when both names match.
     */
    private void sendChangeLineOrRateLog(long unload) {
        if (mIsSendChangeLineLog) {
            if (mCurLineModel != null && mPreLineModel != null && mCurRatesModel != null && mPreRatesModel != null
                    && (!mCurLineModel.getLineName().equals(mPreLineModel.getLineName())
                    ||
                !mCurRatesModel.getRatioName().equals(mPreRatesModel.getRatioName()))) {

                String success = "1";
                if (unload > 10000) {
                    success = "0";
                }
                final String param = success;
                VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                    @Override
                    public String getURL() {
                        // Built when Volley asks for the URL, so it uses the models current at
                        // that moment.
                        String url = String.format(LiveHttpConsts.SEND_CHANGE_LINE_RATIO_LOG, mCurLineModel.getLineType(), mCurRatesModel.getRatioType(), Uri.encode(mCurRatesModel.getUrl()), mPreLineModel.getLineType(), mPreRatesModel.getRatioType(), Uri.encode(mPreRatesModel.getUrl()), param);
                        Log.i(TAG, "sendChangeLineOrRateLog url " + url);
                        return url;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // Uses the account manager's cookies, unlike the heartbeat, which uses the
                        // chat room account.
                        return YDAccountInfoManager.getInstance().getCookieHeader();
                    }
                }, new VolleyManager.Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "sendChangeLineOrRateLog onSuccess");
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Log.i(TAG, "sendChangeLineOrRateLog onError" + volleyError.toString());
                    }
                });
                mIsSendChangeLineLog = false;
            }
        }
    }


    /**
     * Created in the constructor with Handler's no-argument form, so it runs on the constructing
     * thread's Looper; HEART_BEAT_MSG starts another beat.
     */
    private class HeartBeatHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HEART_BEAT_MSG) {
                sendHeartBeat();
            }
        }
    }

}
