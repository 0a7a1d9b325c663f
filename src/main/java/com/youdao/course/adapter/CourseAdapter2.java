/*
 * Shows each CourseInfo as a CourseCardView in a RecyclerView and asks a listener for more data
 * when scrolling nears the end. onAttachedToRecyclerView adds a scroll listener, only for a
 * LinearLayoutManager, that calls onLoadMore once the last visible position comes within five
 * items of the total and then sets loading. No further request is made until the caller calls
 * setLoaded after appending data, and setStopLoadMore(true) ends requests for good. A
 * developer-mode flag, read from preferences at construction or set later, is passed to every card
 * when it is bound.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.adapter.base.OnLoadMoreListener;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.view.course.CourseCardView;
import com.youdao.tools.PreferenceUtil;

import java.util.List;

public class CourseAdapter2 extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 4;

    private LayoutInflater mInflater = null;
    private List<CourseInfo> mList = null;
    private Context mContext;
    private boolean mIsDevModeOpen = false;

    public CourseAdapter2(Context context, List<CourseInfo> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        mIsDevModeOpen = PreferenceUtil.getBoolean("is_dev_mode_open", false);
    }


    /**
     * Scroll state shared between the scroll listener and the setters: loading blocks repeat
     * requests, and stopLoadMore blocks all requests.
     */
    protected OnLoadMoreListener onLoadMoreListener;
    protected int totalItemCount;
    protected int lastVisibleItem;
    private static final int visibleThreshold = 5;
    protected boolean loading;
    protected boolean stopLoadMore = false;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Other layout managers get no scroll listener, so load-more never fires for them.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds and
                    // a load is requested; at position 14 it does not.
                    if (!loading && !stopLoadMore && totalItemCount <= (lastVisibleItem +
                            visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so no request goes out again
                        // until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the construction context with the parent's, which is the one the card is
        // created with.
        mContext = parent.getContext();
        CourseCardView cardView = new CourseCardView(mContext);
        return new ItemHolder(cardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // getItemViewType returns VIEW_TYPE_ITEM for every position, so binding happens in the
            // default branch and the footer case binds nothing.
            switch (holder.getItemViewType()) {

                default:
                    ItemHolder itemHolder = (ItemHolder) holder;
                    // The layout position indexes mList, so mList must match what the adapter last
                    // reported to the RecyclerView.
                    final CourseInfo info = mList.get(itemHolder.getLayoutPosition());
                    itemHolder.courseCardView.setData(info, mIsDevModeOpen);
                    itemHolder.courseCardView.setPosition(itemHolder.getAdapterPosition());
                    break;

                case VIEW_TYPE_FOOTER:
                    break;
            }
        }
    }

    public List<CourseInfo> getmList() {
        return mList;
    }

    /**
     * Swaps the list without notifying; the caller must notify the adapter for the change to show.
     */
    public void setmList(List<CourseInfo> mList) {
        this.mList = mList;
    }

    /**
     * Affects only cards bound after this call, because the flag is read in onBindViewHolder.
     */
    public void setIsDevModeOpen(boolean isDevModeOpen) {
        this.mIsDevModeOpen = isDevModeOpen;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Must be called after each load completes, or the scroll listener never requests another
     * page.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setStopLoadMore(boolean stopLoadMore) {
        this.stopLoadMore = stopLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        CourseCardView courseCardView;

        public ItemHolder(View itemView) {
            super(itemView);
            courseCardView = (CourseCardView) itemView;
        }
    }
}
