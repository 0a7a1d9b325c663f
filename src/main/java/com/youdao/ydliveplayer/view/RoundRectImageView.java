/*
 * Draws the network image clipped to a rounded rectangle with 4 dp corners, then strokes a border
 * on top when a border width is set. The setters turn a colour resource or a dp width into paint
 * values and call invalidate, so the next onDraw uses them.
 */
package com.youdao.ydliveplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.youdao.ydimage.YDNetworkImageView;

/**
 * A network image with rounded corners and a border; the key-point pictures of a lesson.
 */
public class RoundRectImageView extends YDNetworkImageView {

    private static final float CORNER_DP = 4;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mBorderWidth = 0;

    public RoundRectImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param colorRes a colour resource
     */
    public void setBorderColor(int colorRes) {
        mBorderPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * @param width in dp
     */
    public void setBorderWidth(float width) {
        // dp are converted to pixels with the screen density, for example 1 dp at density 3 gives
        // 3 px.
        mBorderWidth = width * getResources().getDisplayMetrics().density;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        // The clip path is rebuilt from the current size on every draw, so the view needs no extra
        // handling when it is resized.
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        // With the default width of 0, no border is drawn.
        if (mBorderWidth > 0) {
            float half = mBorderWidth / 2;
            // A stroke is centred on its path, so the rectangle is inset by half the stroke. A 2
            // px stroke gives a rectangle from 1 to width minus 1, which keeps the whole line
            // inside the view.
            mRect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
        }
    }
}
