/*
 * Plays cached local files or URLs through an IjkMediaPlayer held by a single process-wide
 * instance, and each play call releases the current player and builds another. playAudio calls
 * start() right after prepareAsync; the prepared callback only seeks to the start time and begins
 * 50 ms end-time polling. setStartTime and setEndTime, read as minutes.seconds, must be set before
 * windowed play. The stop listener fires when polling passes the end, and the listener given to
 * playAudio fires on natural completion.
 */
package com.youdao.ydplayerview.utils;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.text.TextUtils;

import com.youdao.ydplayerview.interfaces.MediaCompletionListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKSimpleAudioPlayer {

    private static final String TAG = IJKSimpleAudioPlayer.class.getSimpleName();
    public static final String AUDIO_DOWNLOAD_SUF = ".suf";
    private static final int UPDATE_PROGRESS = 0;

    /**
     * Created when the class loads, so the Handler field below binds to the looper of the thread
     * that first touches this class.
     */
    private static IJKSimpleAudioPlayer instance = new IJKSimpleAudioPlayer();
    private IjkMediaPlayer player = new IjkMediaPlayer();
    /**
     * Window bounds in milliseconds; both start at 0.
     */
    private int startTime, endTime;
    private boolean isPlayerCompleted = false;
    private boolean isPaused = false;

    public void setPlayerCompleted(boolean isPlayerCompleted) {
        this.isPlayerCompleted = isPlayerCompleted;
    }

    public void setStartTime(float audioStart) {
        // Minutes.seconds reading: for 1.25, (int)125.0 % 100 gives 25 and (int)1.25 * 60 gives
        // 60, so 85 seconds, which becomes 85000 ms.
        this.startTime = (int) (audioStart * 100) % 100 + (int) audioStart * 60;
        this.startTime *= 1000;
    }

    public void setEndTime(float audioEnd) {
        // Same reading as setStartTime. If endTime is left at 0, the first poll past 0 ms ends
        // playback.
        this.endTime = (int) (audioEnd * 100) % 100 + (int) audioEnd * 60;
        this.endTime *= 1000;
    }

    private OnMediaStopListener mediaStopListener;
    private MediaCompletionListener completionListener;

    public void setMediaStopListener(OnMediaStopListener mediaStopListener) {
        this.mediaStopListener = mediaStopListener;
    }

    IMediaPlayer.OnCompletionListener mediaCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // On natural completion the player is released and polling stops. The stop listener is
            // not notified; the listener given to playAudio is.
            quit();
            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }
    };
    /**
     * Each UPDATE_PROGRESS runs one end-time check and requeues itself 50 ms later while the
     * player is still playing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    checkPlayerProgress();
                    try {
                        if (player != null && player.isPlaying()) {
                            Message message = obtainMessage(UPDATE_PROGRESS);
                            sendMessageDelayed(message, 50);
                        }
                    } catch (Exception e) {
                        // An exception from isPlaying ends polling, since no next message is
                        // queued, and clears the reference.
                        player = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The null branch runs only if instance is cleared; the field is set at class load and nothing
     * shown here clears it.
     */
    public static IJKSimpleAudioPlayer getInstance() {
        if (instance == null)
            instance = new IJKSimpleAudioPlayer();
        return instance;
    }

    /**
     * Quits at the first check whose position is strictly past endTime, then tells the stop
     * listener.
     */
    private void checkPlayerProgress() {
        long position = player.getCurrentPosition();
        if (position > endTime) {
            quit();
            if (mediaStopListener != null) {
                mediaStopListener.onMediaStop();
            }
        }
    }

    private IJKSimpleAudioPlayer() {

    }

    // 播放本地缓存音频
    public void playAudio(String folderName, String downloadName, final boolean isUpdateProgress) {
        // Plain concatenation, so folderName must end with its own separator.
        String audioFilePath = folderName + downloadName + AUDIO_DOWNLOAD_SUF;
        if (TextUtils.isEmpty(audioFilePath)) {
            return;
        }

        if (player != null) {
            player.release();
            player = null;
        }

        player = new IjkMediaPlayer();
        // Clears the listener left by the other playAudio, so a natural end only runs quit().
        completionListener = null;
        player.setOnCompletionListener(mediaCompletionListener);
        try {
            isPlayerCompleted = false;
            player.setDataSource(audioFilePath);
            // Registered before prepareAsync so it is in place for the prepared event. It only
            // seeks and starts polling; playback itself is started by the start() call below.
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    if (isUpdateProgress) {
                        iMediaPlayer.seekTo(startTime);
                        handler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                }
            });
            player.prepareAsync();
            // Called straight after prepareAsync, without waiting for the prepared event.
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "prepare failed!");
        }
    }

    /**
     * Once prepared, always seeks to startTime and polls. Completion goes through
     * mediaCompletionListener, which quits and then tells onCompletionListener.
     */
    public void playAudio(String folderName, String downloadName, MediaCompletionListener onCompletionListener) {
        String audioFilePath = folderName + downloadName + AUDIO_DOWNLOAD_SUF;
        if (TextUtils.isEmpty(audioFilePath)) {
            return;
        }
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        player = new IjkMediaPlayer();
        completionListener = onCompletionListener;
        player.setOnCompletionListener(mediaCompletionListener);
        try {
            isPlayerCompleted = false;
            player.setDataSource(audioFilePath);
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    iMediaPlayer.seekTo(startTime);
                    handler.sendEmptyMessage(UPDATE_PROGRESS);
                }
            });
            player.prepareAsync();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "prepare failed!");
        }

    }


    /**
     * Streams a URL with no time window; the internal completion listener runs quit() at the end.
     */
    public void playAudioUrl(String url) throws IllegalArgumentException, IllegalStateException, IOException {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        player = new IjkMediaPlayer();
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                return false;
            }
        });
        player.setDataSource(url);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.prepareAsync();
        completionListener = null;
        player.setOnCompletionListener(mediaCompletionListener);
        player.start();
    }

    /**
     * Uses the caller's completion and error listeners, so the end of playback does not release
     * the player.
     */
    public void playAudioUrl(String url, IMediaPlayer.OnCompletionListener completionListener,IMediaPlayer.OnErrorListener errorListener  ) throws IllegalArgumentException, IllegalStateException, IOException {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        player = new IjkMediaPlayer();
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                return false;
            }
        });
        player.setDataSource(url);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.prepareAsync();
        player.setOnCompletionListener(completionListener);
        player.start();
    }
    /**
     * Position in milliseconds; ignored once the player is gone.
     */
    public void seekTo(long duration){
        if (player != null) {
            player.seekTo(duration);
        }
    }
    public boolean isPlayerCompleted() {
        return isPlayerCompleted;
    }

    public boolean isPlaying() {
        if (player != null) {
            try {
                return player.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void pause() {
        if (player != null) {
            try {
                // The flag is set before pausing, so resume() can still restart even if pause
                // threw.
                isPaused = true;
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        // Restarts only after pause(), and not once isPlayerCompleted is set. End-time polling
        // stopped by the pause is not requeued.
        if (player != null && !isPlayerCompleted && isPaused) {
            isPaused = false;
            player.start();
        }
    }

    private void release() {
        if (player != null) {
            try {
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long getCurrentProgress() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getFullProgress() {
        // 0 with no player or before it reports itself playable.
        return player == null || !player.isPlayable() ? 0 : player.getDuration();
    }

    /**
     * Does not set isPaused, so resume() does nothing after stop() alone.
     */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Release, then drop queued polls, so no further end-time check runs after quitting.
     */
    public void quit() {
        release();
        handler.removeMessages(UPDATE_PROGRESS);
    }

    /**
     * Fired when polling passes endTime.
     */
    public interface OnMediaStopListener {
        void onMediaStop();
    }
}
