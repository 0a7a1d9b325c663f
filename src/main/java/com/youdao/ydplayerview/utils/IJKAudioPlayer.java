/*
 * Plays audio through an IjkMediaPlayer, either from a cached local file (folder, name and the
 * .suf suffix joined) or from a URL, and can limit a local file to a window between a start time
 * and an end time. Every load method releases the current player and builds a new one, so one
 * sound plays at a time; quit() releases the player and leaves the field null. For windowed play,
 * setStartTime and setEndTime must be called first. Once the file is prepared it seeks to the
 * start, and a Handler polls the position every 50 ms, calling quit() and the stop listener once
 * the end is passed. The paused flag and the completed flag together decide whether resume()
 * restarts playback.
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

public class IJKAudioPlayer {

    private static final String TAG = IJKAudioPlayer.class.getSimpleName();
    /**
     * Appended to folder plus name to form every cached file path: folder "a/" and name "b" give
     * "a/b.suf".
     */
    public static final String AUDIO_DOWNLOAD_SUF = ".suf";
    /**
     * The only message type the handler acts on; each message runs one end-time check.
     */
    private static final int UPDATE_PROGRESS = 0;

    /**
     * Replaced by every load method and set to null by quit() or a failed poll, so each public
     * method except start() checks it for null first.
     */
    private IjkMediaPlayer player = new IjkMediaPlayer();
    /**
     * Window bounds in milliseconds, derived by the two setters below; both start at 0.
     */
    private int startTime, endTime;
    private boolean isPlayerCompleted = false;
    private boolean isPaused = false;

    public void setPlayerCompleted(boolean isPlayerCompleted) {
        this.isPlayerCompleted = isPlayerCompleted;
    }

    public void setStartTime(float audioStart) {
        // The float is read as minutes.seconds with two second digits, and the cast binds before
        // the multiply: for 2.5, (int)250.0 % 100 gives 50 and (int)2.5 * 60 gives 120, so 170
        // seconds, which the next line turns into 170000 ms.
        this.startTime = (int) (audioStart * 100) % 100 + (int) audioStart * 60;
        this.startTime *= 1000;
    }

    public void setEndTime(float audioEnd) {
        // Same minutes.seconds reading as setStartTime. If endTime is left at 0, the first poll
        // that sees a position past 0 ms ends playback.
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
            // On natural completion the player is released and polling stops, but
            // isPlayerCompleted is left unchanged. The listener given to playAudio is then told.
            quit();
            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }
    };
    /**
     * Each UPDATE_PROGRESS runs one end-time check and, while the player is still playing, queues
     * the next check 50 ms later. It is built with no looper argument, so it runs on the looper of
     * the thread that created this object.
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
     * Polling stops at the first check whose position passes endTime: the player is released,
     * queued polls are removed, and then the stop listener is told. A position equal to endTime
     * keeps playing.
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

    public IJKAudioPlayer() {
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
        // Clears any listener left by the other playAudio, so a natural end only runs quit().
        completionListener = null;
        player.setOnCompletionListener(mediaCompletionListener);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Playback starts before the seek. Without isUpdateProgress it plays from 0 and no
                // end-time polling runs.
                iMediaPlayer.start();
                if(isUpdateProgress) {
                    iMediaPlayer.seekTo(startTime);
                    handler.sendEmptyMessage(UPDATE_PROGRESS);
                }
            }
        });
        try {
            // Reset before loading so the flag describes the new source; on IOException it stays
            // false and nothing plays.
            isPlayerCompleted = false;
            player.setDataSource(audioFilePath);
            player.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "prepare failed!");
        }
    }

    /**
     * Always seeks to startTime and starts end-time polling. Completion goes to the internal
     * listener, which calls quit() and then tells onCompletionListener.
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
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                iMediaPlayer.start();
                iMediaPlayer.seekTo(startTime);
                handler.sendEmptyMessage(UPDATE_PROGRESS);
            }
        });
        try {
            isPlayerCompleted = false;
            player.setDataSource(audioFilePath);
            player.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "prepare failed!");
        }

    }


    /**
     * Streams a URL with no time window. start() follows prepareAsync directly, and the internal
     * completion listener runs quit() at the end.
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
     * Loads a URL without starting it; the caller's prepared listener decides when to call
     * start(). The parameter completionListener shadows the field, so the field keeps its old
     * value, mediaCompletionListener is not attached and completion does not run quit().
     */
    public void setAudioUrl(String url, IMediaPlayer.OnPreparedListener listener, IMediaPlayer.OnTimedTextListener textListener,IMediaPlayer.OnCompletionListener completionListener,IMediaPlayer.OnErrorListener errorListener ) throws IllegalArgumentException, IllegalStateException, IOException {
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
        player.setOnCompletionListener(completionListener);
        // Replaces the do-nothing error listener set just above.
        player.setOnErrorListener(errorListener);
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(completionListener);
        player.setOnTimedTextListener(textListener);
        player.setDataSource(url);
        player.prepareAsync();
    }
    /**
     * Needs a player from an earlier load, such as setAudioUrl. After quit() or a natural end
     * through the internal completion listener, the field is null.
     */
    public void start() {
        player.start();
    }

    /**
     * Like playAudioUrl(String), but the caller's completion and error listeners take the place of
     * the internal ones, so the end of playback does not release the player.
     */
    public void playAudioUrl(String url, IMediaPlayer.OnCompletionListener completionListener, IMediaPlayer.OnErrorListener errorListener  ) throws IllegalArgumentException, IllegalStateException, IOException {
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

    /**
     * The flag is set before pausing, so resume() can still restart even if pause threw.
     */
    public void pause() {
        if (player != null) {
            try {
                isPaused = true;
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        // Restarts only after pause(), and not once isPlayerCompleted is set. End-time polling
        // stopped by the pause is not requeued here.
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
        // Duration only once the player reports itself playable; 0 before that or with no player.
        return player != null && player.isPlayable() ? player.getDuration() : 0;
    }

    /**
     * Pauses without setting isPaused, so resume() does nothing after stop() alone.
     */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Release first, then drop queued polls, so no further check runs after quitting.
     */
    public void quit() {
        release();
        handler.removeMessages(UPDATE_PROGRESS);
    }

    /**
     * Called when polling passes endTime, which is separate from the natural-completion listener.
     */
    public interface OnMediaStopListener {
        void onMediaStop();
    }
}
