/*
 * Plays one audio URL at a time through a single shared IjkMediaPlayer, limited to a window
 * between a start time and an end time. playAudioUrl seeks to startTime once the player is
 * prepared. A main-looper Handler then polls every 50 ms and quits playback once the position
 * passes endTime. A separate background thread reports position and duration to the progress
 * listener about once a second. The flags isPlaying, isPaused and isPlayerCompleted decide whether
 * resume and seek do anything. Set the window and the listeners before calling playAudioUrl,
 * because it reads them as it runs.
 */
package com.youdao.ydtiku.ydk;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioPlayer {

    public static final String AUDIO_DOWNLOAD_SUF = ".suf";
    /**
     * Created eagerly when the class loads, so the null check in getInstance only matters if this
     * field is ever cleared.
     */
    private static AudioPlayer instance = new AudioPlayer();
    private static final String TAG = AudioPlayer.class.getSimpleName();

    private IjkMediaPlayer player = new IjkMediaPlayer();
    private int endTime;
    private int startTime;

    private boolean isPlayerCompleted = false;
    private boolean isPaused = false;
    private volatile boolean isPlaying = false;
    private volatile Thread progressThread;

    private String urlPlaying = "";

    private static final int UPDATE_PROGRESS = 0;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that first loads this
     * class. Each UPDATE_PROGRESS message checks the end time and reposts itself after 50 ms while
     * the player reports playing. An exception from that check drops the player reference.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    checkPlayerProgress();
                    try {
                        if (player != null && player.isPlaying()) {
                            sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 50);
                        }
                    } catch (Exception e) {
                        player = null;
                    }
                    break;
            }
        }
    };

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setPlayerCompleted(boolean isPlayerCompleted) {
        this.isPlayerCompleted = isPlayerCompleted;
    }

    /**
     * Reads the float as minutes.seconds and stores milliseconds. For 1.30, round(130) % 100 = 30
     * seconds, plus 1 * 60 = 90, times 1000 = 90000 ms.
     */
    public void setStartTime(float audioStart) {
        this.startTime = Math.round(audioStart * 100) % 100;
        this.startTime += (int) audioStart * 60;
        this.startTime *= 1000;
    }

    /**
     * Uses the same minutes.seconds conversion as setStartTime; for example, 2.05 becomes 125000
     * ms. checkPlayerProgress compares positions against this value.
     */
    public void setEndTime(float audioEnd) {
        this.endTime = Math.round(audioEnd * 100) % 100;
        this.endTime += (int) audioEnd * 60;
        this.endTime *= 1000;
    }

    private onMediaProgressListener mediaProgressListener;
    private OnMediaStopListener mediaStopListener;

    public interface onMediaProgressListener {
        public void onProgress(long curPosition, long duration);
    }

    public interface OnMediaStopListener {
        public void onMediaStop();
    }

    public void setMediaStopListener(OnMediaStopListener mediaStopListener) {
        this.mediaStopListener = mediaStopListener;
    }

    public void setMediaProgressListener(onMediaProgressListener mediaProgressListener) {
        this.mediaProgressListener = mediaProgressListener;
    }

    /**
     * Positions are in milliseconds, the same unit as endTime. Once playback passes endTime, the
     * player is quit and released before the stop listener fires.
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

    /**
     * Any previous player is reset and released first, so at most one native player exists.
     * urlPlaying is updated before setDataSource, so it names this URL even if that call throws.
     * Once prepared, playback begins at startTime.
     */
    public void playAudioUrl(String url, IMediaPlayer.OnCompletionListener onCompletionListener)
            throws IllegalArgumentException, IllegalStateException, IOException {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        urlPlaying = url;

        player = new IjkMediaPlayer();
        player.setOnCompletionListener(onCompletionListener);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mediaPlayer) {
                mediaPlayer.seekTo(startTime);
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
                mediaPlayer.reset();
                return false;
            }
        });

        player.setDataSource(url);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.prepareAsync();
        player.start();
        isPlaying = true;
        isPlayerCompleted = false;
        startProgress();
        handler.sendEmptyMessage(UPDATE_PROGRESS);
    }

    /**
     * Set by stop, by completion callbacks and through setPlayerCompleted. playAudioUrl clears it.
     */
    public boolean isPlayerCompleted() {
        return isPlayerCompleted;
    }


    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * The flags are set before player.pause, so they still change if that call throws.
     */
    public void pause() {
        if (player != null) {
            try {
                isPaused = true;
                isPlaying = false;
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        // Resumes only from an explicit pause. A stopped or completed player stays stopped. A new
        // progress thread is started, and it replaces any earlier one.
        if (player != null && !isPlayerCompleted) {
            if (isPaused) {
                isPaused = false;
                isPlaying = true;
                player.start();
                startProgress();
            }
        }
    }

    private void release() {
        if (player != null) {
            try {
                isPlaying = false;
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks playback completed as well as stopped, so a later resume does nothing until
     * playAudioUrl is called again.
     */
    public void stop() {
        if (player != null) {
            isPlaying = false;
            isPlayerCompleted = true;
            player.stop();
        }
    }

    /**
     * Ignored unless isPlaying is true, so a seek while paused or stopped has no effect.
     */
    public void seetTo(long time) {
        if (player != null && isPlaying) {
            player.seekTo(time);
        }
    }

    /**
     * Removing pending UPDATE_PROGRESS messages stops the 50 ms polling. Clearing isPlaying ends
     * the progress thread's loop.
     */
    public void quit() {
        stop();
        release();
        handler.removeMessages(UPDATE_PROGRESS);
    }

    /**
     * Each call starts a new thread that reports about once a second while isPlaying holds and it
     * is the latest such thread. The listener therefore runs off the main thread. Exceptions are
     * printed and the loop keeps going.
     */
    private void startProgress() {
        Thread updateProgressThread = new Thread() {
            @Override
            public void run() {
                // Checking identity against progressThread lets a newer thread retire this one,
                // even if isPlaying never becomes false in between.
                while (isPlaying && progressThread == this) {
                    try {
                        if (mediaProgressListener != null) {
                            mediaProgressListener.onProgress(player.getCurrentPosition(), player.getDuration());
                        }
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        progressThread = updateProgressThread;
        updateProgressThread.start();
    }

    public void complete() {
        // The player is released and the reference dropped after stop, so later calls on this
        // singleton see a null player and do nothing.
        stop();
        release();
        handler.removeMessages(UPDATE_PROGRESS);
        player = null;
    }

    public String getUrlPlaying() {
        return urlPlaying;
    }

    /**
     * An inner class that marks the shared instance completed. Unlike the listener in
     * CorrectVoiceHandlerCallback, it does not release the player.
     */
    public class MediaCompletionListener implements IMediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            AudioPlayer.getInstance().setPlayerCompleted(true);
        }
    }
}
