package com.youdao.ydchatroom.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space (px) between the rows of the answer card; none above the first.
 */
public class AnswerCardItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public AnswerCardItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = mSpace;
        }
    }
}
