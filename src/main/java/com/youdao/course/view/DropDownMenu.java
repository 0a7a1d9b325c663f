/*
 * Builds a vertical layout: a 44 dp tab row above a FrameLayout that stacks, bottom to top, the
 * content view, a grey mask and a panel holding one drop-down view per tab. Tabs exist only after
 * setDropDownMenu, which also creates the mask and panel that switchMenu and closeMenu use. Tab i
 * and panel child i share index i. mCurrentTabPosition records which one is open, or -1, and
 * switchMenu, closeMenu and setTabText all key off it.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of filter tabs over a content view; tapping a tab opens its drop-down view over the
 * content (with a dimmed mask), tapping it again, the mask, or closeMenu closes it. setTabText
 * renames the tab whose menu is open.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Row of equal-width tabs, 44 dp high.
     */
    private final LinearLayout mTabMenuView;
    private final FrameLayout mContainerView;
    /**
     * Holds the drop-down views in tab order; child i belongs to tab i, which switchMenu relies
     * on.
     */
    private FrameLayout mPopupMenuViews;
    private View mMaskView;

    /** 打开的菜单，-1 表示都关闭 */
    private int mCurrentTabPosition = -1;

    /**
     * Text colour of the open tab; the other tabs use mUnselectedColor.
     */
    private final int mSelectedColor = Color.rgb(19, 217, 134);
    private final int mUnselectedColor = Color.rgb(51, 51, 51);

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(Color.WHITE);
        addView(mTabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Each tab needs exactly one drop-down view, because switchMenu indexes the tabs and the
        // panel children with the same position.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        mTabMenuView.removeAllViews();
        // Reset because the old tabs are removed; a kept index would point at a new tab.
        mCurrentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        mContainerView.removeAllViews();
        // Index 0 keeps the content at the bottom of the stack, under the mask (1) and the panel
        // (2).
        mContainerView.addView(contentView, 0);

        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(0x88888888);
        mMaskView.setVisibility(GONE);
        // Tapping the dimmed area outside the panel closes the open menu.
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mContainerView.addView(mMaskView, 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            // Every view starts hidden; switchMenu shows only the one for the tapped tab.
            popupView.setVisibility(GONE);
            mPopupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // WRAP_CONTENT height, so the panel covers only what its open view needs and the mask
        // shows below it.
        mContainerView.addView(mPopupMenuViews, 2, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPopupMenuViews.setBackgroundColor(Color.WHITE);
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setText(text);
        tab.setTextColor(mUnselectedColor);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per tab, so each tab opens its own menu.
                switchMenu(position);
            }
        });
        // Width 0 with weight 1 gives all tabs the same width.
        mTabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * 改变打开的菜单对应的 tab 文字
     */
    public void setTabText(String text) {
        // With no menu open there is no tab to rename, so the call does nothing.
        if (mCurrentTabPosition != -1) {
            ((TextView) mTabMenuView.getChildAt(mCurrentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        // Does nothing when already closed. The open view itself stays VISIBLE inside the hidden
        // panel until switchMenu sets it again.
        if (mCurrentTabPosition != -1) {
            ((TextView) mTabMenuView.getChildAt(mCurrentTabPosition)).setTextColor(mUnselectedColor);
            mPopupMenuViews.setVisibility(GONE);
            mMaskView.setVisibility(GONE);
            mCurrentTabPosition = -1;
        }
    }


    private void switchMenu(int position) {
        // Tapping the open tab again closes it.
        if (mCurrentTabPosition == position) {
            closeMenu();
            return;
        }
        // One pass colours tab i and shows panel child i only where i equals position, so
        // switching from tab 0 to tab 2 hides view 0 and shows view 2 without closing the panel.
        for (int i = 0; i < mTabMenuView.getChildCount(); i++) {
            boolean open = i == position;
            ((TextView) mTabMenuView.getChildAt(i)).setTextColor(open ? mSelectedColor : mUnselectedColor);
            mPopupMenuViews.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
        mCurrentTabPosition = position;
    }

    private int dp(int value) {
        // Truncates to whole pixels: 44 dp at density 2.75 gives 121.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
