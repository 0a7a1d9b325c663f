/*
 * Shows a text block with a time label and a toggle that cuts the text to MAX_LINES lines ending
 * in "..." or shows it in full. setText stores the content and marks it as fully shown. The next
 * onLayout, once real line counts exist, either hides the toggle for short text or flips between
 * collapsed and expanded. A click only clears flag and requests layout, so every switch happens
 * inside onLayout.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.drawable.RotateDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static String TAG = CollapsibleTextView.class.getSimpleName();
    private int MAX_LINES = 4;

    private TextView contentTextView, timeTextView, toggleTextView;
    private Spanned contentSpanned;

    /**
     * SPREAD while the full text is shown, SHRINK_UP while it is cut, and NONE when it fits; each
     * handled layout pass moves SPREAD to SHRINK_UP or back.
     */
    private int mState;
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_SHRINK_UP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    private RotateDrawable rotateDrawable;
    /**
     * One-shot guard: onLayout acts only while this is false and sets it at once, so relayouts
     * caused by its own setText and setMaxLines calls change nothing.
     */
    private boolean flag = false;
    /**
     * Set while collapsed, when the TextView reports at most MAX_LINES lines; it stops the next
     * pass from treating the text as short and hiding the toggle.
     */
    private boolean mIsOverMaxLine = false;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_collapsible_text_view, this);
        contentTextView = (TextView) view.findViewById(R.id.iv_announcement_content);
        contentTextView.setVerticalScrollBarEnabled(false); // 一开始不要有scrollbar，否则fadingedge会显示
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        toggleTextView = (TextView) view.findViewById(R.id.iv_announcement_toggle);
        timeTextView = (TextView) view.findViewById(R.id.iv_announcement_time);

        toggleTextView.setOnClickListener(this);
        rotateDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.collapse_notice_drawble);
    }

    /**
     * 用于列表中，数据被改变时调用以设置文字
     */
    public void setText(Spanned content, String time, String toggle) {
        // The full content is kept because the collapsed view shows a shortened copy and expanding
        // restores from here.
        contentSpanned = content;
        contentTextView.setText(content);
        toggleTextView.setText(toggle);
        timeTextView.setText(time);

        // Reset so a reused view starts fully shown and is measured afresh.
        mState = COLLAPSIBLE_STATE_SPREAD;
        mIsOverMaxLine = false;
        flag = false;
        requestLayout(); // 此处调用以重绘
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!flag) {
            flag = true;
            if (contentTextView.getLineCount() <= MAX_LINES && !mIsOverMaxLine) {
                mState = COLLAPSIBLE_STATE_NONE;
                toggleTextView.setVisibility(View.GONE);
                contentTextView.setMaxLines(MAX_LINES + 1);

            } else {
                if (mState == COLLAPSIBLE_STATE_SPREAD) {
                    contentTextView.setMaxLines(MAX_LINES);
                    //在此处设置TextView内容
                    int index = contentTextView.getLayout().getLineEnd(
                            MAX_LINES - 1);
                    // Example: if the fourth line ends at offset 120 of a 300-character text,
                    // characters 0 to 116 are kept and "..." is appended, so the ellipsis replaces
                    // the last three characters of that line; a text ending by then is shown
                    // whole.
                    if (contentSpanned != null && contentSpanned.length() > 0) {
                        SpannedString sTemp = new SpannedString(contentSpanned);
                        if (index < sTemp.length()) {
                            SpannableStringBuilder sDisplayString = new SpannableStringBuilder(sTemp.subSequence(0, index - 3));
                            sDisplayString.append("...");
                            contentTextView.setText(sDisplayString);
                        } else {
                            contentTextView.setText(contentSpanned);
                        }
                    }

                    toggleTextView.setVisibility(View.VISIBLE);
                    toggleTextView.setText(R.string.announcement_toggle_open);
                    rotateDrawable.setLevel(5000);
                    toggleTextView.setCompoundDrawablesWithIntrinsicBounds(rotateDrawable, null, null, null);
                    mState = COLLAPSIBLE_STATE_SHRINK_UP;
                    mIsOverMaxLine = true;
                } else if (mState == COLLAPSIBLE_STATE_SHRINK_UP) {
                    contentTextView.setMaxLines(Integer.MAX_VALUE);
                    if (contentSpanned != null) {
                        contentTextView.setText(contentSpanned);
                    }
                    toggleTextView.setVisibility(View.VISIBLE);
                    toggleTextView.setText(R.string.announcement_toggle_close);
                    // Only the collapse branch attaches this RotateDrawable to the toggle, so this
                    // branch just changes its level.
                    rotateDrawable.setLevel(10000);

                    mState = COLLAPSIBLE_STATE_SPREAD;
                    mIsOverMaxLine = false;
                }
            }
        }
    }

    public void onClick(View v) {
        // Clearing flag lets the next onLayout perform exactly one toggle.
        flag = false;
        requestLayout();
    }
}
