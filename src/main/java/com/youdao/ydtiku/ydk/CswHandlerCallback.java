/*
 * Handles page requests for voice recording, voice playback, image download and remote logging, on
 * top of the course defaults in CourseBaseHandlerCallback. Recording and playback go through the
 * AudioPlayer and AudioRecordManager singletons, so all these handlers share one player state,
 * including the completed flag this class sets and reads. Results go back to the page through the
 * YDKManager given at construction: playback progress and end events, record end, and replies to
 * image download messages. A handler returns true once its work has been started.
 */
package com.youdao.ydtiku.ydk;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.jssdk.YDKManager;
import com.youdao.jssdk.common.util.JsonUtils;
import com.youdao.jssdk.common.util.YDKUtils;
import com.youdao.jssdk.jsbridge.entity.Message;
import com.youdao.ydtiku.manager.AudioRecordManager;
import com.youdao.ydtiku.network.FetchImageHelper;
import com.youdao.ydtiku.ydk.base.CourseBaseHandlerCallback;
import com.youdao.ysdk.network.FetchImage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CswHandlerCallback extends CourseBaseHandlerCallback {

    private final static String TAG = "CswHandlerCallback";

    /**
     * Taken once from FetchImageHelper at construction and used by downloadImage.
     */
    private FetchImage mFetchImage;
    /**
     * Kept here because the base class field is private; used to send voice, record and image
     * events to the page.
     */
    private YDKManager mYDKManager;

    /**
     * Also a copy of the base's private activity, used as the context when rLog hands its map to
     * the log manager.
     */
    private Activity mActivity = null;

    public CswHandlerCallback(Activity activity, YDKManager jsManager) {
        super(activity, jsManager);
        mYDKManager = jsManager;
        mFetchImage = FetchImageHelper.getFetchImage();
        mActivity = activity;
    }

    @Override
    public boolean startRecord() {
        try {
            // Any playing clip is stopped and the page is told it ended before recording starts,
            // so playback and recording do not overlap through these handlers. The URL sent with
            // that event is whatever getUrlPlaying reports after stop.
            AudioPlayer.getInstance().stop();
            mYDKManager.onVoicePlayEnd(AudioPlayer.getInstance().getUrlPlaying());
            // The listener passes the recorded file path to the page when recording finishes.
            // Returning true only means start did not throw; any exception is logged and gives
            // false.
            AudioRecordManager.getInstance().start(new AudioRecordManager.RecorderListener() {

                @Override
                public void onRecordFinish(String localPath) {
                    mYDKManager.onVoiceRecordEnd(localPath);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Start record error " + e);
            return false;
        }
        return true;
    }

    @Override
    public boolean stopRecord() {
        // Always returns true; the recorded path reaches the page through the listener set in
        // startRecord, not here.
        AudioRecordManager.getInstance().stop();
        return true;
    }

    @Override
    public boolean playVoice(final Message message, final String url, float currentTime) {
        Log.i(TAG, "playVoice url is " + url);
        try {
            final AudioPlayer player = AudioPlayer.getInstance();
            // Same url: seek while playing, resume while paused
            if (url.equals(player.getUrlPlaying())) {
                if (player.isPlaying()) {
                    // The page sends currentTime in seconds and the player takes milliseconds, so
                    // 2.5 becomes 2500.
                    player.seetTo((long) (currentTime * 1000));
                    return true;
                }

                // A paused clip with the same url resumes. A completed one falls through and is
                // played again from the start.
                if (!player.isPlayerCompleted()) {
                    player.resume();
                    return true;
                }
            }
            // Any other clip is paused and stopped before its progress listener is swapped for one
            // that reports the new url.
            player.pause();
            player.stop();
            player.setMediaProgressListener(new AudioPlayer.onMediaProgressListener() {

                @Override
                public void onProgress(long currentPos, long duration) {
                    // Positions arrive in milliseconds and go to the page in seconds. For example,
                    // 1500 of 60000 is sent as 1.5 of 60.0.
                    mYDKManager.onVoicePlayProgress(url, currentPos / 1000f,
                        duration / 1000f);
                }
            });
            player.playAudioUrl(url, new IMediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    // Marking the clip completed makes a later playVoice with the same url restart
                    // it instead of resuming it.
                    player.complete();
                    player.setPlayerCompleted(true);
                    mYDKManager.onVoicePlayEnd(url);
                }
            });
            // Marks the new clip as unfinished, so after a pause a playVoice with the same url
            // resumes it.
            player.setPlayerCompleted(false);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean pauseVoice(Message message, String serverId) {
        Log.i(TAG, "pauseVoice ");
        AudioPlayer.getInstance().pause();
        // Clearing the completed flag makes the next playVoice for the current url resume rather
        // than restart. serverId is not used.
        AudioPlayer.getInstance().setPlayerCompleted(false);
        return true;
    }

    @Override
    public boolean stopVoice(Message message, String serverId) {
        Log.i(TAG, "stopVoice");
        AudioPlayer.getInstance().stop();
        // Setting the completed flag makes the next playVoice for the same url start over instead
        // of resuming.
        AudioPlayer.getInstance().setPlayerCompleted(true);
        return true;
    }

    @Override
    public void chooseImage(Message message) {

    }

    @Override
    public void downloadImage(final Message message, String serverId, int showTips) {
        // A null id or message returns without sending any reply to the page.
        if (serverId == null || message == null) {
            return;
        }

        // The message is passed as userData and comes back in both callbacks, which cast it back
        // to Message to reply to it.
        mFetchImage.fetchImage(serverId, message, new FetchImage.Callback() {

            @Override
            public void onSuccess(String localPath, Object userData) {
                JsonObject data = JsonUtils.makeOkJsonObject();
                // The success reply carries a localId derived from the downloaded file path by
                // YDKUtils.
                data.addProperty("localId", YDKUtils.getLocalIdByPath(localPath));
                mYDKManager.response((Message)userData, data);
            }

            @Override
            public void onError(Exception e, Object userData) {
                JsonObject data = JsonUtils.makeErrorJsonObject();
                mYDKManager.response((Message)userData, data);
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean rLog(String jsonLog) {
        try {
            Log.i(TAG, "rLog jsonLog " + jsonLog);
            Map<String, String> params = new HashMap<String, String>();
            // Each top-level key of the JSON log becomes one map entry. Non-string values such as
            // numbers or nested objects are stored as their text form.
            JSONObject ObjActivityLog = new JSONObject(jsonLog);
            Iterator<String> iterator = ObjActivityLog.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = ObjActivityLog.optString(key, null);
                params.put(key, value);
            }
            // The map is only sent when a log manager instance exists. Malformed JSON is printed,
            // and the method still returns true.
            if (YDCommonLogManager.getInstance() != null) {
                YDCommonLogManager.getInstance().logMap(mActivity, params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
