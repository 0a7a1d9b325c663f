package com.youdao.course.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled up to its last item. After a call it waits until the
 * list has grown before calling again, so one page is asked for once and an empty last page ends
 * the loading. setLoading(true) marks a load from the start (e.g. a refresh that cleared the list).
 */
public abstract class RecyclerViewPullUpScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;

    /** 正在加载：等待列表变长 */
    private boolean mLoading = true;

    private int mPreviousTotal = 0;

    public RecyclerViewPullUpScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    public void setLoading(boolean loading) {
        mLoading = loading;
        if (loading) {
            mPreviousTotal = 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        if (!mLoading && dy > 0
                && mLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            mLoading = true;
            onLoadMore();
        }
    }
}
