/*
 * Base popup card for a looked-up word. It inflates a shared layout and shows a loading, failed or
 * content state, and it plays the word's pronunciation through one reused IjkMediaPlayer when the
 * sound-mark row is tapped. Callers call loading(), then either loadSucceed() with setContent() or
 * loadFailed(); each of these toggles the same content and loading containers. Playback state
 * lives in mIsPlaying, which the click handler, the player's completion and error callbacks and
 * onDetachedFromWindow all share. Each of those paths that ends playback restores the idle icon,
 * and the listener's onEnd is sent if one is set. Subclasses decide how the card closes.
 */
package com.youdao.ydtiku.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.common.CswConsts;
import com.youdao.ydtiku.model.Word;

import java.io.IOException;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 *
 * 划词查询界面封装
 */
public abstract class BaseWordView extends FrameLayout {
    protected ImageView mIVLoading;
    protected ImageView mArrowUp;
    protected ImageView mArrowDown;
    protected RelativeLayout mRLRoot;
    protected RelativeLayout mRLContent;
    protected RelativeLayout mLLLoading;
    protected TextView mTVLoading;

    protected TextView mTVWord;
    protected TextView mTVParaphrase1;
    protected TextView mTVParaphrase2;

    protected LinearLayout mLLSoundMark;
    protected TextView mTVSoundMark;
    protected ImageView mIVSoundMark;

    /**
     * Null from detach until the next attach.
     */
    private IjkMediaPlayer mMediaPlayer = null;
    private OnVoiceStateListener mVoiceStateListener = null;
    /**
     * True from the tap that starts a clip until completion, error, a failed load, a restarting
     * tap or detach; it decides whether a tap must stop the player first and whether onEnd is
     * still owed on detach.
     */
    private boolean mIsPlaying = false;

    private Context                 mContext = null;
    /**
     * Frame animation shown on the speaker icon while a clip plays; mBgWordVoice is the still
     * image put back when it stops.
     */
    private AnimationDrawable       mAnimWordPlaying = null;
    private Drawable                mBgWordVoice = null;

    /**
     * Created anew by each startLoadingAnimation call and kept so stopLoadingAnimation can end the
     * latest one.
     */
    private ObjectAnimator          mLoadingAnimation;

    public BaseWordView(Context context) {
        super(context);
        init(context);
    }

    public BaseWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the shared layout into this view and creates the player that pronunciation clicks
     * reuse. It is released when the view is detached and made again when it is attached.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_base_word, this, true);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mMediaPlayer = new IjkMediaPlayer();
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The state and content methods below dereference these fields, so they must be bound
        // before loading(), setContent() or the load methods run.
        mIVLoading = (ImageView) findViewById(R.id.iv_loading);
        mArrowUp = (ImageView) findViewById(R.id.iv_arrow_up);
        mArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
        mRLRoot = (RelativeLayout) findViewById(R.id.rl_quick_query_root);
        mRLContent = (RelativeLayout) findViewById(R.id.rl_content);
        mLLLoading = (RelativeLayout) findViewById(R.id.ll_loading);
        mLLSoundMark = (LinearLayout) findViewById(R.id.ll_soundmark);
        mTVLoading = (TextView) findViewById(R.id.tv_loading);
        mTVWord = (TextView) findViewById(R.id.tv_word);
        mTVParaphrase1 = (TextView) findViewById(R.id.tv_paraphrase1);
        mTVParaphrase2 = (TextView) findViewById(R.id.tv_paraphrase2);
        mTVSoundMark = (TextView) findViewById(R.id.tv_soundmark);

        // The phonetic text uses a font loaded from the app's assets; createFromAsset throws if
        // that asset is missing.
        Typeface mFace=Typeface.createFromAsset(mContext.getAssets(), "font/segoeui.ttf");
        mTVSoundMark.setTypeface(mFace);

        mIVSoundMark = (ImageView) findViewById(R.id.iv_soundmark);

        mBgWordVoice = ContextCompat.getDrawable(mContext, R.drawable.word_voice_playing3);
        // The cast requires this resource to be a frame animation; the call just after puts the
        // still image on the icon so the card starts idle.
        mAnimWordPlaying = (AnimationDrawable) getResources().getDrawable(R.drawable.word_voice_playing);
        stopPlayingAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch delivered to the card closes it before default handling, including outside
        // touches when the window asks for them.
        close();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mMediaPlayer == null) {
            mMediaPlayer = new IjkMediaPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here keeps the native player from outliving the window; a clip cut off by
        // detach still gets its icon reset and onEnd, so listener start and end calls stay paired.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mIsPlaying) {
            mIsPlaying = false;
            stopPlayingAnimation();
            if (mVoiceStateListener != null) {
                mVoiceStateListener.onEnd();
            }
        }
    }

    /**
     *  设置单词内容
     *
     * @param word 单词内容， word 为null 时，由搜索单词生成发音url，并隐藏释义
     * @param queryWord 搜索单词
     */
    public void setContent(Word word, String queryWord) {
        // An empty query returns before touching any view, so the card keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(queryWord)) {
            return;
        }
        mTVWord.setText(queryWord);
        if (word == null) {
            // Without a Word the pronunciation URL is built from the template with the lowercased
            // query, so "Apple" is formatted as "apple"; the sound mark shows only the label and
            // both paraphrase lines are hidden.
            String videoUrl = String.format(CswConsts.QUICK_QUERY_VOICE_URL, queryWord.toLowerCase());
            enableVoice(videoUrl);
            mTVSoundMark.setText("英");
            mTVParaphrase1.setVisibility(GONE);
            mTVParaphrase2.setVisibility(GONE);
            return;
        }

        String videoUrl;
        // A URL carried by the Word wins; the template is only the fallback.
        if (word.getVideoUrl() != null) {
            videoUrl = word.getVideoUrl();
        } else {
            videoUrl = String.format(CswConsts.QUICK_QUERY_VOICE_URL, queryWord.toLowerCase());
        }
        enableVoice(videoUrl);

        List<String> paraphraseList = word.getParaphrase();
        // At most two paraphrases are shown: zero hides both lines, one shows the first, and two
        // or more show the first two, so a list of three drops the third.
        switch (paraphraseList.size()) {
            case 0:
                mTVParaphrase1.setVisibility(GONE);
                mTVParaphrase2.setVisibility(GONE);
                break;
            case 1:
                mTVParaphrase1.setVisibility(VISIBLE);
                mTVParaphrase1.setText(paraphraseList.get(0));
                mTVParaphrase2.setVisibility(GONE);
                break;
            default:
                mTVParaphrase1.setVisibility(VISIBLE);
                mTVParaphrase2.setVisibility(VISIBLE);
                mTVParaphrase1.setText(paraphraseList.get(0));
                mTVParaphrase2.setText(paraphraseList.get(1));
                break;
        }
        String phone = word.getPhone();
        // With a phonetic string the label is followed by it between slashes; otherwise only the
        // label is shown.
        if (!TextUtils.isEmpty(phone)) {
            mTVSoundMark.setText("英/" + phone + "/");
        } else {
            mTVSoundMark.setText("英");
        }
    }

    private void enableVoice(String voiceUrl) {
        // Each call replaces the row's click listener, so a tap always plays the URL from the
        // latest setContent.
        mLLSoundMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during playback stops and resets the player and clears the flag, so the
                // block below then starts the same clip again from the beginning.
                if (mIsPlaying) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mIsPlaying = false;
                    stopPlayingAnimation();
                }
                try {
                    if (mVoiceStateListener != null) {
                        mVoiceStateListener.onStart();
                    }
                    // Listeners are set again on every tap; completion and error both reset the
                    // player so the next tap can call setDataSource again, and both clear
                    // mIsPlaying.
                    mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(IMediaPlayer mediaPlayer, int i, int i1) {
                            if (mVoiceStateListener != null) {
                                mVoiceStateListener.onEnd();
                            }
                            stopPlayingAnimation();
                            mediaPlayer.reset();
                            mIsPlaying = false;
                            return false;
                        }
                    });
                    mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer player) {
                            if (mVoiceStateListener != null) {
                                mVoiceStateListener.onEnd();
                            }
                            stopPlayingAnimation();
                            player.reset();
                            mIsPlaying = false;
                        }
                    });
                    if (!mIsPlaying) {
                        // The flag is set before setDataSource, so if that throws, the catch block
                        // below clears it again.
                        mIsPlaying = true;
                        mMediaPlayer.setDataSource(voiceUrl);
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mMediaPlayer.prepareAsync();
                        mMediaPlayer.start();
                        startPlayingAnimation();
                        // The play event is logged only when the log manager has an instance.
                        if (YDCommonLogManager.getInstance() != null) {
                            YDCommonLogManager.getInstance().logOnlyName(mContext, "paraphrasePlay");
                        }
                    }
                } catch (IOException e) {
                    // A failed load resets the player, restores the icon and reports onEnd to
                    // match the onStart already sent.
                    e.printStackTrace();
                    stopPlayingAnimation();
                    mMediaPlayer.reset();
                    mIsPlaying = false;
                    if (mVoiceStateListener != null) {
                        mVoiceStateListener.onEnd();
                    }
                }
            }
        });

    }

    /**
     *  loading 状态
     */
    public void loading() {
        // The retry listener is cleared so a tap on the text does nothing while loading.
        mRLContent.setVisibility(GONE);
        mIVLoading.setVisibility(VISIBLE);
        mLLLoading.setVisibility(VISIBLE);
        mTVLoading.setOnClickListener(null);
        mTVLoading.setText(R.string.quick_query_loading);
        startLoadingAnimation();
    }

    /**
     * 成功
     */
    public void loadSucceed() {
        // Clearing the text's listener drops any retry action set after a failure.
        mRLContent.setVisibility(VISIBLE);
        mLLLoading.setVisibility(GONE);
        mTVLoading.setOnClickListener(null);
        stopLoadingAnimation();
    }

    /**
     * 失败
     */
    public void loadFailed() {
        mRLContent.setVisibility(GONE);
        mLLLoading.setVisibility(VISIBLE);
        // Only the spinner image is hidden; the text stays to show the failure message, and its
        // listener is left for subclasses to set.
        mIVLoading.setVisibility(GONE);
        mTVLoading.setText(R.string.quick_query_load_failed);
        stopLoadingAnimation();
    }

    /**
     * 关闭界面，由子类实现
     */
    public abstract void close();

    /**
     * The listener gets onStart on each pronunciation tap and onEnd when a clip completes, errors,
     * fails to load or is cut off by detach.
     */
    public void setOnVoiceStateListener(OnVoiceStateListener voiceStateListener) {
        this.mVoiceStateListener = voiceStateListener;
    }

    private void startPlayingAnimation() {
        if (mAnimWordPlaying != null) {
            // setBackground exists from API 16, so on older releases the frame animation is
            // started without being placed on the icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mIVSoundMark.setBackground(mAnimWordPlaying);
            }
            mAnimWordPlaying.start();
        }
    }

    private void stopPlayingAnimation() {
        if (mAnimWordPlaying != null) {
            mAnimWordPlaying.stop();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mIVSoundMark.setBackground(mBgWordVoice);
        }
    }

    /**
     * One full turn every 500 ms at constant speed, repeating until stopped.
     */
    private void startLoadingAnimation() {
        mLoadingAnimation = ObjectAnimator.ofFloat(mIVLoading, "rotation", 0f, 360f);
        mLoadingAnimation.setDuration(500);
        mLoadingAnimation.setInterpolator(new LinearInterpolator());
        mLoadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (mLoadingAnimation != null) {
            // end() jumps to 360 degrees, which looks the same as the start, so the spinner is
            // left upright.
            mLoadingAnimation.end();
        }
    }

    public interface OnVoiceStateListener {
        void onStart();
        void onEnd();
    }
}
