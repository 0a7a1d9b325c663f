/*
 * Draws a horizontal bar in three parts on one line: a reached bar from the left padding to the
 * progress point, then the text (progress plus suffix), then an unreached bar from after the text
 * to the right padding. onMeasure makes the height fit the taller of the text and the bar. The
 * setters keep max above 0 and progress between 0 and max, then redraw.
 */
package com.youdao.course.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar with its progress written as a number inside it: the reached part, then the
 * text (progress + suffix), then the unreached part.
 */
public class NumberProgressBar extends View {

    /**
     * Kept above 0, because setMax ignores 0 and negative values.
     */
    private int mMax = 100;
    private int mProgress = 0;
    private int mReachedBarColor = Color.rgb(66, 145, 241);
    private int mUnreachedBarColor = Color.rgb(204, 204, 204);
    private int mTextColor = Color.rgb(66, 145, 241);
    private String mSuffix = "%";

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness, 2 dp.
     */
    private final float mBarHeight;
    /**
     * Gap of 3 dp on each side of the text.
     */
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * density;
        mTextOffset = 3 * density;
        // Text size in sp, so it follows the user's font scale.
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text's line height or the bar, whichever is taller, plus vertical padding;
        // resolveSize lets an exact or at-most spec cap it.
        int height = (int) (Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight)
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + mSuffix;
        float textWidth = mTextPaint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Example: 1000 px of content width and no padding, with progress 30 of 100, gives
        // reachedEnd 300.
        float reachedEnd = getPaddingLeft() + (mMax > 0 ? width * mProgress / mMax : 0);
        // The text starts 3 dp after the reached end but is pulled left so it never passes the
        // right padding; at 100% it ends at the right edge.
        float textStart = Math.min(reachedEnd + mTextOffset, getWidth() - getPaddingRight() - textWidth);

        mReachedPaint.setColor(mReachedBarColor);
        mUnreachedPaint.setColor(mUnreachedBarColor);
        mTextPaint.setColor(mTextColor);
        // At 0 nothing is drawn before the text.
        if (mProgress > 0) {
            canvas.drawRect(getPaddingLeft(), centerY - mBarHeight / 2, textStart - mTextOffset,
                    centerY + mBarHeight / 2, mReachedPaint);
        }
        // Subtracting half of descent plus ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // Skipped when the text already reaches the right end.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, getWidth() - getPaddingRight(),
                    centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are ignored, not clamped; the old progress stays.
        if (progress <= mMax && progress >= 0) {
            mProgress = progress;
            invalidate();
        }
    }

    public void setReachedBarColor(int color) {
        mReachedBarColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setSuffix(String suffix) {
        // null is treated as no suffix.
        mSuffix = suffix == null ? "" : suffix;
        invalidate();
    }
}
