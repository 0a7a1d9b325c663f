// Stand-in for the maker's SDK (com.youdao.ysdk): the voice recorder's interface.
package com.youdao.ysdk.audiorecord;

/**
 * A voice recorder writing to one file: start() begins a new recording (replacing the file),
 * stop() ends it.
 */
public interface AudioRecord {

    /**
     * Told of recorder events (what/extra as MediaRecorder.OnInfoListener, e.g. the maximum
     * duration reached).
     */
    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    void start();

    void stop();

    /**
     * The largest amplitude since the last call (0 when not recording).
     */
    int getMaxAmplitude();

    /**
     * Length of the current or last recording in milliseconds.
     */
    int getDuration();
}
