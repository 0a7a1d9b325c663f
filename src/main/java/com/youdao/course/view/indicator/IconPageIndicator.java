/*
 * Shows one icon per page of a ViewPager in a horizontally scrollable row and keeps the current
 * page's icon selected. setViewPager registers this view as the pager's page listener and builds
 * the icons from the adapter, which has to be an IconPagerAdapter. onPageSelected updates the
 * selection, and all three page callbacks are passed on to the listener set with
 * setOnPageChangeListener. setCurrentItem works both ways: it moves the pager and marks the icon.
 */
package com.youdao.course.view.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One icon per page of a ViewPager whose adapter is an IconPagerAdapter; the icon of the current
 * page is in the selected state. Page changes are passed on to the listener set here.
 */
public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Row of icons inside the scroll view; child i belongs to page i.
     */
    private final LinearLayout mIconsLayout;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Kept across notifyDataSetChanged so a rebuild keeps the current icon.
     */
    private int mSelectedIndex;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);
        addView(mIconsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so this listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so its page changes no longer move the icons.
            mViewPager.removeOnPageChangeListener(this);
        }
        PagerAdapter adapter = view.getAdapter();
        // Checked before any state changes, so a failed bind keeps the previous pager.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        mIconsLayout.removeAllViews();
        // The cast throws ClassCastException if the adapter is not an IconPagerAdapter; a pager
        // must already be bound.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        int count = iconAdapter.getCount();
        // 4 dp on each side, so neighbouring icons are 8 dp apart.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(iconAdapter.getIconResId(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mIconsLayout.addView(view, params);
        }
        if (mSelectedIndex >= count) {
            // Clamps to the last page when pages were removed: index 6 with a new count of 3
            // becomes 2; with no pages it becomes 0.
            mSelectedIndex = Math.max(count - 1, 0);
        }
        // Reselects, which also sets the pager's current item.
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        // When this changes the page, the pager calls onPageSelected, which comes back here with
        // the same item.
        mViewPager.setCurrentItem(item);
        int tabCount = mIconsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            // Sets only the selected state; how an icon looks in each state comes from its
            // drawable.
            mIconsLayout.getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the icons before the event is passed on.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
