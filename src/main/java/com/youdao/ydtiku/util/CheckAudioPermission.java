package com.youdao.ydtiku.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Finds out whether the microphone can be recorded from now, by recording a moment. Systems that
 * refuse the permission quietly give no data rather than an error.
 */
public class CheckAudioPermission {
    public static final int STATE_NO_PERMISSION = -2;
    public static final int STATE_RECORDING = -1;
    public static final int STATE_SUCCESS = 1;

    private static final int SAMPLE_RATE = 44100;

    /**
     * STATE_SUCCESS, STATE_RECORDING when another recording holds the microphone, or
     * STATE_NO_PERMISSION.
     */
    public static int getRecordState() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            return STATE_NO_PERMISSION;
        }
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 4);
        } catch (Exception e) {
            return STATE_NO_PERMISSION;
        }
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return STATE_NO_PERMISSION;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return STATE_RECORDING;
            }
            short[] buffer = new short[minBuffer];
            int readSize = audioRecord.read(buffer, 0, buffer.length);
            if (readSize <= 0) {
                return STATE_NO_PERMISSION;
            }
            return STATE_SUCCESS;
        } catch (Exception e) {
            return STATE_NO_PERMISSION;
        } finally {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                // never started
            }
            audioRecord.release();
        }
    }
}
