/*
 * Adds load-more to SwipeRefreshLayout. Each RecyclerView added as a direct child gets a scroll
 * listener that calls loadMore on a downward scroll once the list cannot scroll any further. The
 * mLoadingMore flag blocks repeat calls until setRefreshing(false) clears it. loadMore is also
 * skipped while a pull refresh shows, while the layout is disabled, or when no listener is set.
 */
package com.youdao.ydchatroom.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull down at the top to refresh (the OnRefreshListener of SwipeRefreshLayout); scroll to the
 * end of the list inside to load more. setRefreshing(false) ends either.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    private OnLoadMoreListener mLoadMoreListener = null;
    private boolean mLoadingMore = false;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            // Clearing the flag here lets the next scroll to the end load again; until
            // setRefreshing(false) is called, the load-more listener never fires a second time.
            mLoadingMore = false;
        }
        super.setRefreshing(refreshing);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only direct RecyclerView children get the listener; a list nested inside another child
        // is not watched.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 limits this to scrolling toward the end, and canScrollVertically(1)
                    // being false means the bottom has been reached.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (mLoadMoreListener != null && isEnabled() && !mLoadingMore && !isRefreshing()) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
