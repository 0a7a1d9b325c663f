/*
 * Shows the user's key courses in a three-column grid, fetched one page at a time with the user's
 * cookie header. The first page is requested from initControls, later pages when scrolling nears
 * the end of the list, and swipe-to-refresh starts again from page zero. The scroll listener, the
 * refresh listener and the response callbacks share the loading and isRefreshing flags so that
 * requests do not overlap. pageNum advances only after a page has been parsed successfully.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.adapter.KeyCourseAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.key.KeyCourseItem;
import com.youdao.course.view.MyGridLayoutManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.Map;

public class KeyCourseActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(R.id.rv_key_course) private RecyclerView rvKeyCourse;
    @ViewId(R.id.rl_no_network) private RelativeLayout rlNoNetwork;
    @ViewId(R.id.tv_reload) private TextView tvReload;
    @ViewId(R.id.ll_no_key_course) private RelativeLayout llNoKeyCourse;
    @ViewId(R.id.swipe_refresh_layout) private SwipeRefreshLayout mSwipeRefreshLayout;

    private Context mContext;
    private KeyCourseAdapter keyCourseAdapter;
    private ArrayList<KeyCourseItem> keyCourseItemList;

    /**
     * pageSize is sent with each request and also marks the end of the list: a page shorter than
     * it keeps loading true, so no further pages are asked for.
     */
    private static int pageSize = 10;
    private int pageNum = 0;

    /**
     * Number of items left before the end at which the next page is requested.
     */
    private int visibleThreshold = 2;
    private boolean loading = false;
    private boolean isRefreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_key_course;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        final GridLayoutManager mgr = new MyGridLayoutManager(mContext, 3);
        keyCourseAdapter = new KeyCourseAdapter(mContext, mgr);
        keyCourseAdapter.setData(new ArrayList<KeyCourseItem>());
        rvKeyCourse.setLayoutManager(mgr);
        rvKeyCourse.setItemAnimator(null);
        rvKeyCourse.setAdapter(keyCourseAdapter);

        rvKeyCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mgr.getItemCount();
                int lastVisibleItem = mgr.findLastVisibleItemPosition();
                // Example: with 20 items loaded and item 18 the last one visible, 20 <= 18 + 2, so
                // the next page is requested. loading is set first, so further scroll events do
                // nothing until a response clears it.
                if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    // End has been reached, load the next page
                    loading = true;
                    getDataFromServer();
                }
            }
        });

        // Marks a load as in progress before the first request, so that a scroll callback fired
        // during the initial layout does not send a duplicate.
        loading = true;
        getDataFromServer();

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_1),
                getResources().getColor(R.color.refresh_2),
                getResources().getColor(R.color.refresh_3),
                getResources().getColor(R.color.refresh_4));
    }

    @Override
    protected void setListeners() {
        tvReload.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefreshing blocks overlapping refreshes. It is cleared when a request completes
                // or fails.
                if (!isRefreshing) {
                    // Resetting pageNum makes the response replace the adapter's data instead of
                    // appending to it.
                    pageNum = 0;
                    loading = false;
                    getDataFromServer();
                }
                isRefreshing = true;
            }
        });
    }

    public void getDataFromServer() {
        BaseRequest request = new BaseRequest() {
            @Override
            public String getURL() {
                // pageNum is read when the request is built, so the page requested is whatever
                // pageNum holds at that moment.
                return String.format(HttpConsts.MY_KEY_COURSES, pageNum, pageSize);
            }


            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        };
        VolleyManager.getInstance().doStringRequest(request, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                // HttpResultFilter decides between the success and error callbacks. The no-network
                // view is hidden in either case once any response has arrived.
                parseKeyCourses(s);
                rlNoNetwork.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError volleyError) {
                mSwipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
                rlNoNetwork.setVisibility(View.VISIBLE);
            }
        });

    }

    public void parseKeyCourses(String result) {
        HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpSuccess(String data) {
                Logcat.d("data: ", data);
                mSwipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
                keyCourseItemList = new ArrayList<KeyCourseItem>(YJson.getList(data, KeyCourseItem[].class));
                refreshData();
                // pageNum is incremented only after refreshData has run, so refreshData sees 0 for
                // the first page and replaces the data rather than appending it.
                pageNum++;
            }

            @Override
            public void onHttpError(int status, String error) {
                mSwipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
                refreshView();
            }
        });
    }

    /**
     * A null or empty list leaves both the adapter contents and the loading flag as they were; the
     * empty-state view is still updated afterwards.
     */
    public void refreshData() {
        if (keyCourseItemList != null && keyCourseItemList.size() > 0 && keyCourseAdapter != null) {
            if (pageNum == 0) {
                keyCourseAdapter.setData(keyCourseItemList);
            } else {
                keyCourseAdapter.addData(keyCourseItemList);
            }
            // Example with pageSize 10: a page of 7 items sets loading to true and paging stops; a
            // page of 10 sets it to false, so the next scroll near the end fetches page pageNum.
            loading = keyCourseItemList.size() < pageSize;
        }
        refreshView();
    }

    private void refreshView() {
        // Shows the empty-state view when the adapter holds no items; otherwise it hides that view
        // and redraws the list.
        if (keyCourseAdapter.getData().size() > 0) {
            llNoKeyCourse.setVisibility(View.GONE);
            keyCourseAdapter.notifyDataSetChanged();
        } else {
            llNoKeyCourse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reload:
                // Reload requests the current pageNum again and leaves the loading flag unchanged.
                getDataFromServer();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the adapter's expanded-item state when the screen is paused; the null check covers
        // the case where the adapter has not been created yet.
        if (keyCourseAdapter != null) {
            keyCourseAdapter.storeExpandedStatus();
        }
    }
}
