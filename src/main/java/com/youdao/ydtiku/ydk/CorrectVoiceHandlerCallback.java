/*
 * Implements the recording, audio and image callbacks that the voice-correction web page invokes.
 * Playback runs through the shared AudioPlayer singleton, recording through AudioRecordManager,
 * and image download through FetchImage. Each outcome is reported back to the page through
 * YDKManager. Because the player is shared, starting a recording or a new URL stops whatever is
 * currently playing.
 */
package com.youdao.ydtiku.ydk;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.youdao.jssdk.YDKManager;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.YDKUtils;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.ydtiku.manager.AudioRecordManager;
import com.youdao.ydtiku.network.FetchImageHelper;
import com.youdao.ydtiku.ydk.base.CourseBaseHandlerCallback;
import com.youdao.ysdk.network.FetchImage;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CorrectVoiceHandlerCallback extends CourseBaseHandlerCallback {

    private static final String TAG = "CswHandlerCallback";
    private YDKManager mYDKManager;
    private FetchImage mFetchImage;

    public CorrectVoiceHandlerCallback(Activity activity, YDKManager ydkManager) {
        super(activity, ydkManager);
        mYDKManager = ydkManager;
        mFetchImage = FetchImageHelper.getFetchImage();
    }

    @Override
    public boolean startRecord() {
        try {
            // Playback is stopped first, and the page is told the current URL ended, before
            // recording begins. An exception makes this return false.
            AudioPlayer.getInstance().stop();
            mYDKManager.onVoicePlayEnd(AudioPlayer.getInstance().getUrlPlaying());
            AudioRecordManager.getInstance().start(new AudioRecordManager.RecorderListener() {
                @Override
                public void onRecordFinish(String audioPath) {
                    mYDKManager.onVoiceRecordEnd(audioPath);
                }
            });
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Start record error " + e);
            return false;
        }
    }

    @Override
    public boolean stopRecord() {
        AudioRecordManager.getInstance().stop();
        return true;
    }

    @Override
    public boolean playVoice(Message msg, final String url, float time) {
        Log.i(TAG, "playVoice url is " + url);
        try {
            final AudioPlayer player = AudioPlayer.getInstance();
            boolean switched = false;
            // Same URL, playing, and time above 1 second seeks in milliseconds: time 3.5 seeks to
            // 3500. A different URL that is playing is stopped and marked switched.
            if (url.equals(player.getUrlPlaying()) && time > 1 && player.isPlaying()) {
                player.seetTo((long) (time * 1000));
            } else if (!url.equals(player.getUrlPlaying()) && player.isPlaying()) {
                player.pause();
                player.stop();
                switched = true;
            }

            // Restarts from startTime when time is under 1 or the URL switched. If the same URL is
            // not playing and time is 1 or more, nothing plays, yet true is returned.
            if (time < 1 || switched) {
                player.setMediaProgressListener(new AudioPlayer.onMediaProgressListener() {
                    @Override
                    public void onProgress(long curPosition, long duration) {
                        // Converts the player's milliseconds to seconds for the page: 1500 ms
                        // becomes 1.5.
                        mYDKManager.onVoicePlayProgress(url, curPosition / 1000F, duration / 1000F);
                    }
                });

                player.playAudioUrl(url, new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        // Releases the player on natural completion, then marks it completed and
                        // tells the page this URL ended.
                        player.complete();
                        player.setPlayerCompleted(true);
                        mYDKManager.onVoicePlayEnd(url);
                    }
                });
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean pauseVoice(Message msg, String audioUrl) {
        Log.i(TAG, "pauseVoice ");
        AudioPlayer.getInstance().pause();
        return true;
    }


    @Override
    public boolean stopVoice(Message msg, String audioUrl) {
        Log.i(TAG, "stopVoice");
        AudioPlayer.getInstance().stop();
        return true;
    }

    @Override
    public void chooseImage(Message msg) {

    }

    @Override
    public void downloadImage(final Message msg, String id, int isShowProgressTips) {
        if (id == null || msg == null) {
            return;
        }
        // The message is passed as the tag and cast back in both callbacks, so the reply goes to
        // the request that started the fetch.
        mFetchImage.fetchImage(id, msg, new FetchImage.Callback() {
            @Override
            public void onSuccess(String imgPath, Object tag) {
                JsonObject result = JsonUtils.makeOkJsonObject();
                // Returns the local id derived from the downloaded file path, not the path itself.
                result.addProperty("localId", YDKUtils.getLocalIdByPath(imgPath));
                mYDKManager.response((Message) tag, result);
            }

            @Override
            public void onError(Exception e, Object tag) {
                JsonObject result = JsonUtils.makeErrorJsonObject();
                mYDKManager.response((Message) tag, result);
                e.printStackTrace();
            }
        });
    }
}
