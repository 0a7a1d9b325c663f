/*
 * Draws a rounded progress bar: the whole padded width as a track in one color, then the same
 * rounded rectangle cut off at progress / max of that width in a second color. setMax and
 * setProgress store clamped values and call invalidate, so the next onDraw picks them up. mMax
 * stays at least 1, which keeps the division in onDraw defined.
 */
package com.youdao.ydtiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.youdao.ydtiku.R;

/**
 * A flat bar filled from the left in proportion to progress / max (the recording time).
 */
public class HorizontalProgressBar extends View {
    private int mMax = 100;
    private int mProgress = 0;
    /**
     * Both paint colors are read from resources once, in the two-argument constructor, which the
     * one-argument one also goes through.
     */
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.tiku_progress_track));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.tiku_progress));
    }

    public void setMax(int max) {
        // A zero or negative max becomes 1, so onDraw never divides by zero.
        mMax = max > 0 ? max : 1;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Held between 0 and max.
     */
    public void setProgress(int progress) {
        // With max 100, a progress of 150 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Half the padded height as corner radius gives both bars round, pill-shaped ends.
        float radius = (bottom - top) / 2;
        mRect.set(getPaddingLeft(), top, getPaddingLeft() + width, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // Only the right edge moves: with a width of 200 px, progress 30 and max 100, the fill
        // ends 60 px right of the left padding. Because width is a float, the product stays
        // fractional and does not truncate to zero.
        mRect.right = getPaddingLeft() + width * mProgress / mMax;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
