package com.youdao.course.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.course.R;

/**
 * A ListView with pull-to-refresh (a header pulled down past its height refreshes) and load-more
 * (a footer, tapped or, with auto load, reached by scrolling). The header is the list's first row,
 * so item positions given to listeners are one more than the adapter's.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface ListViewRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f;

    private ListViewRefreshListener mListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private int mHeaderHeight;

    private TextView mFooterView;

    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private boolean mFooterAdded = false;

    private float mLastY = -1;

    public RefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        super.setOnScrollListener(this);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText(R.string.refresh_list_pull_hint);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterView.setText(R.string.refresh_list_load_more);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it is always the last row.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setListViewRefreshListener(ListViewRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            mPullLoading = false;
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderHint.setText(R.string.refresh_list_pull_hint);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText(R.string.refresh_list_load_more);
        }
    }

    /**
     * Shows the refreshing header and calls onRefresh, as a pull would.
     */
    public void autoRefresh() {
        setHeaderHeight(mHeaderHeight);
        startRefresh();
    }

    private void startRefresh() {
        if (mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderHint.setText(R.string.refresh_list_refreshing);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText(R.string.refresh_list_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (!mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (mHeaderView.getHeight() + deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(mHeaderView.getHeight() > mHeaderHeight
                            ? R.string.refresh_list_release_hint : R.string.refresh_list_pull_hint);
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (!mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (mHeaderView.getHeight() > mHeaderHeight) {
                        setHeaderHeight(mHeaderHeight);
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
