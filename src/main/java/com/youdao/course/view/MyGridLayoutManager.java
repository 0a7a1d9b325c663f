package com.youdao.course.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the key-course list.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
