/*
 * Wraps an IjkVideoView and a MediaController in a data-bound layout to form a video player
 * widget. It handles portrait and landscape layout, a landscape screen lock, a live-stream
 * mic-link button, playback speed cycling, and swipe gestures for seeking, volume and brightness.
 * Views are inflated in the constructor, but the player fields are wired only in onFinishInflate,
 * so the view is expected to come from a layout XML. One Handler hides or shows controller parts
 * and overlays, and it is also handed to the controller and the video view. Playback calls such as
 * start, pause and seekTo forward to the video view and then notify the optional state listener,
 * while touches pass through dispatchTouchEvent to a GestureDetector and endGesture on finger up.
 */
package com.youdao.ydplayerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.device.YDDevice;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydplayerview.databinding.ViewYdplayerBinding;
import com.youdao.ydplayerview.interfaces.ControllerClickListener;
import com.youdao.ydplayerview.interfaces.OnPlayingLagListener;
import com.youdao.ydplayerview.utils.StringUtils;
import com.youdao.ydplayerview.widget.MediaController;
import com.youdao.ydplayerview.widget.PlayerInterface;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements OnClickListener only for the two speed buttons, whose clicks setListeners routes to
 * onClick.
 */
public class YDPlayerView extends RelativeLayout implements View.OnClickListener {

  private static final String SP_SPEED_FLAG_UNDER_23 = "SP_SPEED_FLAG_UNDER_23";
  /**
   * Built with the no-argument constructor, so it binds to the looper of the thread that creates
   * the view; codes 10, 11, 201 and 320 are handled here, and every other code goes straight to
   * the base handleMessage.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(final Message msg) {
      switch (msg.what) {
        // hide the controller
        case 10:
          // While the screen is locked, the outside show/hide callbacks are not fired, so the host
          // keeps the hidden state that toggleLock reported.
          if (onControllerShowAndHideInterface != null && !isLock) {
            onControllerShowAndHideInterface.onMediaControllerHide();
          }
          // The lock and mic buttons are used only in landscape; setPortrait hides them directly.
          if (mBinding.getLand()) {
            Animation animFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.controller_fade_out);
            mBinding.tvLock.setAnimation(animFadeOut);
            mBinding.tvLock.setVisibility(GONE);
            mBinding.tvMic.setAnimation(animFadeOut);
            mBinding.tvMic.setVisibility(GONE);
          }
          // For live streams the controller visibility binding is left untouched, and only the
          // lock and mic buttons react.
          if (!isLive) {
            if (!mBinding.getLand()) {
              Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.controller_fade_out);
              mBinding.tvSpeedPop.setAnimation(anim);
            }
            mBinding.setControllerVisible(false);
          }
          break;
        // show the controller
        case 11:
          if (onControllerShowAndHideInterface != null && !isLock) {
            onControllerShowAndHideInterface.onMediaControllerShow();
          }
          // 横屏状态 isLive 的处理
          if (mBinding.getLand()) {
            // Checking for GONE stops a repeated show from restarting the fade-in on a button that
            // is already visible; the mic button fades in only for live streams, and only together
            // with the lock button.
            if (mBinding.tvLock.getVisibility() == GONE) {
              mBinding.tvLock.setVisibility(VISIBLE);
              Animation animFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.controller_fade_in);
              mBinding.tvLock.setAnimation(animFadeIn);
              if (isLive) {
                mBinding.tvMic.setVisibility(VISIBLE);
                mBinding.tvMic.setAnimation(animFadeIn);
              }
            }
          }

          if (!isLive) {
            mBinding.setControllerVisible(true);
            if (!mBinding.getLand()) {
              Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.controller_fade_in);
              mBinding.tvSpeedPop.setAnimation(anim);
            }
          }
          break;
        // hide the gesture overlay
        case 201:
          // endGesture posts this GESTURE_DELAY_TYPE ms after a non-progress gesture ends; the
          // visibility check skips the fade when the group is already hidden.
          if (mBinding.ffFrGroup.getVisibility() == View.VISIBLE) {
            Animation animFadeOut = AnimationUtils.loadAnimation(YDPlayerView.this.getContext(), R.anim.controller_fade_out);
            mBinding.ffFrGroup.setAnimation(animFadeOut);
            mBinding.ffFrGroup.setVisibility(GONE);
          }
          break;
        // hide the last-played hint
        case 320:
          // setLastPlayedTime posts this LAST_POS_TV_FLOATING_TIME ms after showing the hint; a
          // tap may already have hidden it.
          if (mBinding.lastPlayedGroupFull.getVisibility() == View.VISIBLE) {
            mBinding.lastPlayedGroupFull.setVisibility(View.GONE);
          }

          break;
      }
      super.handleMessage(msg);
    }
  };

  public static final String PREFERENCE_HW_DECODER = "preference_hw_decoder";

  private ViewYdplayerBinding mBinding;

  /**
   * Width-to-height ratio used for the portrait height (16:9). A 1080 px wide screen gives 1080 /
   * 1.7777778 = 607 px after the int cast.
   */
  private double mRatio = 1.7777778;

  private boolean portrait = true;
  private boolean enableSwipeOnPotrait = false;
  private boolean isLive = false;
  private boolean showFullScreenBtn = true;
  private boolean showRightController = true;

  private int currentSpeedIndex = 0;
  /**
   * Playback rates, index-parallel to speedNameArray. currentSpeedIndex picks the entry in both
   * arrays, so the two must keep the same length.
   */
  private static final float[] speedArray = new float[]{1.0f, 1.2f, 1.5f, 2.0f};
  private static final String[] speedNameArray = new String[]{"变速1x", "变速1.2x", "变速1.5x", "变速2x"};
  private Activity mAcitivity;
  private Uri uri;
  /**
   * Counts the reloads run since the last successful prepare. onPrepared resets it to zero, and
   * reload stops once it reaches RELOAD_MAX.
   */
  private int reloadCount = 0;
  private static int RELOAD_MAX = 3;
  private long videoDuration = 0;
  /**
   * Delay in ms before a scheduled reload attempt runs.
   */
  private static int DELAY_TIME = 5000;
  /**
   * Delay in ms before the volume/brightness overlay hides after the finger lifts.
   */
  private static int GESTURE_DELAY_TYPE = 2000;
  private static long CONTROLLER_HIDE_TIME = 300;
  /**
   * When set, the next completed seek pauses playback and clears this flag.
   */
  private boolean interupttedAsPauseState = false;
  /**
   * Target position in ms for a progress swipe. -1 means no swipe step has moved it since the last
   * gesture ended.
   */
  private long toProgress = -1;

  private ControllerClickListener controllerListener;
  private Map<String, String> headerMap;
  /**
   * Headers used when setVideoAddress receives a null map; filled in initPlayer.
   */
  private HashMap<String, String> defaultHeader = new HashMap<>();
  /**
   * Last non-empty resolution label given to setVideoAddress. reload passes it back in, so the
   * label survives a reload.
   */
  private String currentRatio = "";
  /**
   * When true, setPortrait and setLandscape leave the layout height untouched.
   */
  private boolean fixedSize;

  /**
   * Goes false on each orientation switch and stays false until the next layout pass of the video
   * view applies the aspect ratio.
   */
  private Boolean ratioSet = false;
  public static final long LAST_POS_TV_FLOATING_TIME = 5000;

  public void setMicLinkListener(MicLinkListener micLinkListener) {
    mMicLinkListener = micLinkListener;
  }

  private MicLinkListener mMicLinkListener;

  /**
   * Callbacks fired by taps on the mic button; which one fires depends on the current mic state.
   */
  public interface MicLinkListener {
    void applyMic();

    void cancelMic();

    void micUnavailable();
  }

  /**
   * setMicState stores every value other than AVAILABLE and APPLYING (HIDE included) as
   * UNAVAILABLE, so CONNECTION and CANCELLING are never stored.
   */
  private final int MIC_STATE_HIDE = -1;
  private final int MIC_STATE_AVAILABLE = 0;
  private final int MIC_STATE_APPLYING = 1;
  private final int MIC_STATE_CONNECTION = 2;
  private final int MIC_STATE_CANCELLING = 3;
  private final int MIC_STATE_UNAVAILABLE = 4;

  /**
   * Sets the mic button background for the given state and records the state in mCurrentMicState,
   * which the mic click handler switches on. APPLYING also starts the hand-shake animation and
   * then hides and shows the controller again.
   */
  @SuppressLint("NewApi")
  public void setMicState(int state) {
    switch (state) {
      case MIC_STATE_AVAILABLE:
        mBinding.tvMic.setBackground(getResources().getDrawable(R.drawable.mic_apply_button));
        break;
      case MIC_STATE_APPLYING:
        mBinding.tvMic.setBackground(mAnimation);
        mAnimation.start();
        mediaController.hide();
        mediaController.show();
        break;
      case MIC_STATE_HIDE:
      default:
        state = MIC_STATE_UNAVAILABLE;
        mBinding.tvMic.setBackground(getResources().getDrawable(R.drawable.btn_mic_apply_unable_full));
        break;
    }
    mCurrentMicState = state;
  }

  /**
   * Defaults to 0, which equals MIC_STATE_AVAILABLE, until setMicState is first called.
   */
  private int mCurrentMicState;

  /**
   * Uses the inner controller's visibility as the lock state. Visible means unlocked, so this call
   * locks; otherwise it unlocks. Each branch flips the lock icon, tells the show/hide callback and
   * the video view, and logs an action carrying isLive when the common log manager exists.
   */
  public void toggleLock() {
    HashMap<String, String> dicCount = new HashMap<>();
    dicCount.put("isLive", String.valueOf(isLive));
    if (mBinding.innerMc.getRoot().getVisibility() == VISIBLE) {
      mBinding.innerMc.getRoot().setVisibility(GONE);
      mBinding.tvLock.setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_lock_button));
      if (onControllerShowAndHideInterface != null) {
        onControllerShowAndHideInterface.onMediaControllerHide();
      }

      liveVideoView.setLock(true);
      if (YDCommonLogManager.getInstance() != null) {
        YDCommonLogManager.getInstance().logWithActionName(mContext, "LiveLockScreen", dicCount);
      }
      isLock = true;
    } else {
      mBinding.innerMc.getRoot().setVisibility(VISIBLE);
      mBinding.tvLock.setBackgroundDrawable(getResources().getDrawable(R.drawable.screen_unlock_button));
      if (onControllerShowAndHideInterface != null) {
        onControllerShowAndHideInterface.onMediaControllerShow();
      }
      if (YDCommonLogManager.getInstance() != null) {
        YDCommonLogManager.getInstance().logWithActionName(mContext, "LiveUnLockScreen", dicCount);
      }
      liveVideoView.setLock(false);
      isLock = false;
    }
  }


  /**
   * Sets the height to screen width divided by mRatio unless fixedSize is set. Clearing ratioSet
   * makes the video view's next layout change re-apply the portrait aspect ratio.
   */
  public void setPortrait() {
    portrait = true;
    ratioSet = false;
    DisplayMetrics diplayMetrics = YDDevice.getDefaultDisplayMetrics(mContext);
    int width = diplayMetrics.widthPixels;
    int height = (int) (width / mRatio);
    if (!fixedSize) {
      ViewGroup.LayoutParams lp = getLayoutParams();
      lp.height = height;
      setLayoutParams(lp);
    }

    mBinding.mediaController.invalidate();

    mBinding.setLand(false);
    mBinding.innerMc.setLand(false);
    mBinding.mediaController.setLandScape(false);
    mBinding.tvMic.setVisibility(GONE);
    mBinding.tvLock.setVisibility(GONE);
    resetViewSizes();
  }


  /**
   * Fills the parent height unless fixedSize is set. The large tips image shows only on the first
   * landscape switch ever; the stored flag keeps it hidden afterwards.
   */
  public void setLandscape() {
    portrait = false;
    ratioSet = false;
    if (!fixedSize) {
      ViewGroup.LayoutParams lp = getLayoutParams();
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      setLayoutParams(lp);
    }
    mBinding.mediaController.invalidate();
    mBinding.setLand(true);
    mBinding.innerMc.setLand(true);
    mBinding.mediaController.setLandScape(true);
    if (!PreferenceUtil.getBoolean("full_screen_tips_shown", false)) {
      mBinding.ivTips.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_tips_big));
      mBinding.ivTips.setVisibility(View.VISIBLE);
      PreferenceUtil.putBoolean("full_screen_tips_shown", true);
    } else {
      mBinding.ivTips.setVisibility(GONE);
    }
    resetViewSizes();
  }

  /**
   * Restores the saved system UI flags, or saves them and hides the system bars.
   */
  @SuppressWarnings("unused")
  public static void changeStatusBarVisibility(Activity activity, boolean show) {
    // uiOptions is static, so one saved value is shared by every instance and activity. A show
    // call made before any hide restores 0, the field's default.
    if (!show) {
      uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
    }
    if (show) {
      activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    } else {
      // API 19 and up use immersive sticky mode, where bars stay hidden and a swipe shows them
      // briefly; older APIs get fullscreen plus low-profile flags.
      if (Build.VERSION.SDK_INT >= 19) {
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        activity.getWindow().getDecorView().setSystemUiVisibility(flag);
      } else {
        activity.findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        activity.getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
      }
    }
  }

  /**
   * Does not call super, so the insets are reported as consumed and are not applied to this view
   * as padding.
   */
  @Override
  protected boolean fitSystemWindows(Rect insets) {
    return true;
  }

  private static int uiOptions;

  public void toggleAspectRatio() {
    liveVideoView.toggleAspectRatio();
  }

  public void setAspectRatio(int aspectRatio) {
    liveVideoView.setAspectRatio(aspectRatio);
  }

  private void resetViewSizes() {
  }

  /**
   * Returns false once RELOAD_MAX (3) reloads have run since the last prepare; otherwise it
   * schedules a retry DELAY_TIME ms later and returns true. The retry is skipped if playback or
   * buffering has resumed by then, and only a retry that actually runs counts toward the limit.
   */
  private boolean reload() {
    if (reloadCount >= RELOAD_MAX) {
      return false;
    }
    // new Handler() binds to the looper of the calling thread.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        if (!liveVideoView.isPlaying() && !liveVideoView.isBuffering()) {
          reloadCount++;
          setVideoAddress(uri, currentRatio, isLive, headerMap);
          liveVideoView.start();
        }
      }
    }, DELAY_TIME);
    return true;
  }

  /**
   * Called from both constructors. It inflates and attaches the bound layout and sets the click
   * handlers that need only mBinding; the player fields are wired later, in onFinishInflate.
   */
  private void initView(Context context) {
    mContext = context;
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_ydplayer, this, true);
    mBinding.setLand(false);
    mBinding.setControllerVisible(false);
    mBinding.innerMc.setHasKeys(false);
    mBinding.innerMc.setHasLines(false);

    // 连麦时等状态动画的资源和初始状态设置
    mAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_mic_hand_shake);

    mBinding.ivTips.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        mBinding.ivTips.setVisibility(View.GONE);
      }
    });
    mBinding.lastPlayedGroupFull.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        mBinding.lastPlayedGroupFull.setVisibility(GONE);
      }
    });

    // A tap on the hint seeks only when a stored position greater than zero was set; the hint
    // hides either way.
    mBinding.lastPlayedGroup.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (lastPlayedTime > 0) {
          seekTo(lastPlayedTime);
        }
        mBinding.lastPlayedGroupFull.setVisibility(GONE);
      }
    });

    mBinding.ivLastPlayedClose.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        mBinding.lastPlayedGroupFull.setVisibility(GONE);
      }
    });

    mBinding.tvLock.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        toggleLock();
      }
    });

    // With a listener set, a tap moves AVAILABLE to APPLYING and asks for the mic, moves APPLYING
    // back to AVAILABLE and cancels, and in UNAVAILABLE only shows a toast and reports it. With no
    // listener, taps do nothing.
    mBinding.tvMic.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mMicLinkListener != null) {
          switch (mCurrentMicState) {
            case MIC_STATE_AVAILABLE:
              setMicState(MIC_STATE_APPLYING);
              mMicLinkListener.applyMic();
              break;
            case MIC_STATE_APPLYING:
              setMicState(MIC_STATE_AVAILABLE);
              Toaster.show(mContext, R.string.mic_state_cancel);
              mMicLinkListener.cancelMic();
              break;
            case MIC_STATE_UNAVAILABLE:
              Toaster.show(mContext, R.string.mic_state_unavailable);
              mMicLinkListener.micUnavailable();
              break;
          }
        }
      }
    });
  }

  private long lastPlayedTime = 0;
  /**
   * Seek range in ms for a swipe across the full view width: 90 s.
   */
  private final long MAX_SLIDE_TIME = 90000;

  /**
   * Holds one of the TYPE_ constants for the current touch; gestureFinished resets it to
   * TYPE_NOT_STARTED.
   */
  private int currentGuestureType;
  private boolean isLock = false;
  private Context mContext;
  private TextView progressTv;
  private ImageView ffFrIv;
  private View ffFrGroup;
  private ImageView loadingIamge;
  private AnimationDrawable mAnimation;

  @SuppressWarnings("FieldCanBeLocal")
  private MyGestureListener mGestureListener;


  /**
   * Connects the video view and controller to this view's handler and listeners. setViews must run
   * first, since every view field used here is assigned there.
   */
  private void initPlayer() {
    // init player
    liveVideoView.setMediaController(mediaController);

    // set handler
    mediaController.setMainHandler(handler);

    mediaController.setOnScreenOrientationButtonClick(onScreenOrientationButtonClick);

    // set listener
    mediaController.setControllerListener(controllerListener);

    liveVideoView.setOnPreparedListener(onPreparedListener);

    liveVideoView.setOnCompletionListener(onCompletionListener);

    liveVideoView.setOnBufferingUpdateListener(bufferingUpdateListener);

    liveVideoView.setMediaBufferingIndicator(loadingView);

    liveVideoView.setOnPlayingLagListener(mOnPlayingLagListener);

    liveVideoView.setMainHandler(handler);

    liveVideoView.setOnSeekCompleteListener(onSeekCompleteListener);

    // Default headers that setVideoAddress falls back to when given a null map.
    defaultHeader.put("Referer", "http://player.example\r\n");
    mGestureListener = new MyGestureListener();
    mGestureDetector = new GestureDetector(mContext, mGestureListener);

    // The loading image's background must be an AnimationDrawable, or this cast fails.
    AnimationDrawable frameAnim = (AnimationDrawable) mBinding.imLoading.getBackground();
    frameAnim.start();

    // The small tips image shows only on the first init ever; the stored flag suppresses it
    // afterwards.
    if (!PreferenceUtil.getBoolean("small_screen_tips_shown", false)) {
      mBinding.ivTips.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_tips_small));
      mBinding.ivTips.setVisibility(View.VISIBLE);
      PreferenceUtil.putBoolean("small_screen_tips_shown", true);
    }

    liveVideoView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
      @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
        // apply the aspect ratio once after each orientation change
        if (!ratioSet) {
          // setPortrait clears ratioSet again, so ratioSet is set true only after it returns; in
          // that order the next layout pass does not repeat this block.
          if (portrait) {
            setPortrait();
            setAspectRatio(4);
          } else {
            setAspectRatio(3);
          }
          ratioSet = true;
        }
      }
    });
  }

  /**
   * Shows the hint with the formatted time and posts message 320 to hide it
   * LAST_POS_TV_FLOATING_TIME ms later. The stored value is also where a tap on the hint seeks to.
   */
  public void setLastPlayedTime(long lastPlayedTime) {
    this.lastPlayedTime = lastPlayedTime;
    mBinding.tvLastPlayed
        .setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.last_played_to),
                                             StringUtils.generateTime(lastPlayedTime))));
    mBinding.lastPlayedGroupFull.setVisibility(VISIBLE);
    handler.sendEmptyMessageDelayed(320, LAST_POS_TV_FLOATING_TIME);
  }

  /**
   * Seeks the video view, then reports onResume to the state listener when one is set.
   */
  public void seekTo(long pos) {
    liveVideoView.seekTo(pos);
    handler.sendEmptyMessage(16);
    if (onPlayerStateChangeListener != null) {
      onPlayerStateChangeListener.onResume();
    }
  }

  /**
   * Returns 0 while the video view field is still unassigned.
   */
  public long getCurrentPos() {
    return liveVideoView != null ? liveVideoView.getCurrentPosition() : 0;
  }

  public YDPlayerView(Context context) {
    super(context);
    initView(context);
  }

  public YDPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * 显示加载框
   */
  private RelativeLayout loadingView;
  /**
   * 播发器
   */
  private IjkVideoView liveVideoView;
  /**
   * 百分比
   */
  private TextView loadingRateTv;
  private TextView durationTv;
  // 传过来设置默认背景图片
  private ImageView bgDefaultIV;

  private MediaController mediaController;

  /**
   * The order matters: setViews assigns the fields that the loading animation, setListeners and
   * initPlayer then read.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    setViews();
    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.loading_animation);
    loadingIamge.startAnimation(hyperspaceJumpAnimation);
    setListeners();
    initPlayer();
  }

  /**
   * Shows the buffer percentage and reports onBufferStart once per buffering stretch.
   * bufferStarted is cleared again by prepare, start and seek completion.
   */
  private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener =
      new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int rate) {
          loadingRateTv.setText(String.valueOf(rate) + "%");
          if (!bufferStarted && onPlayerStateChangeListener != null) {
            bufferStarted = true;
            onPlayerStateChangeListener.onBufferStart();
          }
        }
      };

  private boolean bufferStarted = false;

  /**
   * Resets the percentage text, ends a buffering stretch that was reported, then applies a pending
   * pause request.
   */
  private IjkMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IjkMediaPlayer.OnSeekCompleteListener() {
    @Override public void onSeekComplete(IMediaPlayer mp) {
      loadingRateTv.setText("0%");
      if (bufferStarted) {
        bufferStarted = false;
        if (onPlayerStateChangeListener != null) {
          onPlayerStateChangeListener.onBufferEnd();
        }
      }
      if (interupttedAsPauseState) {
        pause();
        interupttedAsPauseState = false;
      }
    }
  };

  /**
   * Fades out the default background and resets the reload counter, so a later failure gets the
   * full retry count. It also shows the duration as "/" plus the formatted time.
   */
  private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
    @Override public void onPrepared(IMediaPlayer mp) {
      if (bgDefaultIV.getVisibility() == View.VISIBLE) {
        bgDefaultIV.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.controller_fade_out));
        bgDefaultIV.setVisibility(View.GONE);
      }
      reloadCount = 0;
      videoDuration = liveVideoView.getDuration();
      durationTv.setText("/" + StringUtils.generateTime(videoDuration));
      handler.sendEmptyMessage(16);
      bufferStarted = false;
      if (onPlayerStateChangeListener != null) {
        onPlayerStateChangeListener.onResume();
        onPlayerStateChangeListener.onBufferEnd();
      }
    }
  };

  /**
   * Live streams try a reload on completion instead of sending message 15. The state listener
   * hears onComplete either way, even when reload declines.
   */
  private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
    @Override public void onCompletion(IMediaPlayer mp) {
      if (isLive) {
        reload();
      } else {
        handler.sendEmptyMessage(15);
      }
      if (onPlayerStateChangeListener != null) {
        onPlayerStateChangeListener.onComplete();
      }
    }
  };

  private PlayerInterface.OnControllerShowAndHideInterface onControllerShowAndHideInterface;

  private PlayerInterface.onPlayerStateChangeListener onPlayerStateChangeListener = null;

  private PlayerInterface.playControlGroupFunctionListener playControlGroupFunctionListener = null;

  /**
   * Toggles the host activity's requested orientation; mContext must be an Activity. Leaving
   * landscape while locked unlocks first, so the inner controller is visible again.
   */
  private PlayerInterface.OnScreenOrientationButtonClick onScreenOrientationButtonClick =
      new PlayerInterface.OnScreenOrientationButtonClick() {
    @Override public void onScreenOrientationClicked() {
      if (YDPlayerView.this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        //如果是横屏
        if (isLock) {
          toggleLock();
        }
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else if (YDPlayerView.this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
      mediaController.hide();
    }
  };

  /**
   * Forwards lag start and end events to the listener set through setOnPlayingLagListener, if any.
   */
  private OnPlayingLagListener mOnPlayingLagListener = new OnPlayingLagListener() {
    private boolean isLagCausedBySeekTo = false;

    @Override
    public void onLagStart() {
      if (onPlayingLagListenerFromOutside != null) {
        onPlayingLagListenerFromOutside.onLagStart();
      }
    }

    @Override
    public void onLagEnd(int time) {
      // For live streams this flag flips on each lag end; for other streams it is kept false.
      if (!isLagCausedBySeekTo && isLive) {
        isLagCausedBySeekTo = true;
      } else {
        isLagCausedBySeekTo = false;
      }

      if (onPlayingLagListenerFromOutside != null) {
        onPlayingLagListenerFromOutside.onLagEnd(time);
      }
    }
  };

  private TextView btnSpeed;

  private void setListeners() {
    btnSpeed.setOnClickListener(this);
    btnSpeedPop.setOnClickListener(this);
  }

  /**
   * Loads the native player libraries. A failure is logged and swallowed, so the view lookups
   * below still run.
   */
  private void setViews() {
    try {
      IjkMediaPlayer.loadLibrariesOnce(null);
      IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    } catch (Throwable e) {
      Log.e("YDplayer", "loadLibraries error", e);
    }

    liveVideoView = mBinding.viewLivePlayer;
    btnSpeed = mBinding.innerMc.tvSpeed;
    btnSpeedPop = mBinding.tvSpeedPop;

    loadingView = mBinding.loadingGroup;
    loadingRateTv = mBinding.loadingRate;
    durationTv = mBinding.tvDuration;
    bgDefaultIV = mBinding.ivDefault;

    ffFrGroup = mBinding.ffFrGroup;
    progressTv = mBinding.tvProgress;
    ffFrIv = mBinding.ivFfFr;
    loadingIamge = mBinding.imLoading;

    mediaController = mBinding.mediaController;
  }

  private TextView btnSpeedPop;

  public void setActivity(Activity activity) {
    mAcitivity = activity;
  }

  /**
   * Hides both speed buttons whatever isLive is, then passes the value to the bindings and the
   * controller.
   */
  public void setIsLive(boolean isLive) {
    this.isLive = isLive;
    mBinding.setIsLive(isLive);
    btnSpeed.setVisibility(View.GONE);
    btnSpeedPop.setVisibility(GONE);
    mBinding.innerMc.setIsLive(isLive);
    mediaController.setIsLive(isLive);
  }

  /**
   * Keeps the listener so initPlayer can hand it to the controller when it is set before inflation
   * finishes.
   */
  public void setControllerListener(ControllerClickListener controllerListener) {
    if (mediaController != null) {
      mediaController.setControllerListener(controllerListener);
    }
    this.controllerListener = controllerListener;
  }

  public void setShowRightController(boolean showRightController) {
    this.showRightController = showRightController;
  }

  /**
   * Looks up the background image by id and does nothing if it is not found.
   */
  public void setBgImage(int resId) {
    ImageView iv_default = (ImageView) findViewById(R.id.iv_default);
    if (iv_default != null) {
      iv_default.setImageResource(resId);
    }
  }

  public void hideSpeedBtn() {
    btnSpeed.setVisibility(View.GONE);
    btnSpeedPop.setVisibility(GONE);
  }

  public void setVideoAddress(String videoAddress, boolean isLive) {
    setVideoAddress(Uri.parse(videoAddress), null, isLive, null);
  }

  public void setVideoAddress(String videoAddress, String ratios, boolean isLive) {
    setVideoAddress(Uri.parse(videoAddress), ratios, isLive, null);
  }

  public void setVideoAddress(String videoAddress, boolean isLive, Map<String, String> headerMap) {
    setVideoAddress(Uri.parse(videoAddress), null, isLive, headerMap);
  }

  public void setVideoAddress(String videoAddress, String ratios, boolean isLive, Map<String, String> headerMap) {
    setVideoAddress(Uri.parse(videoAddress), ratios, isLive, headerMap);
  }

  /**
   * Stops any current playback, shows the default background and loading overlay, stores the
   * address and headers for reload, resets the speed labels to 1x and starts playback. A null
   * headerMap falls back to defaultHeader, and empty ratios keep the previous resolution label.
   */
  public void setVideoAddress(Uri videoAddress, String ratios, boolean isLive, Map<String, String> headerMap) {
    if (videoAddress != null) {
      Log.d(toString(), "video url:" + videoAddress.toString());
    }
    if (liveVideoView.isPlaying()) {
      liveVideoView.stopPlayback();
    }
    if (bgDefaultIV.getVisibility() != View.VISIBLE) {
      bgDefaultIV.setVisibility(View.VISIBLE);
    }
    loadingView.setVisibility(View.VISIBLE);
    if (headerMap == null) {
      this.headerMap = defaultHeader;
    } else {
      this.headerMap = headerMap;
    }
    this.uri = videoAddress;
    setIsLive(isLive);
    loadingRateTv.setText("0%");

    if (!TextUtils.isEmpty(ratios)) {
      currentRatio = ratios;
      mBinding.innerMc.tvResolution.setText(currentRatio);
    }
    liveVideoView.setVideoURI(videoAddress, this.headerMap);
    currentSpeedIndex = 0;
    btnSpeed.setText(speedNameArray[currentSpeedIndex]);
    btnSpeedPop.setText(speedNameArray[currentSpeedIndex]);
    liveVideoView.start();
  }

  public void showController() {
    if (mediaController != null) {
      mediaController.show();
    }
  }

  public void hideController() {
    if (mediaController != null) {
      mediaController.hide();
    }
  }

  public void seekBack() {
    if (liveVideoView != null) {
      liveVideoView.setSeekBack(true);
    }
  }


  public void setShowLines(boolean show) {
    if (mBinding != null && mBinding.innerMc != null) {
      mBinding.innerMc.setHasLines(show);
    }
  }

  public void setShowKeyFrames(boolean show) {
    if (mBinding != null && mBinding.innerMc != null) {
      mBinding.innerMc.setHasKeys(show);
    }
  }

  /**
   * On the first call the target starts at the current position. Each call moves it by
   * MAX_SLIDE_TIME times the fraction of the width swiped in this scroll step, then clamps it to
   * [0, videoDuration]. For a 1000 px view and a 50 px step to the right, percent is 0.05, so the
   * target moves 4500 ms.
   */
  private void onProgressSlide(float percent) {
    if (toProgress == -1) {
      toProgress = liveVideoView.getCurrentPosition();
    }

    toProgress += (long) (MAX_SLIDE_TIME * percent);
    if (toProgress > videoDuration) {
      toProgress = videoDuration;
    } else if (toProgress < 0) {
      toProgress = 0;
    }
    progressTv.setText(StringUtils.generateTime(toProgress));
    // Marks the controller as dragging and shows the target on its progress bar without seeking;
    // endGesture does the actual seek.
    mediaController.setmDragging(true);
    mediaController.showProgressAS(toProgress);
  }

  /**
   * Runs on finger up. A progress gesture with no slide (toProgress still -1) only resets; one
   * with a target seeks there and hides the overlay at once. Any other type, no gesture included,
   * posts message 201 to hide the overlay after GESTURE_DELAY_TYPE ms.
   */
  private void endGesture() {
    if (currentGuestureType == TYPE_PROGRESS) {
      if (toProgress == -1) {
        Log.d("END GESTURE", "END GESTURE");
        liveVideoView.setHasChangedProgress(false);
        mGestureListener.gestureFinished();
        return;
      }
      liveVideoView.setHasChangedProgress(true);
      liveVideoView.seekTo(toProgress);
      handler.sendEmptyMessage(16);
      ffFrGroup.setVisibility(GONE);
    } else {
      handler.sendEmptyMessageDelayed(201, GESTURE_DELAY_TYPE);
    }
    mGestureListener.gestureFinished();
    toProgress = -1;
  }

  public void setInterupttedAsPauseState(boolean interupttedAsPauseState) {
    this.interupttedAsPauseState = interupttedAsPauseState;
  }

  public void setOnScreenOrientationButtonClick(PlayerInterface.OnScreenOrientationButtonClick onScreenOrientationButtonClick) {
    this.onScreenOrientationButtonClick = onScreenOrientationButtonClick;
    if (mediaController != null) {
      mediaController.setOnScreenOrientationButtonClick(this.onScreenOrientationButtonClick);
    }
  }

  public void setOnControllerShowAndHideInterface(PlayerInterface.OnControllerShowAndHideInterface onControllerShowAndHideInterface) {
    this.onControllerShowAndHideInterface = onControllerShowAndHideInterface;
  }

  public PlayerInterface.onPlayerStateChangeListener getOnPlayerStateChangeListener() {
    return onPlayerStateChangeListener;
  }

  public void setOnPlayerStateChangeListener(PlayerInterface.onPlayerStateChangeListener onPlayerStateChangeListener) {
    this.onPlayerStateChangeListener = onPlayerStateChangeListener;
  }

  private OnPlayingLagListener onPlayingLagListenerFromOutside;

  /**
   * Re-registers the internal lag listener with the video view; that listener forwards to the one
   * given here.
   */
  public void setOnPlayingLagListener(OnPlayingLagListener onPlayingLagListenerFromOutside) {
    this.onPlayingLagListenerFromOutside = onPlayingLagListenerFromOutside;
    if (liveVideoView != null) {
      liveVideoView.setOnPlayingLagListener(mOnPlayingLagListener);
    }
  }

  /**
   * Stores the flag and passes it to the controller when the controller exists.
   */
  public void setShowMediaController(boolean showMediaController) {
    this.showMediaController = showMediaController;
    if (mediaController != null) {
      mediaController.setShowController(showMediaController);
    }
  }

  public PlayerInterface.playControlGroupFunctionListener getPlayControlGroupFunctionListener() {
    return playControlGroupFunctionListener;
  }

  public void setPlayControlGroupFunctionListener(PlayerInterface.playControlGroupFunctionListener playControlGroupFunctionListener) {
    this.playControlGroupFunctionListener = playControlGroupFunctionListener;
  }

  private static final int TYPE_NOT_STARTED = 0;
  private static final int TYPE_PROGRESS = 1;
  private static final int TYPE_VOLUME = 2;
  private static final int TYPE_LUMIA = 3;

  private boolean showMediaController = true;
  private GestureDetector mGestureDetector;

  /**
   * Swipe gestures are off while the activity requests portrait, unless enableSwipeOnPotrait is
   * set; mContext must be an Activity. Events always reach the children through super, and
   * endGesture runs only on an ACTION_UP that the detector did not report as handled.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !enableSwipeOnPotrait) {
      return super.dispatchTouchEvent(ev);
    }
    if (mGestureDetector.onTouchEvent(ev)) {
      return super.dispatchTouchEvent(ev);
    }

    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_UP:
        endGesture();
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  public void switchOrientation() {
    if (onScreenOrientationButtonClick != null) {
      onScreenOrientationButtonClick.onScreenOrientationClicked();
    }
  }


  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_speed || id == R.id.tv_speed_pop) {
      speedClick();
    }
  }

  /**
   * Cycles 1x, 1.2x, 1.5x, 2x and back to 1x: the index goes 0, 1, 2, 3, then (3 + 1) % 4 = 0.
   * Below API 23, a notice dialog appears on the first tap ever. The flag is committed before the
   * dialog shows, so the dialog never appears again, even if dismissed at once.
   */
  public void speedClick() {
    if (Build.VERSION.SDK_INT < 23) {

      if (!PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(SP_SPEED_FLAG_UNDER_23, false)) {

        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(SP_SPEED_FLAG_UNDER_23, true).commit();
        new AlertDialog.Builder(mContext).setMessage(R.string.speed_under_23_message).setNegativeButton("知道了", null).show();
      }
    }
    currentSpeedIndex += 1;
    currentSpeedIndex %= speedNameArray.length;
    btnSpeed.setText(speedNameArray[currentSpeedIndex]);
    btnSpeedPop.setText(speedNameArray[currentSpeedIndex]);
    if (playControlGroupFunctionListener != null) {
      playControlGroupFunctionListener.onSpeedChanged(speedArray[currentSpeedIndex]);
    }
    liveVideoView.setSpeed(speedArray[currentSpeedIndex]);
  }

  /**
   * Starts playback, clears bufferStarted and reports onStart followed by onBufferEnd.
   */
  public void start() {
    handler.sendEmptyMessage(16);
    liveVideoView.start();
    bufferStarted = false;
    if (onPlayerStateChangeListener != null) {
      onPlayerStateChangeListener.onStart();
      onPlayerStateChangeListener.onBufferEnd();
    }
  }

  public void resume() {
    handler.sendEmptyMessage(16);
    liveVideoView.resume();
    if (onPlayerStateChangeListener != null) {
      onPlayerStateChangeListener.onResume();
    }
  }

  public void pause() {
    handler.sendEmptyMessage(15);
    liveVideoView.pause();
    if (onPlayerStateChangeListener != null) {
      onPlayerStateChangeListener.onPause();
    }
  }

  public void stop() {
    handler.sendEmptyMessage(15);
    liveVideoView.stopPlayback();
    if (onPlayerStateChangeListener != null) {
      onPlayerStateChangeListener.onStop();
    }
  }

  public void back() {
    handler.sendEmptyMessage(16);
    liveVideoView.back();
  }

  /**
   * Any exception thrown by the video view is printed and treated as not playing.
   */
  public boolean isPlaying() {
    try {
      if (liveVideoView.isPlaying()) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Any exception thrown by the video view is printed and treated as not buffering.
   */
  public boolean isBuffering() {
    try {
      if (liveVideoView.isBuffering()) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public boolean isEnableSwipeOnPotrait() {
    return enableSwipeOnPotrait;
  }

  public void logPauseState() {
    if (liveVideoView != null) {
      liveVideoView.logPauseState();
    }
  }

  public void trySeekBack() {
    if (liveVideoView != null) {
      liveVideoView.trySeekBack();
    }
  }

  public void setEnableSwipeOnPotrait(boolean enableSwipeOnPotrait) {
    this.enableSwipeOnPotrait = enableSwipeOnPotrait;
  }

  public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
    if (liveVideoView != null) {
      liveVideoView.setOnErrorListener(onErrorListener);
    }
  }

  /**
   * Read at the next setPortrait or setLandscape call.
   */
  public void setFixedSize(boolean fixedSize) {
    this.fixedSize = fixedSize;
  }

  public Bitmap getBitmap() {
    return liveVideoView.getBitmap();
  }

  public boolean isLock() {
    return isLock;
  }

  public void enterBackground() {
    liveVideoView.enterBackground();
  }

  public void stopBackgroundPlay() {
    liveVideoView.stopBackgroundPlay();
  }

  public boolean isBackgroundPlayEnabled() {
    return liveVideoView.isBackgroundPlayEnabled();
  }

  /**
   * Turns scroll events into one gesture per touch, chosen on its first scroll step and kept until
   * gestureFinished. Horizontal swipes seek, vertical swipes in the left 40% change brightness,
   * and vertical swipes in the right 40% change volume. startVolume and startLumia hold the value
   * at gesture start, so each adjustment applies to the total finger offset rather than adding per
   * step.
   */
  private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
    private int startVolume = -1;
    private float startLumia = -1;

    @Override
    public boolean onScroll(final MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // No gestures are handled while the screen is locked.
      if (e1 != null && e2 != null && !isLock) {
        float firstX = e1.getAxisValue(0);
        float firstY = e1.getAxisValue(1);

        float x = e2.getAxisValue(0) - firstX;
        float y = e2.getAxisValue(1) - firstY;

        Rect rect = new Rect();
        getDrawingRect(rect);
        // Touches that begin within 200 px of the view's bottom edge are ignored.
        if (rect.bottom - firstY < 200) {
          return false;
        }
        // GestureDetector distances are previous minus current position; negating them makes
        // positive mean the finger moved right or down.
        distanceX *= -1;
        distanceY *= -1;

        if (currentGuestureType == TYPE_NOT_STARTED) {
          // A vertical first step in the middle 20% of the width leaves the type NOT_STARTED but
          // still shows the overlay, so the next step classifies again.
          if (Math.abs(distanceY) > Math.abs(distanceX)) {
            if (firstX < rect.width() * 0.4) {
              currentGuestureType = TYPE_LUMIA;
              mBinding.ivFfFr.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_video_lumia));
            } else if (firstX > rect.width() * 0.6) {
              currentGuestureType = TYPE_VOLUME;
              mBinding.ivFfFr.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_video_volume));
            }
            mBinding.setTypeProgress(true);
            mBinding.ffFrGroup.setVisibility(VISIBLE);
          } else {
            // Seeking is not offered on live streams, so a horizontal start stays unclassified.
            if (isLive) {
              return false;
            }
            currentGuestureType = TYPE_PROGRESS;
            mBinding.setTypeProgress(false);
          }
          // The classifying step changes nothing else and returns false.
          return false;
        } else {
          int width = getWidth();
          int height = getHeight();
          switch (currentGuestureType) {
            case TYPE_PROGRESS:
              // Vertical steps during a progress gesture only log and go to the default handler.
              if (Math.abs(distanceY) > Math.abs(distanceX)) {
                if (firstX < rect.width() * 0.4) {
                  Log.d(toString(), "update lumia");
                } else if (firstX > rect.width() * 0.6) {
                  Log.d(toString(), "update volume");
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
              }

              if (ffFrGroup.getVisibility() != View.VISIBLE) {
                // The overlay stays hidden until a step moves at least 0.1 px horizontally.
                if (Math.abs(distanceX) < 0.1) {
                  return super.onScroll(e1, e2, distanceX, distanceY);
                }
                ffFrGroup.setVisibility(VISIBLE);
              }
              if (distanceX > 0.0) {
                ffFrIv.setImageResource(R.drawable.ic_video_ff);
              } else {
                ffFrIv.setImageResource(R.drawable.ic_video_fr);
              }
              // The fraction here is per step (distanceX over width), so onProgressSlide
              // accumulates it into toProgress.
              onProgressSlide(distanceX / width);
              break;
            case TYPE_LUMIA:
              // Brightness and volume use y, the total vertical offset from the touch-down point,
              // over the view height; an upward swipe gives a negative fraction.
              adjustLumia(y / height);
              break;
            case TYPE_VOLUME:
              adjustVolume(y / height);
              break;
          }
          return true;
        }
      }
      return false;
    }

    /**
     * Called from endGesture; clears the type and the saved start values, so the next touch
     * reclassifies and re-reads them.
     */
    public void gestureFinished() {
      currentGuestureType = TYPE_NOT_STARTED;
      startVolume = -1;
      startLumia = -1;
    }

    /**
     * Does nothing until setActivity has been called. volume = startVolume - 2 * percent * max,
     * truncated to int and floored at 0. With max 15, start 7 and a swipe up a quarter of the
     * height (percent -0.25), the step is 7, the volume 14, and the bar shows 14 * 100 / 15 = 93.
     */
    private void adjustVolume(float percent) {
      if (mAcitivity != null) {
        AudioManager audioManager = (AudioManager) mAcitivity.getSystemService(Context.AUDIO_SERVICE);
        if (startVolume == -1) {
          startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = startVolume + (int) (-2 * percent * maxVolume);
        if (volume <= 0) {
          volume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        mBinding.ffGroupProgress.setProgress(volume * 100 / maxVolume);
        Log.d("volume", "volume: " + volume);
      }
    }

    /**
     * A negative window brightness falls back to the system setting, scaled from 0..255 to 0..1.
     * lumia = start - 1.5 * percent, clamped to [0.1, 1]; from 0.5, a swipe up a fifth of the
     * height (percent -0.2) gives 0.8 and a bar value of 80.
     */
    private void adjustLumia(float percent) {
      if (mAcitivity != null) {
        WindowManager.LayoutParams attributes = mAcitivity.getWindow().getAttributes();
        if (startLumia == -1) {
          startLumia = attributes.screenBrightness;
          if (startLumia < 0) {
            startLumia = Settings.System.getInt(mAcitivity.getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
          }
        }
        float lumia = startLumia + (float) (-1.5 * percent);
        if (lumia <= 0.1f) {
          lumia = 0.1f;
        }
        if (lumia >= 1f) {
          lumia = 1f;
        }
        attributes.screenBrightness = lumia;
        mAcitivity.getWindow().setAttributes(attributes);
        mBinding.ffGroupProgress.setProgress((int) (lumia * 100));
        Log.d(toString(), "update lumia: " + lumia);
      }
    }
  }
}
