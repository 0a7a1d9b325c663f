/*
 * Shows the word card as a floating window placed at a touched word. A caller first passes the
 * touch point and word to setTouchPostion, then calls loading(), which sets the arrow and window
 * position and either adds the window or updates and re-shows it. Later, setContent(Word) fills in
 * the result, or loadFailed() offers a tap-to-retry that posts the word to the supplied Handler.
 * Closing only hides the window, and every hide also calls
 * QuickQueryService.removeWebViewHighLight.
 */
package com.youdao.ydtiku.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youdao.ydtiku.R;
import com.youdao.ydtiku.model.Word;
import com.youdao.ydtiku.service.QuickQueryService;
import com.youdao.ydtiku.util.Utils;

public class QuickQueryView extends BaseWordView {
    private WindowManager.LayoutParams mWMParams = null;
    private WindowManager              mWindowManager = null;
    private boolean                    mShowBelowWord = true;
    private Context                    mContext = null;
    private Handler                    mHandler = null;
    private int mInitPosX;
    private int mInitPosY;
    private String mQueryWord = null;

    public QuickQueryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public QuickQueryView(@NonNull Context context) {
        this(context, null);
    }

    private void init() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        int layoutType;
        // Window type by API level: TYPE_TOAST for 19 through 24 and TYPE_PHONE otherwise, so API
        // 24 (N) gets TYPE_TOAST and API 25 gets TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                layoutType = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutType = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // FLAG_WATCH_OUTSIDE_TOUCH sends taps outside the card to onTouchEvent as ACTION_OUTSIDE,
        // where the base class closes the card.
        mWMParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                layoutType,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSPARENT
        );
        mWMParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWMParams.alpha = 1.0f;
        // The window spans the full screen width with x fixed at 0, so only the arrow's left
        // margin points at the touched word.
        mWMParams.width = Utils.getScreenWidth(mContext);
        mWMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Back closes only on a full press: the first DOWN starts tracking and is consumed, and an
        // UP that was tracked and not canceled calls close(); an UP whose DOWN was not tracked
        // here falls through to default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getKeyDispatcherState() == null) {
                handled = super.dispatchKeyEvent(event);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                handled = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null && state.isTracking(event) && !event.isCanceled()) {
                    close();
                    return true;
                }
                handled = super.dispatchKeyEvent(event);
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any hide, including close(), triggers the highlight removal.
        if (visibility == GONE || visibility == INVISIBLE) {
            QuickQueryService.removeWebViewHighLight();
        }
    }

    @Override
    public void loading() {
        super.loading();
        // Arrow and position are set before the window is added or updated so the params carry the
        // new touch point.
        prepareShow();
        // No window token means the card was never added, so it is added; otherwise it was only
        // hidden by close() and is moved and shown again.
        if (getWindowToken() == null) {
            mWindowManager.addView(this, mWMParams);
        } else {
            mWindowManager.updateViewLayout(this, mWMParams);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void loadFailed() {
        super.loadFailed();
        mTVLoading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry posts a message with what 0 and the current word as its object; without a
                // Handler the tap does nothing.
                if (mHandler != null) {
                    mHandler.obtainMessage(0, mQueryWord).sendToTarget();
                }
            }
        });
    }

    @Override
    public void close() {
        setVisibility(GONE);
    }

    public void setContent(Word word) {
        // Uses the word stored by setTouchPostion, and requests layout because the window height
        // wraps the new content.
        loadSucceed();
        setContent(word, mQueryWord);
        requestLayout();
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setTouchPostion(int x, int y, boolean showBelowWord, String queryWord) {
        this.mInitPosX = x;
        this.mInitPosY = y;
        this.mShowBelowWord = showBelowWord;
        this.mQueryWord = queryWord;
    }

    private void prepareShow() {
        setViewState();
        calculateViewParams();
    }

    private void setViewState() {
        // Shown below the word, the up arrow is visible and both containers use the down
        // background; shown above, the reverse.
        mArrowDown.setVisibility(mShowBelowWord ? GONE : VISIBLE );
        mArrowUp.setVisibility(mShowBelowWord ? VISIBLE : GONE );
        mRLContent.setBackgroundResource(mShowBelowWord ? R.drawable.down : R.drawable.up);
        mLLLoading.setBackgroundResource(mShowBelowWord ? R.drawable.down : R.drawable.up);
    }

    private void calculateViewParams() {
        mWMParams.x = 0;
        // If dip2px returns 12 for 6 and -24 for -12, a touch at x 300 gives the arrow a left
        // margin of 288 and an outer margin of -24: the bottom margin for the up arrow, the top
        // margin for the down arrow.
        mWMParams.y = mInitPosY;
        ImageView arrow = mShowBelowWord ? mArrowUp : mArrowDown;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        if (lp != null) {
            if (mShowBelowWord){
                int left = mInitPosX - Utils.dip2px(mContext, 6);
                int bottom = Utils.dip2px(mContext, -12);
                lp.setMargins(left, 0, 0, bottom);
                arrow.setLayoutParams(lp);
            } else {
                int left = mInitPosX - Utils.dip2px(mContext, 6);
                int top = Utils.dip2px(mContext, -12);
                lp.setMargins(left, top, 0, 0);
                arrow.setLayoutParams(lp);
            }
        }
    }
}
