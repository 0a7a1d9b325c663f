// Stand-in for the maker's SDK (com.youdao.ysdk): a voice recorder over Android's MediaRecorder (microphone, AAC in an
// MPEG-4 container), built with a Builder.
package com.youdao.ysdk.audiorecord;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder implements AudioRecord {

    private static final String TAG = "AudioRecorder";

    private final String mPath;
    private final int mMaxTime;
    private final OnInfoListener mOnInfoListener;
    private MediaRecorder mRecorder;
    private long mStartTime;
    private long mStopTime;

    private AudioRecorder(Builder builder) {
        mPath = builder.mPath;
        mMaxTime = builder.mMaxTime;
        mOnInfoListener = builder.mOnInfoListener;
    }

    /**
     * Starts a new recording into the path; a running one is stopped first.
     */
    @Override
    public synchronized void start() {
        stop();
        File file = new File(mPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(mPath);
        if (mMaxTime > 0) {
            recorder.setMaxDuration(mMaxTime);
        }
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stop();
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, extra);
                }
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            throw new IllegalStateException("cannot record to " + mPath, e);
        }
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        mStopTime = 0;
    }

    @Override
    public synchronized void stop() {
        if (mRecorder == null) {
            return;
        }
        mStopTime = SystemClock.elapsedRealtime();
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: no valid data was written
            Log.w(TAG, "stop: " + e);
        }
        mRecorder.release();
        mRecorder = null;
    }

    @Override
    public synchronized int getMaxAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            return mRecorder.getMaxAmplitude();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public synchronized int getDuration() {
        if (mStartTime == 0) {
            return 0;
        }
        long end = mRecorder != null ? SystemClock.elapsedRealtime() : mStopTime;
        return (int) (end - mStartTime);
    }

    public static class Builder {
        private final String mPath;
        private int mMaxTime;
        private OnInfoListener mOnInfoListener;

        public Builder(String path) {
            mPath = path;
        }

        /**
         * The longest recording in milliseconds; the recorder stops itself there.
         */
        public Builder setMaxTime(int maxTimeMs) {
            mMaxTime = maxTimeMs;
            return this;
        }

        public Builder setOnInfoListener(OnInfoListener listener) {
            mOnInfoListener = listener;
            return this;
        }

        public AudioRecorder create() {
            return new AudioRecorder(this);
        }
    }
}
