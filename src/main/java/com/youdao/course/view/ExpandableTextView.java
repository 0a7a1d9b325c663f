/*
 * Shows a block of text that, when it runs past a line limit, collapses to that limit and shows a
 * text toggle beside a one-line sub text. setText marks the view for relayout, and the next
 * onMeasure measures the text without a cap. It then records the full text height and the
 * collapsed view height, and shows the toggle only if the line count exceeds the limit. A tap on
 * the text or the toggle flips the state, stores it per list position, and animates the layout
 * height between the recorded heights. Setters need onFinishInflate to have run first, because
 * that is where the child views are looked up.
 */
package com.youdao.course.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.device.YDDevice;

/**
 * 可折叠的TextView
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** the default animation dureation */
    private static final int DEFAULT_ANIM_DURATION = 200;

    /** the max count of lines to collapse*/
    private static final int MAX_COLLAPSED_LINES = 5;
    /** indicates whether the is collapsed */
    private boolean mCollapsed = true;
    /** the text view */
    protected TextView mTvContent;
    /** the button to expand and collapse view */
    protected TextView mTvExpandCollapse, mTVSubText;

    /**
     * Toggle labels come from string resources; the colours and sizes come from styled attributes,
     * with resource colours and a size of 14 as fallbacks.
     */
    private String textCollapse, textExpand;
    private int contentTextColor, collapseExpandTextColor;
    private float contentTextSize, collapseExpandTextSize;
    /** max count of lines to collapse */
    private int mMaxCollapsedLines;
    /** duration of the animation */
    private int mAnimationDuration;
    /** indicates whether in the animation */
    private boolean mAnimating;
    /** indicates whether need to relayout */
    private boolean mRelayout;

    /**
     * Measured height of the whole view with the text capped at mMaxCollapsedLines; this is the
     * target of the collapse animation.
     */
    private int mCollapsedHeight;
    /**
     * Full uncapped text height (line tops plus compound padding), used to compute the expand
     * target.
     */
    private int mTextHeightWithMaxLines;
    /**
     * Gap between this view's height and the text's height, subtracted each animation frame so the
     * text's max height follows the animated view height.
     */
    private int mMarginBetweenTxtAndBottom;

    /**
     * Collapsed state keyed by list position; a position never toggled reads as collapsed (true),
     * so reused rows keep their own state.
     */
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void init(AttributeSet attrs) {
        mCollapsedStatus = new SparseBooleanArray();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Styled attributes are read by index, each with a default used when the attribute is
        // absent.
        mMaxCollapsedLines = typedArray.getInt(5, MAX_COLLAPSED_LINES);
        mAnimationDuration = typedArray.getInt(0, DEFAULT_ANIM_DURATION);
        textCollapse = getContext().getString(R.string.text_view_collapse);
        textExpand = getContext().getString(R.string.text_view_expand);
        contentTextColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.title_black));
        contentTextSize  = typedArray.getDimension(4, YDDevice.sp2px(getContext(), 14));
        collapseExpandTextColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.theme_green));
        collapseExpandTextSize = typedArray.getDimension(2, YDDevice.sp2px(getContext(), 14));
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        // The view starts GONE and only becomes visible once setText receives non-empty text.
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * find the views
     */
    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_expand_text_view_collapse, this);
        mTvContent = (TextView) findViewById(R.id.expandable_text);
        mTvContent.setOnClickListener(this);
        mTvExpandCollapse = (TextView) findViewById(R.id.tv_expand_collapse);
        mTVSubText = (TextView) findViewById(R.id.tv_sub_text);
        // Builds the toggle and sub text layout params before colours and sizes are applied; the
        // toggle label depends on mCollapsed.
        setDrawbleAndText();
        mTvExpandCollapse.setOnClickListener(this);
        mTvContent.setTextColor(contentTextColor);
        mTvContent.getPaint().setTextSize(contentTextSize);
        mTvExpandCollapse.setTextColor(collapseExpandTextColor);
        mTvExpandCollapse.getPaint().setTextSize(collapseExpandTextSize);
    }

    @Override
    public void onClick(View view) {
        // The toggle is visible only when the text exceeds the line limit, so taps on short text
        // do nothing.
        if (mTvExpandCollapse.getVisibility() == View.VISIBLE) {
            // 更改状态
            mCollapsed = !mCollapsed;
            setDrawbleAndText();
            if (mCollapsedStatus != null) {
                // Saving the new state under mPosition lets setText(text, position) restore it
                // when a recycled view is bound to this row again.
                mCollapsedStatus.put(mPosition, mCollapsed);
            }

            // 开始动画
            mAnimating = true;
            ValueAnimator valueAnimator;
            if (mCollapsed) {
                new ValueAnimator();
                // Collapsing animates from the current height back to the height recorded while
                // measuring with the line cap.
                valueAnimator = ValueAnimator.ofInt(getHeight(), mCollapsedHeight);
            } else {
                new ValueAnimator();
                // Expanding adds the hidden part of the text to the current height: with a view of
                // 200, a text of 150 and a full text of 400, the animation runs from 200 to 450.
                valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight() + mTextHeightWithMaxLines - mTvContent.getHeight());
            }

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (int) valueAnimator.getAnimatedValue();
                    // setMaxHeight replaces the line cap with a pixel cap on the TextView, so the
                    // text grows or shrinks frame by frame with the view.
                    mTvContent.setMaxHeight(height - mMarginBetweenTxtAndBottom);
                    // Writing a fixed pixel height into the layout params drives the resize;
                    // setText(text, position) later resets it to WRAP_CONTENT.
                    getLayoutParams().height = height;
                    requestLayout();
                }
            });

            valueAnimator.addListener(new ValueAnimator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mAnimating = false;
                    if (mCollapsed) {
                        // After collapsing, the line cap and end ellipsis are restored in place of
                        // the pixel cap, so the text shows whole lines ending in an ellipsis.
                        mTvContent.setMaxLines(mMaxCollapsedLines);
                        mTvContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setDuration(mAnimationDuration);
            valueAnimator.start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 在动画的时候不让点击TextView
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 隐藏时不需要measure
        if (!mRelayout || this.getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The flag is cleared first, so the passes below run once for each setText or setSubText
        // call.
        mRelayout=false;
        // 先隐藏按钮以测出TextView正常展开时的高度
        mTvExpandCollapse.setVisibility(View.GONE);
        // LineCount需要在没有maxLines参数的限制下获得，因为有可能由于隐藏了按钮导致LineCount发生变化。
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 若文本行数超过最大折叠行数则显示按钮，否则保持隐藏。
        if (mTvContent.getLineCount() > mMaxCollapsedLines) {
            //获取TextView正常展开时的高度
            mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);
            //设置折叠时的最大行数
            mTvContent.setMaxLines(mMaxCollapsedLines);
            if(mCollapsed) {
                // The ellipsis is applied only in the collapsed state; an expanded view measured
                // again below shows all of its lines.
                mTvContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            mTvExpandCollapse.setVisibility(View.VISIBLE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            {
                // 将整体高度与TextView高度之差存为mMarginBetweenTxtAndBottom
                mTvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted because getHeight is only valid after layout; the runnable runs
                        // once the measured sizes have been laid out.
                        mMarginBetweenTxtAndBottom = getHeight() - mTvContent.getHeight();
                    }
                });
                // 保存折叠时的高度
                mCollapsedHeight = getMeasuredHeight();
            }
            if (!mCollapsed) {
                // For an expanded row, a third pass without the cap makes the final measured size
                // the full height.
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Get the real height of TextView
     * (mTvContent.getHeight() may return wrong value due to the invoke of setMaxLine())
     */
    private static int getRealTextViewHeight(TextView textView) {
        // getLineTop(lineCount) gives the bottom of the last line; for example, 6 lines of 20 px
        // give 120, and with 5 px of top and bottom padding the result is 130. It needs the text
        // layout from a previous measure.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    private void setDrawbleAndText() {
        // Rebuilt on each call: the toggle sits at the right with a top margin, and its label is
        // the expand text while collapsed and the collapse text while expanded.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, YDDevice.dip2px(getContext(), 12), 0, 0);
        mTvExpandCollapse.setLayoutParams(lp);
        mTvExpandCollapse.setPadding(YDDevice.dip2px(getContext(), 18), YDDevice.dip2px(getContext(), 6), YDDevice.dip2px(getContext(), 17.5f), YDDevice.dip2px(getContext(), 6));
        mTvExpandCollapse.setText(mCollapsed ? textExpand : textCollapse);

        setSubTextAndPosition();
    }

    private void setSubTextAndPosition() {
        // The sub text sits at the left, stops short of the toggle, and is kept to a single
        // ellipsized line.
        RelativeLayout.LayoutParams lpSub = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpSub.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpSub.addRule(RelativeLayout.LEFT_OF, R.id.tv_expand_collapse);
        lpSub.setMargins(0, YDDevice.dip2px(getContext(), 12), YDDevice.dip2px(getContext(), 23), 0);
        mTVSubText.setLayoutParams(lpSub);
        mTVSubText.setMaxLines(1);
        mTVSubText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mTVSubText.setSingleLine();
        mTVSubText.setPadding(0, YDDevice.dip2px(getContext(), 5), 0, YDDevice.dip2px(getContext(), 5f));
    }

    public void setText(@Nullable CharSequence text) {
        mRelayout = true;
        mTvContent.setText(text);
        // Null or empty text hides the whole view; mRelayout makes the next measure redo the
        // height passes.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setText(@Nullable CharSequence text, int position) {
        mPosition = position;
        // Restores the state saved for this position, collapsed by default, before the label and
        // height are reset.
        mCollapsed = mCollapsedStatus.get(position, true);
        clearAnimation();
        setDrawbleAndText();

        mTvExpandCollapse.setText(mCollapsed ? getResources().getString(R.string.text_view_expand) : getResources().getString(R.string.text_view_collapse));
        setText(text);
        // Clears any fixed height left by an earlier animation so the view wraps its content again
        // before remeasuring.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public void setSubText(@Nullable String textSub) {
        // Marks a relayout so the recorded heights are measured again with the sub text in place.
        mRelayout = true;
        setSubTextAndPosition();
        mTVSubText.setText(textSub);
        mTVSubText.setVisibility(TextUtils.isEmpty(textSub) ? GONE : VISIBLE);
        requestLayout();

    }
}
