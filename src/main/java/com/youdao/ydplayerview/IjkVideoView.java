/*
 * Wraps an IjkMediaPlayer in a SurfaceView and implements the platform MediaPlayerControl, so a
 * MediaController can drive it. Two fields hold the state: mCurrentState is what the player is
 * now, and mTargetState is what the caller last asked for. Requests made before preparation only
 * set the target and mSeekWhenPrepared, and onPrepared applies them. openVideo builds a new player
 * for every open and routes its callbacks through the private listeners, which update the state
 * and the buffering indicator and then forward to the caller's listeners. The surface callback
 * attaches or detaches the display whenever the surface changes.
 */
package com.youdao.ydplayerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.youdao.ydplayerview.interfaces.OnPlayingLagListener;
import com.youdao.ydplayerview.widget.MediaController;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video surface over an IJK player: opens a URI with headers, plays, pauses, seeks, changes
 * speed, shows the buffering indicator while it prepares or seeks, and toggles its controller on
 * a tap unless locked.
 */
public class IjkVideoView extends SurfaceView implements android.widget.MediaController.MediaPlayerControl {

    private static final String TAG = "IjkVideoView";

    /**
     * States are shared by mCurrentState and mTargetState. Only PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED allow calls into the player (see isInPlaybackState).
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * In milliseconds: back() goes 10 seconds earlier.
     */
    private static final int BACK_STEP = 10000;
    /**
     * toggleAspectRatio cycles mAspectRatio through 0 to 4.
     */
    private static final int ASPECT_RATIO_COUNT = 5;

    private Uri mUri;
    private Map<String, String> mHeaders;
    private IjkMediaPlayer mMediaPlayer = null;
    private SurfaceHolder mSurfaceHolder = null;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Last percentage the player reported; reset to 0 on each open.
     */
    private int mBufferPercentage = 0;
    /**
     * True from a seekTo on a ready player until its seek completes; drives isBuffering and the
     * indicator.
     */
    private boolean mSeeking = false;
    /**
     * Position in ms to seek to once the player is prepared; 0 means none is pending.
     */
    private long mSeekWhenPrepared = 0;

    private MediaController mMediaController;
    private View mBufferingIndicator;
    private Handler mMainHandler;
    private OnPlayingLagListener mOnPlayingLagListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    private boolean mLock = false;
    private int mAspectRatio = 0;
    private float mSpeed = 1.0f;
    private boolean mSeekBack = false;
    private boolean mHasChangedProgress = false;
    /**
     * -1 means no position is remembered; trySeekBack sets it back to -1.
     */
    private long mPausedPosition = -1;
    private boolean mPausedWhilePlaying = false;

    public IjkVideoView(Context context) {
        super(context);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The surface may appear after the player exists, or go away while it plays, so this
        // callback keeps the holder and the player's display in step.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player is detached so it does not keep drawing to a surface that has been
                // destroyed.
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        // A new source starts from the beginning; a seek still pending for the old one is dropped.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Passing false keeps mTargetState, so a start requested before or during opening survives
        // the new player.
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mBufferPercentage = 0;
        try {
            mMediaPlayer.setDataSource(getContext(), mUri, mHeaders);
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            // The stored speed is applied to every new player, so a setSpeed called before opening
            // still takes effect.
            mMediaPlayer.setSpeed(mSpeed);
            // Returns at once; mPreparedListener later moves the state from PREPARING to PREPARED.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            showBuffering(true);
        } catch (Exception e) {
            Log.w(TAG, "Unable to open content: " + mUri, e);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Open failures go through the same error path as player errors, so the caller's error
            // listener sees them too.
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            showBuffering(false);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // Order on prepare: the caller's listener runs first, then the pending seek, then the
            // start if one was requested.
            if (mSeekWhenPrepared > 0) {
                seekTo(mSeekWhenPrepared);
            }
            // The video plays only if start (or resume) was called while preparing; otherwise it
            // stays prepared.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mBufferPercentage = percent;
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Only seeks started through seekTo end the lag and hide the indicator; every seek
            // completion is still forwarded.
            if (mSeeking) {
                mSeeking = false;
                showBuffering(false);
                if (mOnPlayingLagListener != null) {
                    mOnPlayingLagListener.onLagEnd(0);
                }
            }
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            showBuffering(false);
            // Reports the error as handled only when the caller's listener exists and returns
            // true.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Playback state means a player exists and it is prepared, playing, paused or completed.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // The target is set even when the player is not ready, so onPrepared starts playback
        // later.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // The player is paused only if it is actually playing. The target becomes PAUSED either
        // way, so a later onPrepared will not start playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Plays on from a pause; a released or failed player opens the video again.
     */
    public void resume() {
        // A ready player just starts. Otherwise a new player is opened with target PLAYING, and
        // onPrepared starts it.
        if (isInPlaybackState()) {
            start();
        } else {
            mTargetState = STATE_PLAYING;
            openVideo();
        }
    }

    public void stopPlayback() {
        release(true);
    }

    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // The player is reset before it is released, and the field is cleared so no later call
            // reaches the released instance.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
        // Cleared even with no player, so isBuffering does not stay true after a release.
        mSeeking = false;
    }

    /**
     * Goes back ten seconds.
     */
    public void back() {
        // At 25,000 ms this seeks to 15,000; at 4,000 ms it clamps to 0.
        seekTo(Math.max(0, getCurrentPosition() - BACK_STEP));
    }

    @Override
    public int getDuration() {
        // -1 while no player is ready; the long duration is cast to int.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        // 0 while no player is ready, so back() then seeks to 0.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        seekTo((long) msec);
    }

    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mSeeking = true;
            showBuffering(true);
            if (mOnPlayingLagListener != null) {
                mOnPlayingLagListener.onLagStart();
            }
            mMediaPlayer.seekTo(msec);
            // A real seek replaces any seek that was still pending.
            mSeekWhenPrepared = 0;
        } else {
            // Not ready yet: the seek is remembered and done in onPrepared, and a later call
            // overwrites it.
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public boolean isBuffering() {
        // True while preparing or during a seek started by seekTo.
        return mCurrentState == STATE_PREPARING || mSeeking;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // No audio session id is reported.
        return 0;
    }

    public void setSpeed(float speed) {
        // Stored so that the next openVideo applies it to its new player.
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    /**
     * Remembers where playback was and whether it played, for trySeekBack.
     */
    public void logPauseState() {
        mPausedPosition = getCurrentPosition();
        // Uses the requested state, not the player's, so a start requested while still preparing
        // counts as playing.
        mPausedWhilePlaying = mTargetState == STATE_PLAYING;
    }

    /**
     * Back from a pause: with seek-back set, returns to the remembered position, and plays on if
     * it played then.
     */
    public void trySeekBack() {
        // A remembered position of 0 or -1 is not sought. When the player is not ready, seekTo
        // stores the position, and the reopen done by resume applies it, since openVideo keeps
        // mSeekWhenPrepared.
        if (mSeekBack && mPausedPosition > 0) {
            seekTo(mPausedPosition);
        }
        if (mPausedWhilePlaying) {
            // resume starts a ready player or opens a new one that starts once prepared.
            resume();
        }
        mPausedPosition = -1;
    }

    public void setSeekBack(boolean seekBack) {
        mSeekBack = seekBack;
    }

    public void setHasChangedProgress(boolean hasChangedProgress) {
        mHasChangedProgress = hasChangedProgress;
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
        // The controller is given this view as the player it controls.
        controller.setMediaPlayer(this);
    }

    public void setMediaBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setMainHandler(Handler handler) {
        mMainHandler = handler;
    }

    public void setOnPlayingLagListener(OnPlayingLagListener listener) {
        mOnPlayingLagListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * While locked a tap doesn't bring up the controller.
     */
    public void setLock(boolean lock) {
        mLock = lock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the end of a tap toggles the controller.
        if (ev.getAction() == MotionEvent.ACTION_UP && !mLock && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Aspect modes 0 to 4; 3 is used in landscape, 4 in portrait.
     */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public void toggleAspectRatio() {
        // Mode 4 wraps around to 0.
        setAspectRatio((mAspectRatio + 1) % ASPECT_RATIO_COUNT);
    }

    /**
     * The view as it is drawn now, for a share picture.
     */
    public Bitmap getBitmap() {
        // Each side is at least 1 px, because a bitmap cannot be created with a width or height of
        // 0.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Playing on in the background is not offered: the video pauses when its screen leaves.
     */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
        // The state is logged before pause, because pause sets the target to PAUSED and
        // logPauseState reads the target.
        logPauseState();
        pause();
    }

    public void stopBackgroundPlay() {
        // Releases the player and clears the target state.
        stopPlayback();
    }
}
