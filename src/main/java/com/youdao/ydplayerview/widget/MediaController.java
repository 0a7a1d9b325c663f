/*
 * Drives a control bar whose views come from a data-binding layout added as this frame's first
 * child. Taps play or pause the player, the seek bar maps its 0 to 1000 range onto the player's
 * duration, and the other buttons pass their clicks to listeners. show() makes the bar visible and
 * starts two things on this view's own queue: a once-a-second progress refresh and a hide timer.
 * hide() cancels both. bindControls must find the binding before any view is touched, so show and
 * showProgressAS call it first.
 */
package com.youdao.ydplayerview.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.youdao.ydplayerview.databinding.MediacontrollerBinding;
import com.youdao.ydplayerview.interfaces.ControllerClickListener;
import com.youdao.ydplayerview.utils.StringUtils;

/**
 * The player's controls around the included mediacontroller layout: play/pause, the seek bar
 * with current and total time, full screen, definition and key-point buttons. It shows for a few
 * seconds after a tap and tells the player view through the main handler (11 shown, 10 hidden).
 */
public class MediaController extends FrameLayout {

    private static final int MSG_HIDE = 10;
    private static final int MSG_SHOW = 11;
    /**
     * Milliseconds the bar stays up after show() before mHideRunnable hides it. Each new show()
     * restarts the count.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Milliseconds between refreshes of the seek bar and the time texts while the bar is showing.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private android.widget.MediaController.MediaPlayerControl mPlayer;
    private MediacontrollerBinding mBinding;
    private Handler mMainHandler;
    private PlayerInterface.OnScreenOrientationButtonClick mOrientationButtonClick;
    private ControllerClickListener mControllerListener;

    private boolean mShowing = false;
    /**
     * True while a finger is on the seek bar, or while a swipe has set it through setmDragging.
     * setProgress is skipped in that time, so the player's position doesn't overwrite the one
     * being chosen.
     */
    private boolean mDragging = false;
    /**
     * When false, show() returns at once, so the bar stays hidden until this is set back to true.
     */
    private boolean mShowController = true;
    private boolean mLandScape = false;
    private boolean mIsLive = false;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Reposts itself each second only while mShowing is true. Once hide() clears the flag and
     * removes the callback, the loop ends.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShowing) {
                if (!mDragging) {
                    setProgress();
                }
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The video view hands itself in as the player the controls act on.
     */
    public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    public void setMainHandler(Handler handler) {
        mMainHandler = handler;
    }

    public void setOnScreenOrientationButtonClick(PlayerInterface.OnScreenOrientationButtonClick click) {
        mOrientationButtonClick = click;
    }

    public void setControllerListener(ControllerClickListener listener) {
        mControllerListener = listener;
    }

    public void setLandScape(boolean landScape) {
        mLandScape = landScape;
    }

    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
    }

    public void setShowController(boolean showController) {
        mShowController = showController;
        // Hiding here takes down a bar that is already showing, instead of leaving it up until its
        // timer runs out.
        if (!showController) {
            hide();
        }
    }

    public void setmDragging(boolean dragging) {
        mDragging = dragging;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Shows the controls, hiding them again after three seconds of no use.
     */
    public void show() {
        if (!mShowController) {
            return;
        }
        bindControls();
        setVisibility(VISIBLE);
        mShowing = true;
        updatePausePlay();
        // Removing before posting keeps one refresh loop and one hide timer at a time. Without it,
        // repeated taps would start loops running side by side, and an older timer would hide the
        // bar early.
        removeCallbacks(mProgressRunnable);
        post(mProgressRunnable);
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, DEFAULT_TIMEOUT);
        if (mMainHandler != null) {
            mMainHandler.sendEmptyMessage(MSG_SHOW);
        }
    }

    public void hide() {
        removeCallbacks(mHideRunnable);
        removeCallbacks(mProgressRunnable);
        setVisibility(GONE);
        mShowing = false;
        if (mMainHandler != null) {
            mMainHandler.sendEmptyMessage(MSG_HIDE);
        }
    }

    /**
     * Shows a position chosen by a swipe before the player seeks to it.
     */
    public void showProgressAS(long position) {
        // Calling bindControls here lets a swipe update the bar even if show() has never run.
        bindControls();
        if (mBinding == null || mPlayer == null) {
            return;
        }
        long duration = mPlayer.getDuration();
        // With a zero or unknown duration the bar keeps its place, but the time text still
        // changes. For example, position 30000 of 120000 ms gives progress 250 of 1000.
        if (duration > 0) {
            mBinding.mediacontrollerSeekbar.setProgress((int) (1000L * position / duration));
        }
        mBinding.mediacontrollerTimeCurrent.setText(StringUtils.generateTime(position));
    }

    private void bindControls() {
        // The body runs only until the binding is found. After that, later calls return at once,
        // so the listeners are set only once. If the layout hasn't been added yet, the next call
        // tries again.
        if (mBinding != null || getChildCount() == 0) {
            return;
        }
        mBinding = DataBindingUtil.getBinding(getChildAt(0));
        if (mBinding == null) {
            return;
        }
        // The bar works in thousandths of the duration, so every position conversion below
        // multiplies or divides by 1000.
        mBinding.mediacontrollerSeekbar.setMax(1000);
        mBinding.mediacontrollerPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.start();
                    }
                }
                // Refreshes the play/pause icon and restarts the hide timer after the toggle.
                show();
            }
        });
        mBinding.mediacontrollerFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrientationButtonClick != null) {
                    mOrientationButtonClick.onScreenOrientationClicked();
                }
            }
        });
        mBinding.tvResolution.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerListener != null) {
                    mControllerListener.onRatioClick();
                }
            }
        });
        mBinding.tvCollection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerListener != null) {
                    mControllerListener.onCollectionClick();
                }
            }
        });
        mBinding.mediacontrollerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // Long math keeps the product from overflowing int. A 3600000 ms video at
                    // progress 1000 gives 3600000000 before dividing, which is beyond int's range.
                    // While dragging only the time text changes; the seek happens on release.
                    long position = (long) mPlayer.getDuration() * progress / 1000L;
                    mBinding.mediacontrollerTimeCurrent.setText(StringUtils.generateTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // The hide timer is dropped so the bar can't hide under the finger. The release
                // calls show(), which starts the timer again.
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Live streams get no seek. Their bar returns to the real position on the next
                // refresh.
                if (mPlayer != null && !mIsLive) {
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / 1000L));
                }
                show();
            }
        });
    }

    private void setProgress() {
        if (mBinding == null || mPlayer == null) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // Same per-mille conversion as in the seek bar: 45000 of 90000 ms gives 500.
            mBinding.mediacontrollerSeekbar.setProgress((int) (1000L * position / duration));
        }
        // The buffer percentage of 0 to 100 is scaled to the 0 to 1000 range, so 45% shows as 450.
        mBinding.mediacontrollerSeekbar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mBinding.mediacontrollerTimeCurrent.setText(StringUtils.generateTime(position));
        mBinding.mediacontrollerTimeTotal.setText(StringUtils.generateTime(duration));
    }

    private void updatePausePlay() {
        if (mBinding == null || mPlayer == null) {
            return;
        }
        // Shows the pause icon while playing and the play icon otherwise, matching the action a
        // tap would take.
        mBinding.mediacontrollerPlayPause.setImageResource(mPlayer.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
