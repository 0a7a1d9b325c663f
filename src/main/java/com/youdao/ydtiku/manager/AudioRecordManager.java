/*
 * A process-wide singleton that records audio into one file, whose path comes from AudioPathUtil,
 * for at most 120 seconds. start begins the recorder and schedules a one-second tick on a single
 * background thread. The 120th tick posts STOP to a Handler, which calls stop on the Handler's
 * thread. stop halts the recorder, reports the file path to the listener given to start, cancels
 * the tick and clears isRecording. start throws while isRecording is set, so stop must run before
 * the next start; shutdown ends the tick executor.
 */
package com.youdao.ydtiku.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.youdao.ysdk.audiorecord.AudioPathUtil;
import com.youdao.ysdk.audiorecord.AudioRecord;
import com.youdao.ysdk.audiorecord.AudioRecorder;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 录音工具类
 */
public class AudioRecordManager {

    private static final int UPDATE_VIEW_TIME_INTERVAL = 1000;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile AudioRecordManager sAudioManager;

    private AudioRecorder audioRecorder;
    private static final int STOP = 0;
    private static final int UPDATE = 1;

    /**
     * 录音结束回调
     */
    private RecorderListener recorderListener;
    public boolean isRecording = false;


    /**
     * 120,000 ms is given to the recorder builder as its own limit; the tick counter separately
     * stops at its 120th one-second tick.
     */
    private static final long DEFAULT_MAX_RECORD_MILLIS = 1000 * 120;
    private long mRecordLengthInMillis;
    private ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(1);
    private ScheduledFuture<?> future = null;
    private File mVoiceFile;

    private AudioRecordManager() {
        initAudioRecorder();
    }


    public static AudioRecordManager getInstance() {
        if (sAudioManager == null) {
            synchronized (AudioRecordManager.class) {
                if (sAudioManager == null) {
                    sAudioManager = new AudioRecordManager();
                }
            }
        }

        return sAudioManager;
    }


    /**
     * Returns -1 when no recorder exists; otherwise the recorder's own reading.
     */
    public int getMaxAmplitude() {
        return audioRecorder != null ? audioRecorder.getMaxAmplitude() : -1;
    }


    /**
     * cancel(false) lets a tick already running finish; the recorder itself keeps running, so stop
     * is what ends a recording.
     */
    public void cancelRecord() {
        if (future != null) {
            future.cancel(false);
        }
    }


    /**
     * The recorder is started before the listener and flag are set, so if start throws, the
     * manager stays idle and the old listener is kept.
     */
    public void start(RecorderListener l) throws Exception {
        if (isRecording) {
            throw new Exception("Is recording...");
        }
        audioRecorder.start();
        this.recorderListener = l;
        isRecording = true;

        schedule();
    }

    /**
     * The recorder is stopped, closing the file, before the listener is told. The listener gets the
     * path of the single file chosen at construction, so every recording reports the same path.
     */
    public void stop() {
        audioRecorder.stop();
        if (recorderListener != null) {
            recorderListener.onRecordFinish(mVoiceFile.getPath());

        }

        cancelRecord();
        isRecording = false;
    }

    public void shutdown() {
        scheduled.shutdown();
    }

    /**
     * Runs once from the constructor, so every recording reuses this recorder and file; info
     * events are only logged.
     */
    private void initAudioRecorder() {
        mVoiceFile = new File(AudioPathUtil.getPath());

        AudioRecorder.Builder builder = new AudioRecorder.Builder(mVoiceFile.getAbsolutePath());
        builder.setOnInfoListener(new AudioRecord.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                Log.e("recorder", what + "");
            }
        });
        builder.setMaxTime((int) DEFAULT_MAX_RECORD_MILLIS);
        audioRecorder = builder.create();
    }

    /**
     * The Handler binds to the looper of the thread that first called getInstance, so stop
     * triggered by the timer runs there and not on the executor thread; UPDATE ticks do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case STOP:
                    stop();
                    break;
                case UPDATE:
                    break;
                default:
                    break;
            }
        }
    };


    private void schedule() {

        // The counter starts at 1 because the first tick fires 1000 ms after scheduling, so tick i
        // records i * 1000 ms; at i == 120, about two minutes in, STOP is posted.
        final AtomicInteger count = new AtomicInteger(1);

        future = scheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                int i = count.getAndIncrement();
                setRecordLengthInMillis(i * 1000);
                if (i == 120) {
                    mHandler.sendEmptyMessage(STOP);
                } else {
                    mHandler.sendEmptyMessage(UPDATE);
                }
            }
        }, UPDATE_VIEW_TIME_INTERVAL, UPDATE_VIEW_TIME_INTERVAL, TimeUnit.MILLISECONDS);
    }

    public interface RecorderListener {

        void onRecordFinish(String path);
    }


    /**
     * Synchronized because the tick writes this value from the executor thread while other threads
     * may read it.
     */
    private synchronized void setRecordLengthInMillis(long time) {
        mRecordLengthInMillis = time;
    }

    private synchronized long getRecordLengthInMillis() {
        return mRecordLengthInMillis;
    }

}
