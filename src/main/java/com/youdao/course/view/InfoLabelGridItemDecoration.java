/*
 * Spaces grid items in a RecyclerView: every item gets the same left and right padding, and the
 * bottom gap depends on the mode. In high-school mode, positions 0 and 4 get the minimum bottom
 * space and every other position gets the large one. In the other mode, all items share one bottom
 * space.
 */
package com.youdao.course.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class InfoLabelGridItemDecoration extends RecyclerView.ItemDecoration {

    private boolean mIsHighSchool = false;

    private int mHorizontalSpace;
    private int mBottomSpace;
    private int mMinBottomSpace;
    private int mLargeBottomSpace;

    public InfoLabelGridItemDecoration(boolean isHighSchool, int horizontalSpace, int bottomSpace, int minBottomSpace, int largeBottomSpace) {
        //是否是高中
        mIsHighSchool = isHighSchool;

        mHorizontalSpace = horizontalSpace;
        mBottomSpace = bottomSpace;
        mMinBottomSpace = minBottomSpace;
        mLargeBottomSpace = largeBottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Uses the layout position from the item's layout params, meaning where the item is laid
        // out in the current pass.
        int positinon = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        if (mIsHighSchool) {
            if (positinon == 0 || positinon == 4) {
                outRect.bottom = mMinBottomSpace;
            } else {
                outRect.bottom = mLargeBottomSpace;
            }
        } else {
            outRect.bottom = mBottomSpace;
        }
        // The same left and right offset on every item means the gap between two neighbours is
        // twice mHorizontalSpace.
        outRect.left = mHorizontalSpace;
        outRect.right = mHorizontalSpace;
    }
}
