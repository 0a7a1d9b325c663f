/*
 * Draws a row of equal-width title tabs with an underline one tab wide. setTitles rebuilds the
 * tabs, and tapping one asks the bound ViewPager for that page. The underline's position and the
 * highlighted tab change only through scroll and select. dispatchDraw paints the line after the
 * children so it lies over them.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Equal-width text tabs with a line under the current one. Tapping a tab shows that page of the
 * bound ViewPager; the page listener moves the line (scroll) and marks the tab (select).
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private String[] mTitles;
    private int mTabCount;
    private int mTextColor = Color.BLACK;
    /**
     * Colour of the underline and of the selected tab's text.
     */
    private int mIndicatorColor = Color.GREEN;
    private int mSelectedIndex = 0;
    /**
     * Left edge of the underline in pixels, set by scroll.
     */
    private float mTranslationX;
    private final Paint mPaint = new Paint();
    private final float mIndicatorHeight;
    private ViewPager mViewPager;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = 2 * getResources().getDisplayMetrics().density;
    }

    public void setTextColor(int color) {
        // Existing tabs keep their colour until the next select or setTitles.
        mTextColor = color;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        // Reapplies the colours so the selected tab picks up the new one.
        select(mSelectedIndex);
        invalidate();
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        // mTabCount divides the width in scroll and dispatchDraw.
        mTabCount = titles.length;
        removeAllViews();
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setTextSize(16);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the earlier selection; an index past the new tab count highlights no tab.
        select(mSelectedIndex);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * 页面滑动时移动下划线
     */
    public void scroll(int position, float offset) {
        // Guards the division below when no titles are set.
        if (mTabCount == 0) {
            return;
        }
        // With 3 tabs on 1080 px, position 1 and offset 0.5 put the line at 360 * 1.5 = 540.
        mTranslationX = getWidth() / (float) mTabCount * (position + offset);
        invalidate();
    }

    /**
     * 当前页的标签文字用下划线的颜色
     */
    public void select(int position) {
        mSelectedIndex = position;
        // Only recolours the text; the line moves only through scroll.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mIndicatorColor : mTextColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line is painted over them at the bottom edge.
        super.dispatchDraw(canvas);
        if (mTabCount == 0) {
            return;
        }
        mPaint.setColor(mIndicatorColor);
        float tabWidth = getWidth() / (float) mTabCount;
        // A band mIndicatorHeight (2 dp) tall along the bottom edge.
        canvas.drawRect(mTranslationX, getHeight() - mIndicatorHeight, mTranslationX + tabWidth,
                getHeight(), mPaint);
    }
}
