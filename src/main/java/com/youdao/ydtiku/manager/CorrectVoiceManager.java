/*
 * Singleton that records a spoken answer to a timestamped .mp3 in the app's external cache
 * directory, plays it back and submits it. init must run before the first getInstance, because the
 * constructor reads the stored Context. One shared scheduled thread drives a one-second tick for
 * both recording and playback: mTotalLength counts recorded seconds, and playback counts up to
 * that number. mCurState moves between init, recording, paused, playing, uploading and
 * upload-failed. uploadRecordFile sends the file with UploadRecordTask, appends the returned
 * result to mAnswerList, then posts the whole list as JSON and reports through
 * OnAnswerCompleteListener; reset stops everything and clears the list and counter.
 */
package com.youdao.ydtiku.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydtiku.activity.CorrectVoiceActivity;
import com.youdao.ydtiku.fragment.CorrectVoiceFragment;
import com.youdao.ydtiku.model.AnswerModel;
import com.youdao.ydtiku.task.ReplyTask;
import com.youdao.ydtiku.task.UploadRecordTask;
import com.youdao.ydtiku.ydk.AudioPlayer;
import com.youdao.yjson.YJson;
import com.youdao.ysdk.audiorecord.AudioRecord;
import com.youdao.ysdk.audiorecord.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 错题订正轻听说录音播放管理类
 */
public class CorrectVoiceManager {

    private static final int UPDATE_VIEW_TIME_INTERVAL = 1000;
    /**
     * Set by the constructor to the external cache directory plus a separator;
     * generateNewRecordFileName puts every file here.
     */
    private static String RECORD_PATH = "";
    private static CorrectVoiceManager INSTANCE = null;
    private static CorrectVoiceActivity.OnLinkClickListener mListener = null;
    /**
     * init stores only the first context's application context; later calls do not replace it.
     */
    private static Context mContext = null;
    private ScheduledExecutorService mExecutorService = null;
    private ScheduledFuture<?> mRecordFuture = null;
    private ScheduledFuture<?> mPlayingFuture = null;
    /**
     * Starts at 1, and each recording tick hands out the current value and then increments it.
     * After three ticks it holds 4, and stopRecord decrements it to 3, the seconds recorded.
     */
    private AtomicInteger mTotalLength = new AtomicInteger(1);
    public static final int RECORD_INIT_STATE = 100;
    public static final int RECORD_RECORDING = 101;
    public static final int RECORD_PAUSED = 102;
    public static final int RECORD_PLAYING = 103;
    private static final int RECORD_UPLOADING = 104;
    public static final int RECORD_UPLOAD_FAIL = 105;
    private int mCurState = RECORD_INIT_STATE;
    /**
     * Default of two minutes, replaced by init; startRecord uses it both as the recorder's limit
     * and, divided by 1000, as the tick count limit.
     */
    private static int mMaxLength = 2 * 60 * 1000;//2分钟
    private static final String TAG = "CorrectVoiceManager";
    private AudioRecorder mAudioRecorder = null;
    private String mCurFilePath = null;
    private List<AnswerModel> mAnswerList = null;
    private boolean mIsRecording = false;
    /**
     * Only used so the volume thread can sleep 50 ms between samples.
     */
    private Object mLock = new Object();
    /**
     * Saved by uploadRecordFile and sent back as exerciseId in the completed answer.
     */
    private int mId = 0;

    /**
     * Both callbacks are invoked from background threads: onProgress from the scheduler, onVolume
     * from the volume thread.
     */
    public interface OnProgressListener {
        void onProgress(int len);

        void onVolume(float volume);
    }

    /**
     * Needs mContext from init; without it, getExternalCacheDir is called on null and construction
     * fails.
     */
    private CorrectVoiceManager() {
        mExecutorService = Executors.newScheduledThreadPool(1);//1 may be ok
        mCurState = RECORD_INIT_STATE;
        mAnswerList = new ArrayList<>();

        final String RECORD_PATH_DIR = mContext.getExternalCacheDir() + File.separator;
        RECORD_PATH = RECORD_PATH_DIR;
        File file = new File(RECORD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static CorrectVoiceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CorrectVoiceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CorrectVoiceManager();
                }
            }
        }

        return INSTANCE;
    }

    //maxLength is the maximum mill seconds of the audio recording;
    public static void init(Context context, int maxLength) {
        if (null == mContext) {
            mContext = context.getApplicationContext();
        }

        mMaxLength = maxLength;
    }


    /**
     * The state and progress timer are set before the recorder is built. An exception while
     * building or starting it is logged, and the state and timer are then undone.
     */
    public void startRecord(final OnProgressListener listener) {
        mCurState = RECORD_RECORDING;
        mIsRecording = true;
        //update  recording time
        mRecordFuture = mExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // With mMaxLength 120000 the limit is 120: the tick that reads 120 still reports
                // it and then cancels only the timer. The recorder stops on its own max time or
                // through stopRecord.
                int len = mTotalLength.getAndIncrement();
                if (null != listener) {
                    listener.onProgress(len);
                }
                if (len >= (mMaxLength / 1000)) {
                    cancleCurRecord();
                }
            }
        }, UPDATE_VIEW_TIME_INTERVAL, UPDATE_VIEW_TIME_INTERVAL,
            TimeUnit.MILLISECONDS);

        // Start recording
        try {
            mCurFilePath = generateNewRecordFileName();
            AudioRecorder.Builder builder = new AudioRecorder.Builder(mCurFilePath);
            builder.setMaxTime(mMaxLength);
            builder.setOnInfoListener(new AudioRecord.OnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {

                }
            });

            mAudioRecorder = builder.create();
            mAudioRecorder.start();

            new Thread(new Runnable() {
                public void run() {
                    // Samples volume about every 50 ms on its own thread until mIsRecording is
                    // cleared by stopRecord, reset or the catch below.
                    while (mIsRecording) {
                        int iVol = 0;
                        if (null != mAudioRecorder) {
                            iVol = mAudioRecorder.getMaxAmplitude();
                        }

                        double db = 0;// 分贝
                        // Amplitudes of 0 or 1 keep db at 0, since log10 would give minus infinity
                        // or 0.
                        if (iVol > 1) {
                            db = 20 * Math.log10(iVol);

                        }

                        // Maps decibels to a level around 0: amplitude 3162 gives 70 dB and 0.4;
                        // amplitude 32767 gives about 90.3 dB and 0.81; silence gives -1.0.
                        float fVol = (float) (db - 50) / 50;
                        if (null != listener) {
                            listener.onVolume(fVol);
                        }

                        synchronized (mLock) {
                            try {
                                mLock.wait(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            mIsRecording = false;
            cancleCurRecord();
            mCurState = RECORD_INIT_STATE;
        }
    }

    public void stopRecord(View.OnClickListener invalidRecordListener) {
        // Only a recording in progress has its counter corrected. If stop comes before the first
        // tick, 1 becomes 0 and the invalid-record listener runs with a null view; in that case
        // the method returns without stopping the recorder, the timer or the state.
        if (mCurState == RECORD_RECORDING) {
            mTotalLength.decrementAndGet();

            if (mTotalLength.get() < 1) {
                if (null != invalidRecordListener) {
                    invalidRecordListener.onClick(null);
                    return;
                }
            }
        }

        // Any other state is also set to paused, and the recorder and timer are told to stop.
        mCurState = RECORD_PAUSED;
        //Make sure the record is stopped
        mIsRecording = false;
        if (null != mAudioRecorder) {
            mAudioRecorder.stop();
        }
        if (null != mRecordFuture) {
            mRecordFuture.cancel(false);
        }
    }

    /**
     * Stops the recorder and the shared player but leaves mCurState, the timers and the volume
     * loop as they are.
     */
    public void stopOtherVoice() {
        //Make sure the record is stopped
        if (null != mAudioRecorder) {
            mAudioRecorder.stop();
        }
        if (null != AudioPlayer.getInstance()) {
            AudioPlayer.getInstance().stop();
        }
    }


    /**
     * Does nothing without a listener or an existing file; saved only when the whole check passes.
     */
    public void startPlaying(final OnProgressListener listener) {
        if (null == listener) {
            return;
        }
        if (null == getUri()) {
            return;
        }

        mCurState = RECORD_PLAYING;

        // Progress is ticked only for 1 to 120 recorded seconds. For 3 seconds, ticks report 1, 2
        // and 3, and the fourth cancels the timer and resets the count; longer recordings play
        // without progress.
        final int len = mTotalLength.get();

        final AtomicInteger mPlayingCount = new AtomicInteger(1);
        // A later startPlaying overwrites mPlayingFuture, so each runnable cancels itself through
        // its own reference rather than through the field.
        final AtomicReference<ScheduledFuture<?>> selfFuture = new AtomicReference<>();

        if (len > 0 && len <= 120) {
            mPlayingFuture = mExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    int playingLen = mPlayingCount.getAndIncrement();
                    if (playingLen <= len) {
                        listener.onProgress(playingLen);
                    } else {
                        // The first tick comes 1000 ms after scheduling, so the reference is
                        // already set.
                        selfFuture.get().cancel(false);
                        mPlayingCount.set(1);
                    }
                }
            }, UPDATE_VIEW_TIME_INTERVAL, UPDATE_VIEW_TIME_INTERVAL,
                TimeUnit.MILLISECONDS);
            selfFuture.set(mPlayingFuture);
        }

        try {
            // A playback error is only logged; the state stays RECORD_PLAYING and the progress
            // timer keeps running. On completion only the duration is logged, and the state is not
            // changed.
            AudioPlayer.getInstance().playAudioUrl(getUri().toString(),
                new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        Log.i(TAG, "=== " + mp.getDuration());
                    }
                });
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Without a recorded file this returns early and the state is left as it was.
     */
    public void stopPlaying() {
        if (null == getUri()) {
            return;
        }
        mCurState = RECORD_PAUSED;

        AudioPlayer.getInstance().pause();
        AudioPlayer.getInstance().stop();

        if (null != mPlayingFuture) {
            mPlayingFuture.cancel(false);
        }
    }

    /**
     * Two steps: the file goes to UploadRecordTask, and on a non-empty result the answer list is
     * posted to url. An empty result ends the flow with no listener call. mAnswerList keeps
     * growing until reset, so a second upload sends both answers.
     */
    public void uploadRecordFile(final String url, final int type, final int id, final int score, final
    CorrectVoiceFragment.OnAnswerCompleteListener listener) {
        if (null == getUri()) {
            return;
        }
        // Success never moves the state out of uploading; only uploadRecordFailed or reset change
        // it.
        mCurState = RECORD_UPLOADING;
        try {
            mId = id;
            final File uploadFile = new File(mCurFilePath);
            UploadRecordTask recordTask = new UploadRecordTask(mContext, new ReplyTask
                .ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        // The recorder's duration is taken in whole seconds, so 2500 ms is stored
                        // as 2.
                        int duration = mAudioRecorder.getDuration() / 1000;
                        AnswerModel answer = new AnswerModel("audio", result, duration);
                        mAnswerList.add(answer);
                        uploadAnswerList(url, type, id, score, listener);
                    }
                }

                @Override
                public void onFail(String reason) {
                    Log.e(TAG, "UploadRecordTask onFail " + reason);
                    if (null != listener) {
                        listener.answerUploadFailed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            recordTask.execute(uploadFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadRecordFailed() {
        mCurState = RECORD_UPLOAD_FAIL;
    }

    /**
     * The recorder is stopped only in the recording state and the player only in the playing
     * state; clearing mIsRecording also ends the volume loop.
     */
    public void reset() {
        if (isRecording()) {
            if (null != mAudioRecorder) {
                mAudioRecorder.stop();
            }
        }

        if (isPlaying()) {
            if (null != AudioPlayer.getInstance()) {
                AudioPlayer.getInstance().stop();
            }
        }

        mIsRecording = false;
        mCurState = RECORD_INIT_STATE;
        mCurFilePath = null;
        mAnswerList.clear();
        // Back to 1 so the next recording's first tick reports 1 second.
        mTotalLength.set(1);

        cancleCurRecord();
        cancleCurPlaying();
    }

    public int getCurState() {
        return mCurState;
    }

    public boolean isRecording() {
        return mCurState == RECORD_RECORDING;
    }

    public boolean isPlaying() {
        return mCurState == RECORD_PLAYING;
    }

    public int getRecordLength() {
        return mTotalLength.get();
    }

    public static void setOnLinkClickListener(CorrectVoiceActivity.OnLinkClickListener
        onLinkClickListener) {
        mListener = onLinkClickListener;
    }

    public static CorrectVoiceActivity.OnLinkClickListener getOnLinkClickListener() {
        return mListener;
    }


    /**
     * Returns null when no recording was started or its file does not exist; playing, stopping and
     * uploading use this as their guard.
     */
    private Uri getUri() {
        if (null == mCurFilePath) {
            return null;
        }

        File path = new File(mCurFilePath);
        if (path.exists()) {
            return Uri.fromFile(path);
        }
        return null;
    }

    private void cancleCurRecord() {
        if (null != mRecordFuture) {
            mRecordFuture.cancel(false);
            mRecordFuture = null;
        }
    }

    private void cancleCurPlaying() {
        if (null != mPlayingFuture) {
            mPlayingFuture.cancel(false);
            mPlayingFuture = null;
        }
    }

    /**
     * Names have one-second resolution, so two recordings started within the same second share a
     * file name.
     */
    private String generateNewRecordFileName() {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        DateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale
            .getDefault());
        String fileName = sdf.format(ts);
        fileName = (RECORD_PATH + fileName).concat(".mp3");
        return fileName;
    }

    private void uploadAnswerList(String url, int type, int id, int score, final
    CorrectVoiceFragment.OnAnswerCompleteListener listener) {
        String answer = YJson.getString(mAnswerList, AnswerModel.class);
        RequestBody requestBody;
        // Type 0 posts the list as "answer"; any other type posts it as "reply" together with
        // score.
        if (type == 0) {
            requestBody = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .add("answer", answer)
                .build();
        } else {
            requestBody = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .add("reply", answer)
                .add("score", String.valueOf(score))
                .build();
        }

        // The user's cookie string goes in the header, so the server can attribute the post to the
        // user.
        Request request = new Request.Builder()
            .addHeader("Cookie", YDUserManager.getInstance(mContext).getCookieString())
            .url(url)
            .post(requestBody)
            .build();

        NetworkManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != listener) {
                    listener.answerUploadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (null != listener) {
                        // A missing success flag counts as false, and a body that is not JSON also
                        // reports failure; the body is closed in every case, and the callbacks run
                        // on OkHttp's thread.
                        JSONObject json = new JSONObject(response.body().string());
                        boolean success = json.optBoolean("success", false);
                        if (success) {
                            listener.answerCompleted(generateCompletedAnswer());
                        } else {
                            listener.answerUploadFailed();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != listener) {
                        listener.answerUploadFailed();
                    }
                } finally {
                    response.body().close();
                }
            }
        });


    }

    /**
     * The inner object is serialized to a string and stored under "submit", so the result holds
     * JSON nested as text, not as an object.
     */
    private JsonObject generateCompletedAnswer() {
        JsonObject answerObj = new JsonObject();

        String answers = YJson.getString(mAnswerList, AnswerModel.class);
        answerObj.addProperty("answer", answers);
        answerObj.addProperty("exerciseId", mId);
        answerObj.addProperty("submitTime", System.currentTimeMillis());
        answerObj.addProperty("userId", YDUserManager.getInstance(mContext).getUserId());

        JsonObject result = new JsonObject();
        result.addProperty("submit", answerObj.toString());

        return result;
    }
}
