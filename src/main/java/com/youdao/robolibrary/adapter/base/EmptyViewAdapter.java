/*
 * Base RecyclerView adapter that switches between an empty-state view and a list view and asks for
 * more items while scrolling. The constructor registers an observer whose onChanged checks
 * getItemCount: at 0 it shows the empty view and hides the list view, otherwise the reverse. Only
 * onChanged is overridden, so just whole-set notifications switch the views. With a
 * LinearLayoutManager, a scroll listener calls onLoadMore near the end of the list and sets
 * loading. The owner must call setLoaded or oneLoadFinished before another request can be made.
 */
package com.youdao.robolibrary.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class EmptyViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Load more fires when totalItemCount <= lastVisibleItem + 5; with 20 items it fires at last
     * visible position 15 (20 <= 20) but not at 14.
     */
    private static final int visibleThreshold = 5;
    protected RecyclerView.AdapterDataObserver emptyObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Nothing switches until setEmptyViews supplies an empty view; if listView is
                    // null, only the empty view is shown or hidden.
                    if (emptyView != null) {
                        if (getItemCount() == 0) {
                            if (emptyView.getVisibility() != View.VISIBLE)
                                emptyView.setVisibility(View.VISIBLE);
                            if (listView != null && listView.getVisibility() == View.VISIBLE)
                                listView.setVisibility(View.GONE);
                        } else {
                            if (emptyView.getVisibility() == View.VISIBLE)
                                emptyView.setVisibility(View.GONE);
                            if (listView != null && listView.getVisibility() != View.VISIBLE)
                                listView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
    protected View emptyView;
    protected View listView;
    protected OnLoadMoreListener onLoadMoreListener;
    protected int lastVisibleItem;
    protected int totalItemCount;
    protected boolean loading;
    protected boolean stopLoadMore = false;
    /**
     * Item count recorded when the previous load finished, so oneLoadFinished can tell whether the
     * latest load added anything.
     */
    private int lastItemSize = 0;

    public EmptyViewAdapter() {
        super();
        registerAdapterDataObserver(emptyObserver);
    }

    /**
     * @param emptyView 无内容时显示的View
     * @param listView  有内容时显示的View
     */
    public void setEmptyViews(View emptyView, View listView) {
        this.emptyView = emptyView;
        this.listView = listView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Other layout managers get no scroll listener, so onLoadMore is never called for them.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    if (onLoadMoreListener != null && !loading && !stopLoadMore && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        onLoadMoreListener.onLoadMore();
                        // Set after the listener runs, so later scroll events do not request again
                        // until setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    public void setLoaded() {
        loading = false;
    }

    /**
     * An unchanged count means the last load added nothing, so loading stops until
     * setStopLoadMore(false) is called. For example, counts of 20 and then 20 stop it. On the
     * first call lastItemSize is 0, so an empty list stops it at once.
     */
    public void oneLoadFinished() {
        if (lastItemSize == getItemCount()) {
            setStopLoadMore(true);
        }
        setLoaded();
        lastItemSize = getItemCount();
    }

    public void setStopLoadMore(boolean stopLoadMore) {
        this.stopLoadMore = stopLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
