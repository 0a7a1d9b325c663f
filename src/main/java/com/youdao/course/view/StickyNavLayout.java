/*
 * Stacks a header, a tab bar and a ViewPager, and scrolls the whole layout by up to the header's
 * height. onMeasure sizes the pager to the layout height minus the bar and mNavExtraHeight, so
 * once the header is scrolled off, the bar and pages fill the view. Vertical drags are intercepted
 * while the header is still partly shown, or when the finger moves down and the current page is at
 * its top. onTouchEvent turns those moves into scrollBy, and scrollTo clamps the offset between 0
 * and the header height. The children are looked up by id in onFinishInflate, so they are found
 * only when inflated from XML with those ids.
 */
package com.youdao.course.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youdao.course.R;

/**
 * Course detail body: a header (R.id.id_headerview), the tab bar (R.id.id_navview) and the pages
 * (R.id.id_viewpager), one under the other. Dragging up first scrolls the header away, then the
 * tab bar sticks at the top and the page scrolls; dragging down with the page at its top brings
 * the header back. The pages fill the height below the tab bar and any height added to the bar
 * (addNavHeight, e.g. a live tip under it).
 */
public class StickyNavLayout extends LinearLayout {

    private View mTop;
    private View mNav;
    private ViewPager mViewPager;

    /**
     * Largest scroll offset; it equals the header's measured height.
     */
    private int mTopViewHeight;
    /**
     * Sum of all addNavHeight calls; nothing here resets it.
     */
    private int mNavExtraHeight;
    private final int mTouchSlop;
    private float mLastY;
    /**
     * Set once a move passes the touch slop and cleared when the gesture ends; while set, moves
     * scroll this layout.
     */
    private boolean mDragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_headerview);
        mNav = findViewById(R.id.id_navview);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
    }

    /**
     * 导航栏下方增加的高度（像素）
     */
    public void addNavHeight(int height) {
        // Adds to the previous total; requestLayout makes onMeasure shrink the pager by the new
        // amount.
        mNavExtraHeight += height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mViewPager != null && mNav != null) {
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            // Example: layout 1800, bar 120, extra 60 gives a 1620 px pager. The header is not
            // subtracted because it scrolls out of view.
            int height = getMeasuredHeight() - mNav.getMeasuredHeight() - mNavExtraHeight;
            if (height > 0 && params.height != height) {
                params.height = height;
                // Measures again so the children use the pager's new height; this happens only
                // when the height changed, so the second pass is not repeated on every measure.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updated only when this layout's own size changes.
        mTopViewHeight = mTop == null ? 0 : mTop.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastY is not updated on moves that are not intercepted, so the slop is measured
                // from the touch-down point.
                float dy = y - mLastY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean topHidden = getScrollY() >= mTopViewHeight;
                    // Intercepts while the header is partly visible, in either direction, or when
                    // it is hidden and the finger moves down while the current page cannot scroll
                    // further up. Otherwise the page keeps the move.
                    if (!topHidden || (dy > 0 && !pageCanScrollUp())) {
                        mDragging = true;
                        // Reset so the first scroll in onTouchEvent starts from this point, not
                        // from the touch-down.
                        mLastY = y;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                // Claims the gesture when no child took the down event, so later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                // Starts a drag for moves that reach this view without interception.
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up (negative dy) raises the scroll offset, pushing the
                    // header off the top; scrollTo clamps it.
                    scrollBy(0, (int) -dy);
                    mLastY = y;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the drag.
                mDragging = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps the offset within 0 to mTopViewHeight, so the bar never rises past the top;
        // scrollBy goes through here too.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // Skips scrolls that would not change the offset.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    private boolean pageCanScrollUp() {
        if (mViewPager == null) {
            return false;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            // The page whose left edge equals the pager's scroll x is the one on screen.
            if (page.getLeft() == mViewPager.getScrollX()) {
                View scrollable = findScrollable(page);
                // canScrollVertically(-1) being true means the page is not yet at its top.
                return scrollable != null && scrollable.canScrollVertically(-1);
            }
        }
        return false;
    }

    private static View findScrollable(View view) {
        // Depth-first: returns the view itself or the first descendant that can scroll either way,
        // so a list at its top still counts. Returns null if there is none.
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
