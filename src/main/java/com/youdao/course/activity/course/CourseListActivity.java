/*
 * Lists the courses of one category in pages of 20, starting from a page number the launching
 * intent can supply. getCourseList serves the first load, pull-to-refresh and load-more.
 * isRefreshing chooses the requested page and whether old items are replaced, and
 * showLoadingDialog chooses whether the blocking dialog appears. A successful page advances
 * pageIndex, and load-more stays on only after a full page. Tapping a course opens its detail for
 * a result, and a need_refresh flag from that screen restarts the list.
 */
package com.youdao.course.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.ydvolley.VolleyError;
import com.netease.mobidroid.DATracker;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.adapter.CourseAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Utils;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.course.CourseList;
import com.youdao.course.view.refresh.RefreshListView;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程列表
 * 
 */
public class CourseListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * The only request code; onActivityResult also requires RESULT_OK and non-null data before
     * acting.
     */
    private static final int DETAIL_REQUEST_CODE = 1;

    @ViewId(R.id.im_back)
    private ImageView backView;

    @ViewId(R.id.tv_title)
    private TextView titleView;

    @ViewId(R.id.btn_top)
    private ImageView topButton;

    @ViewId(R.id.lv_course_list)
    private RefreshListView courseListView;

    private CourseAdapter mAdapter;
    private List<CourseInfo> mCourseList = new ArrayList<CourseInfo>();

    private Context mContext;

    private String categoryId;
    // 请求网络的页面序号
    private int pageIndex = 1;
    // 起始页，刷新时从此页重新请求
    private int startPage;
    private boolean isRefreshing = false;
    // 用于控制加载提示框的显示及撤销
    private boolean showLoadingDialog = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void readIntent() {
        categoryId = getIntent().getStringExtra("category_id");
        // Defaults to page 1 when the intent has no page_id, and pageIndex starts there, so the
        // first load requests startPage.
        startPage = getIntent().getIntExtra("page_id", 1);
        pageIndex = startPage;
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        titleView.setText(R.string.app_name);
        mContext = this;
        // The adapter reads mCourseList directly, so every change to that list is followed by
        // notifyDataSetChanged.
        mAdapter = new CourseAdapter(this, mCourseList, 0);
        courseListView.setRefreshTime(Utils.getRefreshTime());
        courseListView.setAutoLoadEnable(true);
        // 初始不显示加载更多的 footView
        courseListView.setPullLoadEnable(false);
        courseListView.setAdapter(mAdapter);
        // Only the first load shows the dialog; both list listeners turn it off before they
        // request.
        showLoadingDialog = true;
        getCourseList();
    }

    @Override
    protected void setListeners() {
        topButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        courseListView.setOnScrollListener(this);
        courseListView.setListViewRefreshListener(new RefreshListView.ListViewRefreshListener() {

            @Override
            public void onRefresh() {
                isRefreshing = true;
                // A refresh restarts from startPage. Old items are cleared only when the response
                // arrives, so a failed refresh keeps the current list and page index.
                showLoadingDialog = false;
                getCourseList();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests pageIndex and appends the new items to the current list.
                isRefreshing = false;
                showLoadingDialog = false;
                getCourseList();
            }
        });

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //课程列表打点
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(id));
                DATracker.getInstance().trackEvent("CourseZoneCard",params);
                // This relies on the adapter's row id being that row's index in mCourseList; the
                // click position is not used.
                CourseInfo info = mCourseList.get((int) id);
                IntentManager.startCourseDetailActivityForResult(CourseListActivity.this,
                        info.getCourseId(), DETAIL_REQUEST_CODE);
            }
        });
    }

    public void getCourseList() {
        if (showLoadingDialog) {
            onShowLoadingDialog();
        }
        // The page is captured once, so the response advances relative to the page actually
        // requested. For example, with startPage 1 and pages 1–3 loaded, pageIndex is 4; a refresh
        // requests page 1 and resets pageIndex to 2.
        final int requestPage = isRefreshing ? startPage : pageIndex;

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // 20 items per page; the same number is the full-page threshold used below.
                return String.format(HttpConsts.COURSE_LIST_URL, categoryId, requestPage, 20)
                        + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String content) {
                onDismissLoadingDialog();
                HttpResultFilter.checkHttpResult(mContext, content,
                        new HttpResultFilter.OnHttpResultListener() {
                            @Override
                            public void onHttpError(int code, String message) {
                                // A server-reported error only stops the indicators; the list and
                                // pageIndex stay unchanged.
                                onListLoad();
                            }

                            @Override
                            public void onHttpSuccess(String data) {
                                CourseList courseList = (CourseList) YJson.getObj(data,
                                        CourseList.class);
                                if (isRefreshing) {
                                    mCourseList.clear();
                                }

                                // A short page marks the end of the list: 13 items hide the
                                // load-more footer, while exactly 20 keep it even if the next page
                                // turns out empty.
                                if (courseList.getCourseList().size() < 20) {
                                    courseListView.setPullLoadEnable(false);
                                } else {
                                    courseListView.setPullLoadEnable(true);
                                }
                                pageIndex = requestPage + 1;

                                for (CourseInfo item : courseList.getCourseList()) {
                                    // The list response carries the category name once, so it is
                                    // copied onto each item.
                                    item.setCategoryName(courseList.getCategoryName());
                                }
                                mCourseList.addAll(courseList.getCourseList());
                                mAdapter.notifyDataSetChanged();
                                onListLoad();
                            }
                        });
            }

            @Override
            public void onError(VolleyError error) {
                onDismissLoadingDialog();
                onListLoad();
                // A network failure also shows a toast, in addition to stopping the indicators.
                Toaster.show(mContext, R.string.network_connect_unavailable);
            }
        });
    }

    private void onListLoad() {
        courseListView.stopRefresh();
        courseListView.stopLoadMore();
        // The refresh time updates after any refresh attempt, whether it succeeded or failed.
        if (isRefreshing) {
            courseListView.setRefreshTime(Utils.getRefreshTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top:
                courseListView.setSelection(0);
                break;

            case R.id.im_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int firstVisiableItem, int visibleItemCount,
            int totalItemCount) {
        // The back-to-top button appears once the first visible row is past index 0.
        if (firstVisiableItem > 0) {
            topButton.setVisibility(View.VISIBLE);
        } else {
            topButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            boolean needRefresh = data.getBooleanExtra("need_refresh", false);
            if (needRefresh) {
                // The list refreshes only when the detail page reported a new purchase or login.
                courseListView.autoRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
