/*
 * Draws a background as one rounded rectangle whose Paint carries a shadow layer. The rectangle is
 * inset from the bounds by the shadow radius on each side the ShadowProperty marks, leaving room
 * for the blur. onBoundsChange computes that rectangle once per bounds change, and draw only fills
 * it.
 */
package com.youdao.course.view.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A background that draws a (rounded) rectangle of the given colour with a blurred shadow on the
 * sides that the ShadowProperty names; the view needs a software layer for the blur.
 */
public class ShadowViewDrawable extends Drawable {

    /**
     * Read again on each bounds change, so later setters change the inset; the paint's shadow
     * radius and colour stay as the constructor set them.
     */
    private final ShadowProperty mShadowProperty;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mDrawRect = new RectF();
    private final float mRx;
    private final float mRy;

    public ShadowViewDrawable(ShadowProperty shadowProperty, int color, float rx, float ry) {
        mShadowProperty = shadowProperty;
        mRx = rx;
        mRy = ry;
        mPaint.setColor(color);
        // Zero x and y offsets spread the blur evenly around the shape.
        mPaint.setShadowLayer(shadowProperty.getShadowRadius(), 0, 0, shadowProperty.getShadowColor());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets only the marked sides; e.g. radius 8 with only BOTTOM marked on bounds 0,0,100,50
        // gives 0,0,100,42.
        mDrawRect.set(bounds.left + mShadowProperty.getOffset(ShadowProperty.LEFT),
                bounds.top + mShadowProperty.getOffset(ShadowProperty.TOP),
                bounds.right - mShadowProperty.getOffset(ShadowProperty.RIGHT),
                bounds.bottom - mShadowProperty.getOffset(ShadowProperty.BOTTOM));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mDrawRect, mRx, mRy, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the blur and the rounded corners leave pixels partly covered.
        return PixelFormat.TRANSLUCENT;
    }
}
