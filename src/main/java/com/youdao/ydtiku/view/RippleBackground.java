/*
 * Draws up to two filled concentric circles behind the layout's children, both growing from the
 * same inner radius out to half the view's shorter side. A ValueAnimator swings the breathing
 * ring's scale between 0 and 1 until stopBreathingAnimation cancels it. The volume ring's scale is
 * pushed in from outside through setRippleScale and cleared by stopVolumeAnimation. Each change
 * invalidates the view, and onDraw skips any ring whose scale is 0.
 */
package com.youdao.ydtiku.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youdao.ydtiku.R;

/**
 * Rings behind the record button: one that breathes (grows and shrinks) while recording, and one
 * whose size follows the voice's volume.
 */
public class RippleBackground extends FrameLayout {
    /**
     * One half-cycle in milliseconds: with REVERSE repeats the ring grows for 800 ms, then shrinks
     * for 800 ms.
     */
    private static final long BREATHING_DURATION = 800;
    /**
     * The rings start at this share of the view's radius, about the size of the button inside.
     */
    private static final float INNER_RATIO = 0.6f;

    private final Paint mBreathingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mVolumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mBreathingAnimator = null;
    private float mBreathingScale = 0f;
    private float mVolumeScale = 0f;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this the rings would never be drawn.
        setWillNotDraw(false);
        mBreathingPaint.setColor(ContextCompat.getColor(context, R.color.tiku_ripple_breathing));
        mVolumePaint.setColor(ContextCompat.getColor(context, R.color.tiku_ripple_volume));
    }

    public void startBreathingAnimation() {
        // A second start while one is running is ignored, so only one animator ever drives
        // mBreathingScale.
        if (mBreathingAnimator != null) {
            return;
        }
        mBreathingAnimator = ValueAnimator.ofFloat(0f, 1f);
        mBreathingAnimator.setDuration(BREATHING_DURATION);
        mBreathingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mBreathingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mBreathingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value runs 0 to 1 and back; at 0 onDraw leaves this ring out.
                mBreathingScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mBreathingAnimator.start();
    }

    public void stopBreathingAnimation() {
        if (mBreathingAnimator != null) {
            mBreathingAnimator.cancel();
            // Clearing the field lets a later start build a fresh animator.
            mBreathingAnimator = null;
        }
        // Resets the scale so the ring disappears at once instead of freezing at its last size.
        mBreathingScale = 0f;
        invalidate();
    }

    public void stopVolumeAnimation() {
        mVolumeScale = 0f;
        invalidate();
    }

    /**
     * The recorder's volume, 0 (quiet) to 1 (loud); values outside are held to that range.
     */
    public void setRippleScale(float scale) {
        mVolumeScale = Math.max(0f, Math.min(scale, 1f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float innerRadius = maxRadius * INNER_RATIO;
        if (mBreathingScale > 0f) {
            // For a 200 x 100 view, maxRadius is 50 and innerRadius 30, so a scale of 0.5 draws a
            // circle of radius 40.
            canvas.drawCircle(cx, cy, innerRadius + (maxRadius - innerRadius) * mBreathingScale, mBreathingPaint);
        }
        if (mVolumeScale > 0f) {
            // Drawn second, so the volume ring covers the breathing ring wherever they overlap.
            canvas.drawCircle(cx, cy, innerRadius + (maxRadius - innerRadius) * mVolumeScale, mVolumePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endlessly repeating animator so it stops invalidating a view that has left
        // the window.
        stopBreathingAnimation();
        super.onDetachedFromWindow();
    }
}
