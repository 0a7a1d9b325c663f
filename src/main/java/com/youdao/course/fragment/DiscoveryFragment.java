/*
 * Shows a scrollable list of recommended courses built from a discovery response, wrapped in
 * pull-to-refresh and backed by a reload panel for failures. During setup it renders whatever
 * discovery JSON was cached in preferences. onResume then fetches fresh data when the list is
 * still empty or the stored user info string has changed. Each response passes through
 * HttpResultFilter into parseSuccessData, which re-caches the raw JSON, refills the shared
 * mCourseList, and either creates the adapter or pushes new header data into it. The reload panel
 * is hidden before each request and shown again only when a failure leaves the list empty.
 */
package com.youdao.course.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.adapter.home.HomeCourseAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.FragmentDiscoveryBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.model.BaseNaiveModel;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.discovery.DiscoveryInfo;
import com.youdao.course.model.discovery.TalkInfo;
import com.youdao.course.model.discovery.TalkListModel;
import com.youdao.course.model.discovery.TopicInfo;
import com.youdao.course.view.BannerSlideView;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryFragment extends BaseBindingFragment implements View.OnClickListener {

    /**
     * Matched in onActivityResult: only a result with this code, RESULT_OK and need_refresh set to
     * true triggers a refetch.
     */
    private static final int DETAIL_REQUEST_CODE = 1; // 详情页请求码
    @ViewId(R.id.reload_layout)
    private View reloadLayout;
    @ViewId(R.id.list_content)
    private RecyclerView contentListView;
    private BannerSlideView bannerSlideView;
    private HomeCourseAdapter mAdapter;
    private FragmentDiscoveryBinding mBinding;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced. Its size decides whether a failure shows the reload panel or only a toast.
     */
    private List<CourseInfo> mCourseList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null until a talk response parses successfully, so the adapter can be handed null.
     */
    private List<TalkInfo> talkInfos;
    /**
     * The course_user_info preference value seen at the last resume, compared in onResume to
     * detect a change of user.
     */
    private String userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // binder comes from the base class, and this cast relies on getLayoutId returning the
        // discovery layout.
        mBinding = (FragmentDiscoveryBinding) binder;
        swipeRefreshLayout = mBinding.swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_1),
                getResources().getColor(R.color.refresh_2),
                getResources().getColor(R.color.refresh_3),
                getResources().getColor(R.color.refresh_4));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        contentListView.setLayoutManager(layoutManager);
        contentListView.setNestedScrollingEnabled(true);
        initHeaderView();
        // Cached data is rendered before any request. If it fills mCourseList, onResume skips the
        // loading dialog and only refetches on a user change.
        initLocalData();
    }

    @Override
    public void onResume() {
        super.onResume();
        YDCommonLogManager.getInstance().logOnlyName(getContext(), "CourseRecmdPage");
        String user = PreferenceUtil.getString("course_user_info", null);
        // Example: a cache exists and the user string is unchanged, so neither branch runs and no
        // request is made on resume.
        if (mCourseList.size() == 0) {
            onShowLoadingDialog();
            getDiscoveryInfo();
        }
        // 用户信息变化时重新获取
        else if (!TextUtils.equals(userInfo, user)) {
            getDiscoveryInfo();
        }
        // Stored after the comparison, so the next resume compares against the value seen now.
        userInfo = user;
    }



    private void initHeaderView() {

    }

    @Override
    protected void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped by onListLoad in both the success and the error callback.
                getDiscoveryInfo();
            }
        });
    }


    private void onListLoad() {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_page:
                // The reload panel is hidden inside getDiscoveryInfo, so the loading dialog
                // replaces it.
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "CourseRecmdReload");
                getDiscoveryInfo();
                onShowLoadingDialog();
                break;
            case R.id.btn_top:
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "CourseRecmdTopBtn");
                // The top button only logs an event here.
                break;

        }

    }


    private void initLocalData() {
        // 初始化缓存中数据
        String localDiscoveryInfo = PreferenceUtil.getString("cache_discovery", null);
        // A null or empty cache skips parsing and leaves the list empty, which makes onResume do a
        // full load.
        if (!TextUtils.isEmpty(localDiscoveryInfo)) {
            parseSuccessData(localDiscoveryInfo);
        }
    }

    /**
     * 获取下载数据成功后的处理
     *
     * @param data 数据
     */
    private void parseSuccessData(String data) {
        DiscoveryInfo info = YJson.getObj(data, DiscoveryInfo.class);
        // A parse failure or a detached fragment deletes the cache, so an unparseable entry is not
        // tried again on the next start.
        if (info == null || getActivity() == null) {
            // 删除之前可能出现的错误缓存
            PreferenceUtil.remove("cache_discovery");
            return;
        }

        // The list is cleared only after a successful parse, so a bad payload leaves the current
        // content on screen.
        mCourseList.clear();
        // 保存缓存信息到手机中
        PreferenceUtil.putString("cache_discovery", data);
        mCourseList.addAll(info.getCourseInfoList());
        // The first successful parse builds the adapter with the list and the header info. Later
        // parses reuse it and pass the new info through setHeaderData.
        if (mAdapter == null) {
            mAdapter = new HomeCourseAdapter(getActivity(), mCourseList, info);
            contentListView.setAdapter(mAdapter);
        } else {
            setHeaderData(info);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * 解析网络获取数据
     *
     * @param result 网络返回内容
     */
    private void parseHttpResult(final String result) {
        HttpResultFilter.checkHttpResult(getActivity(), result, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int errorCode, String msg) {
                // A response rejected by the filter shows the reload panel only when nothing is
                // displayed; otherwise the old list stays.
                if (mCourseList == null || mCourseList.size() == 0) {
                    reloadLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpSuccess(String data) {
                parseSuccessData(data);
            }
        });
    }

    /**
     * 设置头部数据
     *
     * @param info 发现页数据
     */
    private void setHeaderData(DiscoveryInfo info) {
        mAdapter.setHeaderData(info);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置专题展示
     */
    private void setSubjectViewData(YDNetworkImageView view, final TopicInfo info, final int index) {
        // Type 1 opens the course list for the topic's category and page and logs the index as id.
        // Type 0 opens the topic URL in a web view unless it is empty. Any other type does nothing
        // on click.
        view.setImageUrl(info.getImage(), VolleyManager.getInstance().getImageLoader());
        final String classId = info.getCategoryId();
        final int page = info.getPage();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getType() == 1) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(), "CourseZonePage");
                    Map<String, String> params = new HashMap<String, String>();
                    // Example: index 2 is logged as the string "2".
                    params.put("id", String.valueOf(index));
                    YDCommonLogManager.getInstance().logWithActionName(getContext(), "CourseRecmdLabel", params);
                    IntentManager.startCourseListActivity(getActivity(), classId, page);
                } else if (info.getType() == 0) {
                    if (StringUtils.isEmpty(info.getUrl())) {
                        return;
                    }
                    IntentManager.startWebviewActivity(getContext(), info.getUrl());
                }

            }
        });
    }


    private void getDiscoveryInfo() {
        // Hiding the panel first means a retry starts from the list or loading state, and a
        // failure re-shows it only if the list is still empty.
        reloadLayout.setVisibility(View.GONE);
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The common info string is appended straight onto the endpoint URL.
                return HttpConsts.DISCOVERY_URL + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                // The account cookie header is sent with the request, so the response can depend
                // on the signed-in user.
                return YDUserManager.getInstance(getActivity()).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // The spinner stops before parsing, and the dialog is dismissed after it.
                onListLoad();
                parseHttpResult(result);
                onDismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                onDismissLoadingDialog();
                onListLoad();
                if (mCourseList == null || mCourseList.size() == 0) {
                    reloadLayout.setVisibility(View.VISIBLE);
                } else {
                    // The application context is used for the toast rather than the fragment's
                    // activity.
                    Toast.makeText(CourseApplication.getInstance(), R.string.network_connect_unavailable, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getTalkInfo() {
        reloadLayout.setVisibility(View.GONE);
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return "http://learn.example/course3/api/content/recommend?keys=[%27talk%27]" + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(getActivity()).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic type so the nested talk model can be parsed.
                final BaseNaiveModel<TalkListModel> talkList = YJson.getObj(result,
                        new TypeToken<BaseNaiveModel<TalkListModel>>() {
                        });
                // Each level is null-checked. If any check fails, talkInfos keeps its previous
                // contents, but the adapter is still refreshed below.
                if (talkList != null && talkList.isSucc() && talkList.getData() != null
                        && talkList.getData().getTalk() != null) {
                    if (talkInfos == null) {
                        talkInfos = new ArrayList<>();
                    }
                    talkInfos.clear();
                    talkInfos.addAll(talkList.getData().getTalk());
                }

                if (mAdapter != null) {
                    mAdapter.setTalkData(talkInfos);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            boolean needRefresh = data.getBooleanExtra("need_refresh", false);
            if (needRefresh) {
                getDiscoveryInfo();
            }

        }
        // The base class is called for every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
