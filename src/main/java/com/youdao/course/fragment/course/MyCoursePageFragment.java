/*
 * Shows one tab of the user's course list, loaded from the server page by page with
 * pull-to-refresh and load-more. fragmentPos picks the tab and selects the query values from
 * status_value and price_value. loadMyCourse is the single request path. The requesting flag, set
 * through setRefreshing, blocks overlapping requests, and parseMyCourseData either replaces the
 * list on page 1 or appends to it, then advances currentPage. needRefresh defers the first load
 * until the tab becomes visible, and refreshData restarts from page 1.
 */
package com.youdao.course.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.adapter.CourseAdapter2;
import com.youdao.course.adapter.base.OnLoadMoreListener;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.FragmentMyCoursePageBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.course.MyCoursePage2;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCoursePageFragment extends BaseBindingFragment {

    //参数0，1，2，3对应所有课程，付费课程，免费课程,过期课程
    private String[] status_value = new String[]{"unexpire", "unexpire", "unexpire", "expire"};
    /**
     * Indexed by fragmentPos together with status_value, so fragmentPos must be 0 to 3; a larger
     * value throws inside getURL.
     */
    private String[] price_value = new String[]{"all", "pay", "free", "all"};
    private MyCoursePage2 myCoursePageData;
    private Context mContext;
    private List<CourseInfo> mInfoList;
    private CourseAdapter2 mAdapter;
    private int fragmentPos;
    private FragmentMyCoursePageBinding mBinding;
    /**
     * True from the start of a request until success or error; while it is true, pulls and
     * loadMyCourse send nothing.
     */
    private boolean requesting = false;
    /**
     * Next page to request, starting at 1; advanced only after a page with items arrives.
     */
    private int currentPage = 1;
    /**
     * Expected page size: a page with fewer items means the end has been reached.
     */
    private final int OFFSET = 10;
    /**
     * True until a request starts, so the tab loads the first time it becomes visible; refreshData
     * sets it again.
     */
    private boolean needRefresh = true;

    public static MyCoursePageFragment newInstance(int pos) {
        MyCoursePageFragment pageFragment = new MyCoursePageFragment();
        pageFragment.fragmentPos = pos;
        return pageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course_page;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = getContext();
        mBinding = (FragmentMyCoursePageBinding) binder;
        mInfoList = new ArrayList<>();
        mBinding.swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.refresh_1), getResources().getColor(R.color.refresh_2),
                getResources().getColor(R.color.refresh_3), getResources().getColor(R.color.refresh_4));
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a pull while a request is in flight; otherwise restarts at page 1 and
                // lets load-more run again.
                if (requesting) {
                    return;
                }
                currentPage = 1;
                mAdapter.setStopLoadMore(false);
                loadMyCourse();
            }
        });
        initListView();

        //此处进行判断,加载tab下的第一页数据
        if (getUserVisibleHint()) {
            // Covers a tab that is already visible when its views are built, since
            // setUserVisibleHint can run before mAdapter exists and then loads nothing.
            loadMyCourse();
        }
    }

    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvCourseList.setLayoutManager(layoutManager);
        mBinding.rvCourseList.setEmptyView(mBinding.msgGroup);
        mAdapter = new CourseAdapter2(mContext, mInfoList);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMyCourse();
            }
        });
        mBinding.rvCourseList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 从第一页重新加载此页数据
     */
    public void refreshData() {
        // The list is not cleared here; the page 1 results replace it when they arrive.
        currentPage = 1;
        needRefresh = true;
        loadMyCourse();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // needRefresh is still true if an earlier load returned early because the views were
            // not built yet.
            if (needRefresh) {
                refreshData();
            }
            switch (fragmentPos) {
                case 0:
                    YDCommonLogManager.getInstance().logOnlyName(mContext, "MyCourseTabAllClick");
                    break;
                case 1:
                    YDCommonLogManager.getInstance().logOnlyName(mContext, "MyCourseTabPaidClick");
                    break;
                case 2:
                    YDCommonLogManager.getInstance().logOnlyName(mContext, "MyCourseTabFreeClick");
                    break;
                case 3:
                    YDCommonLogManager.getInstance().logOnlyName(mContext, "MyCourseTabOverdueClick");
                    break;
                default:
                    break;
            }
        }
    }

    public void loadMyCourse() {
        // Reads the developer-mode preference on each load so the adapter reflects its current
        // value.
        if (mAdapter != null) {
            mAdapter.setIsDevModeOpen(PreferenceUtil.getBoolean("is_dev_mode_open", false));
        } else {
            // Returning here leaves needRefresh untouched, so the load is retried on the next
            // visibility change.
            return;
        }
        if (!requesting) {
            setRefreshing(true);
            // Cleared when the request is sent, so later tab switches do not reload unless
            // refreshData or a pull asks for it.
            needRefresh = false;
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    String mUrl = String.format(HttpConsts.MY_COURSE_LIST, currentPage) + Env.agent().getCommonInfo();
                    // Tabs 0 and 3 send only the course status; tabs 1 and 2 also send a price
                    // filter. Example: tab 2 on page 1 adds courseStatus=unexpire and price=free.
                    mUrl += "&courseStatus=" + status_value[fragmentPos];
                    if (fragmentPos != 0 && fragmentPos != 3) {
                        mUrl += "&price=" + price_value[fragmentPos];
                    }
                    return mUrl;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return YDUserManager.getInstance(mContext).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String result) {
                    // The flag and spinner are reset before parsing on success and also on error,
                    // so a failed request never blocks later ones.
                    setRefreshing(false);
                    parseMyCourseData(result);
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Toaster.showMsg(mContext, "数据请求出错");
                    setRefreshing(false);
                }
            });
        }
    }


    private void parseMyCourseData(String result) {
        HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpSuccess(String data) {
                myCoursePageData = YJson.getObj(data, MyCoursePage2.class);
                if (myCoursePageData == null || myCoursePageData.getData().size() == 0) {
                    //若是上拉刷新返回为0,则不清空本地数据
                    if (currentPage == 1) {
                        // An empty first page clears the old list; an empty later page leaves the
                        // loaded items alone.
                        mInfoList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                //若返回数据少于规定条数，设置已达到最底部
                if (myCoursePageData.getData().size() < OFFSET) {
                    // Example: with OFFSET 10, a page of 7 items stops further load-more, while a
                    // page of exactly 10 lets one more request run, which may come back empty.
                    mAdapter.setStopLoadMore(true);
                }
                // Page 1 replaces the list; later pages append to it.
                if (currentPage == 1 && mInfoList != null) {
                    mInfoList.clear();
                }
                mInfoList.addAll(myCoursePageData.getData());
                mAdapter.setLoaded();
                mAdapter.notifyDataSetChanged();
                // Example: page 1 with 10 items moves currentPage to 2, so the next load-more asks
                // for page 2.
                currentPage++;
            }

            @Override
            public void onHttpError(int error, String msg) {
                // Errors reported by the result filter only show a toast; currentPage and the list
                // stay unchanged.
                com.youdao.course.common.util.Toaster.toast(mContext, R.string.network_request_err);
            }
        });
    }

    @Override
    protected void setListeners() {
        mBinding.btnEmptyWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button sends the user to the main activity's first fragment and
                // logs the tap.
                IntentManager.startMainActivityToFragment(mContext, 0);
                YDCommonLogManager.getInstance().logOnlyName(mContext, "MyCourseNullClick");
            }
        });
    }

    /**
     * Keeps the requesting flag and the swipe spinner in step; every request start and finish goes
     * through here.
     */
    private void setRefreshing(boolean refresh) {
        requesting = refresh;
        mBinding.swipeRefreshLayout.setRefreshing(refresh);
    }
}
