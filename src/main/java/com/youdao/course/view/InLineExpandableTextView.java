/*
 * Shows text collapsed to a line limit (one by default) with an image toggle, and expands it with
 * a height animation. setText marks a relayout, and the next onMeasure finds the uncapped line
 * count and records the full text height and the collapsed view height. A tap on the image flips
 * the state, stores it per list position, and animates the layout height. While an animation runs,
 * touches are intercepted and onMeasure does only a plain measure. The running animator is kept so
 * that rebinding the view to another position can cancel it.
 */
package com.youdao.course.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class InLineExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 动画的持续时间 ms */
    private static final int DEFAULT_ANIM_DURATION = 200;
    /** 最多可折叠的行数 */
    private static final int MAX_COLLAPSED_LINES = 1;
    /** 是否处于折叠状态 */
    private boolean mCollapsed = true;
    /** 用以显示文字的TextView */
    protected TextView mTvContent;
    /** 用以展开和折叠的按钮*/
    protected ImageView mBtnExpandCollapse;
    /** 最多可折叠的行数 */
    private int mMaxCollapsedLines;
    /** 动画的持续时间 ms */
    private int mAnimationDuration;
    /** Button用于展开的图片 */
    private Drawable mExpandDrawable;
    /** Button用于折叠的图片 */
    private Drawable mCollapseDrawable;

    /**
     * The text colour and size come from styled attributes and can be changed later through
     * setTextColor.
     */
    private int contentTextColor;
    private float contentTextSize;

    /** 是否处于动画状态*/
    private boolean mAnimating;
    /** 当前的折叠和展开动画 */
    private ValueAnimator mAnimator;
    /** 是否需要重新布局*/
    private boolean mRelayout;

    /** 折叠时的高度*/
    private int mCollapsedHeight;
    /** 文字最大可显示行时，实际高度*/
    private int mTextHeightWithMaxLines;
    /** 文字距离底部的距离*/
    private int mMarginBetweenTxtAndBottom;
    /** 折叠状态列表 */
    private SparseBooleanArray mCollapsedStatus;
    /** 折叠的位置*/
    private int mPosition;

    public InLineExpandableTextView(Context context) {
        this(context, null);
    }

    public InLineExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InLineExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("InLineExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void init(AttributeSet attrs) {
        // Each row's collapsed state lives in mCollapsedStatus; a position never toggled reads as
        // collapsed.
        mCollapsedStatus = new SparseBooleanArray();
        TypedArray typedArray =  getContext().obtainStyledAttributes(attrs, R.styleable.InLineExpandableTextView);
        mMaxCollapsedLines = typedArray.getInt(2, MAX_COLLAPSED_LINES);
        mAnimationDuration = typedArray.getInt(0, DEFAULT_ANIM_DURATION);
        mExpandDrawable = typedArray.getDrawable(5);
        mCollapseDrawable = typedArray.getDrawable(1);
        // Drawables missing from the attributes fall back to resource drawables, so both fields
        // are non-null after init unless those resources resolve to null.
        if (mExpandDrawable == null) {
            mExpandDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_coupon_collapse);
        }
        if (mCollapseDrawable == null) {
            mCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_coupon_expand);
        }
        contentTextColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.coupon_voucher_sub_text));
        float density = getResources().getDisplayMetrics().scaledDensity;
        // The default size is 12 scaled by scaledDensity plus 0.5; a scaledDensity of 3.0 gives
        // 36.5 px.
        contentTextSize  = typedArray.getDimension(4, 12 * density + 0.5f);
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        // The view stays GONE until setText receives non-empty text.
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * 寻找本VIEW各个部件的VIEW
     */
    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater is missing, nothing is inflated and the child fields stay null, so later
        // calls that touch them would fail.
        if (inflater != null) {
            inflater.inflate(R.layout.item_inline_expand_collapse, this);
            mTvContent = (TextView) findViewById(R.id.expandable_text);
            mBtnExpandCollapse = (ImageView) findViewById(R.id.expand_collapse);
            mBtnExpandCollapse.setOnClickListener(this);
            setDrawbleAndText();
            mBtnExpandCollapse.setOnClickListener(this);
            mTvContent.setTextColor(contentTextColor);
            // The size is set on the Paint directly and applied to the TextView after inflation.
            mTvContent.getPaint().setTextSize(contentTextSize);
        }
    }

    @Override
    public void onClick(View view) {
        // The toggle is made VISIBLE only when the text exceeds the line limit, so taps while it
        // is INVISIBLE do nothing.
        if (mBtnExpandCollapse.getVisibility() == VISIBLE) {
            // 更改状态
            mCollapsed = !mCollapsed;
            setDrawbleAndText();
            if (mCollapsedStatus != null) {
                mCollapsedStatus.put(mPosition, mCollapsed);
            }

            // 启动折叠和展开动画
            mAnimating = true;
            ValueAnimator valueAnimator;
            if (mCollapsed) {
                // Collapsing animates back to the height recorded by the capped measure pass.
                valueAnimator = ValueAnimator.ofInt(getHeight(), mCollapsedHeight);
            } else {
                new ValueAnimator();
                // Expanding adds the hidden part of the text: a view of 80 with a text of 40 and a
                // full text of 120 animates from 80 to 160.
                valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight() + mTextHeightWithMaxLines - mTvContent.getHeight());
            }

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (int) valueAnimator.getAnimatedValue();
                    // A pixel max height replaces the line cap on the TextView for the length of
                    // the animation.
                    mTvContent.setMaxHeight(height - mMarginBetweenTxtAndBottom);
                    getLayoutParams().height = height;
                    // Every frame sets the flag, but onMeasure skips the two-pass measure while
                    // animating.
                    mRelayout = true;
                    requestLayout();
                }
            });

            valueAnimator.addListener(new ValueAnimator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // With mAnimating cleared and mRelayout left set by the frames, the next
                    // measure runs the full pass again and reapplies the line cap for the new
                    // state.
                    mAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setDuration(mAnimationDuration);
            // Kept so setText(text, position) can cancel an animation still running when the view
            // is rebound.
            mAnimator = valueAnimator;
            valueAnimator.start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 在折叠或展开动画进行时拦截触摸事件
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 隐藏不需要进行onMeasure
        if (!mRelayout || getVisibility() == GONE || mAnimating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        mRelayout=false;
        // Avoid wrong MaxLines value, hide the button first.
        mBtnExpandCollapse.setVisibility(INVISIBLE);
        // Reset the MaxLines property before confirm the LineCount.
        // Because the LineCount may have changed by the hided button.
        mTvContent.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If LineCount is less or equal than mMaxCollapsedLines,
        // the button stays hidden.
        if (mTvContent.getLineCount() > mMaxCollapsedLines) {
            // Get the real height of the TextView,
            // Because the mTvContent.getHeight() may return wrong value,
            // due to the call of setMaxLines() in the following.
            mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);

            // Whatever the current status,
            // set the MaxLines so that we can obtain the value in mCollapsedHeight.
            mTvContent.setMaxLines(mMaxCollapsedLines);
            mBtnExpandCollapse.setVisibility(View.VISIBLE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Save the collapsed height of TextView.
            mCollapsedHeight = getMeasuredHeight();
            if (!mCollapsed) {
                // Expanded: measure again without the cap.
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            // 获取折叠和展开时的页面及间距高度
            if (mCollapsed) {
                // TextView collapsed, get the difference between the height of this view and the TextView.
                mTvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        mMarginBetweenTxtAndBottom = getHeight() - mTvContent.getHeight();
                    }
                });
            }
        }
    }

    /**
     * 获取TextView的正常展开时的实际高度
     * (mTvContent.getHeight() may return wrong value due to the call of setMaxLine())
     * @param textView TextView
     * @return 获取TextView的正常展开时的实际高度
     */
    private static int getRealTextViewHeight(TextView textView) {
        // The line top at index lineCount is the bottom of the last line; 3 lines of 16 px plus 4
        // px of padding give 52. It needs the text layout from the preceding measure.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    /**
     * Set Drawable to Button
     */
    private void setDrawbleAndText() {
        // The collapsed state shows mCollapseDrawable and the expanded state shows
        // mExpandDrawable.
        mBtnExpandCollapse.setImageDrawable(mCollapsed ? mCollapseDrawable : mExpandDrawable);
        // This check uses a fixed count of 1, not mMaxCollapsedLines, and reads the line count
        // from the TextView's current layout.
        if (mTvContent.getLineCount() <= 1) {
            mBtnExpandCollapse.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lets data-binding layouts set the text colour through a "textColor" attribute on this view.
     */
    @BindingAdapter({"textColor"})
    public static void setTextColor(InLineExpandableTextView view, @ColorInt int color) {
        view.setTextColor(color);
    }

    public void setTextColor(@ColorInt int color) {
        contentTextColor = color;
        mTvContent.setTextColor(contentTextColor);
        requestLayout();
    }

    public void setText(@Nullable CharSequence text) {
        mRelayout = true;
        mTvContent.setText(text);
        // Null or empty text hides the whole view; otherwise the next measure recomputes the
        // heights.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setText(@Nullable CharSequence text, int position) {
        mPosition = position;
        mCollapsed = mCollapsedStatus.get(position, true);
        // Cancelling the stored animator also fires onAnimationEnd, which clears mAnimating so the
        // next measure isn't skipped.
        clearAnimation();
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        setText(text);
        setDrawbleAndText();
        // Clears a fixed pixel height left by an animation so the rebound row wraps its new text.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public CharSequence getText() {
        // Returns an empty string when the views haven't been inflated yet.
        return mTvContent == null ? "" :  mTvContent.getText();
    }
}
