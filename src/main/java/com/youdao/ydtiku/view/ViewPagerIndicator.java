/*
 * Measures itself as one dot per adapter page, each taking its diameter plus a gap, and draws the
 * row centered in whatever width it is given. The count is read from the pager's adapter on every
 * measure and draw, so until initWithViewPager is called, or while the pager has no adapter, the
 * count is 0 and nothing is drawn. A page selection only redraws, while an adapter data change
 * also remeasures, because the width depends on the count.
 */
package com.youdao.ydtiku.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. It follows the
 * pager's page changes and its adapter's data changes once initWithViewPager has been called.
 */
public class ViewPagerIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in pixels: at density 2 the radius is 6 px and the gap 16 px.
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void initWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Only an adapter already set at this point gets the observer; getCount still reads
        // whatever adapter the pager holds later.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes one step of diameter plus gap: three pages at density 2 give 3 x 28 = 84
        // px, plus padding.
        int width = (int) (getCount() * (2 * mRadius + mGap)) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact parent size, or a smaller at-most limit, override the wanted
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float step = 2 * mRadius + mGap;
        // x is the first dot's center: the row of count steps is centered, then moved in by half a
        // step. For a width of 100 px and three 28 px steps, the centers fall at 22, 50 and 78.
        float x = (getWidth() - count * step) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // mViewPager is set whenever this loop runs, since getCount returns 0 without a pager.
            boolean current = i == mViewPager.getCurrentItem();
            mPaint.setColor(current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }
}
