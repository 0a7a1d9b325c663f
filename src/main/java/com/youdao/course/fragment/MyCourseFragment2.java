/*
 * Shows the signed-in user's courses in a RecyclerView, filtered by three drop-down menus for
 * course status, category and price. initControls builds the menus and the list, then calls
 * loadMyCourse. loadMyCourse turns the checked positions of the three menu adapters into query
 * parameters and sends the request with the user's cookie header. parseMyCourseData then refills
 * mInfoList, the list the adapter also holds. The requesting flag, set through setRefreshing,
 * blocks a new request while one is in flight. onResume reloads when the "need_refresh_my_course"
 * preference asks for it, and a debug panel can open a live activity from typed ids.
 */
package com.youdao.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.adapter.CourseAdapter2;
import com.youdao.course.adapter.ListDropDownAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.course.model.course.CourseCategory;
import com.youdao.course.model.course.CourseCategoryList;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.course.MyCoursePage2;
import com.youdao.course.view.DropDownMenu;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyCourseFragment2 extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    @ViewId(R.id.tv_title)
    private TextView titleTv;
    @ViewId(R.id.im_back)
    private ImageView backBtn;

    @ViewId(R.id.list)
    private RecyclerView listView;
    @ViewId(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewId(R.id.empty_view)
    private TextView emptyView;
    @ViewId(R.id.course_login)
    private Button mBtnLogin;
    @ViewId(R.id.msg_group)
    private View mGroupMsg;

    //选项父View
    private List<View> popupViews = new ArrayList<>();

    @ViewId(R.id.show_debug)
    private TextView showDebugTv;
    @ViewId(R.id.test_live_group)
    private View testLiveGroup;
    @ViewId(R.id.et_course_id)
    private EditText courseIdEt;
    @ViewId(R.id.et_lesson_id)
    private EditText lessonIdEt;
    @ViewId(R.id.et_sublesson_id)
    private EditText sublessonIdEt;
    @ViewId(R.id.btn_test_live)
    private Button testLiveBtn;

    private Context mContext;
    private String mUrl;

    /**
     * Holds the most recent parsed page; it is replaced on each successful response and can be
     * null if parsing yields nothing.
     */
    MyCoursePage2 myCoursePageData;
    /**
     * This same list instance is handed to CourseAdapter2, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing old data.
     */
    private List<CourseInfo> mInfoList;
    private CourseAdapter2 mAdapter;

    /**
     * True from the start of a request until its success or error callback; loadMyCourse ignores
     * calls while it is set.
     */
    private boolean requesting = false;

    private static final int OFFSET = 10;

    /**
     * 默认菜单
     */
    private String headers[] = {"全部时间", "全部类别", "全部价格"};
    /**
     * Parallel to status_value: the checked position in statusAdapter indexes both, and position 0
     * ("all") is never sent as a parameter.
     */
    private String[] status = {"全部时间", "已开课", "即将开课", "已过期"};
    private String[] status_value = {"all", "start", "unstart", "expire"};
    /**
     * Filled by getCourseCategory together with category_value, one entry per category, with the
     * "all" entry at index 0.
     */
    private String[] category;

    private int[] category_value;
    /**
     * Parallel to price_value and indexed the same way as the status arrays.
     */
    private String[] price = {"全部价格", "付费课", "公开课"};
    private String[] price_value = {"all", "pay", "free"};

    //筛选

    private ListDropDownAdapter statusAdapter;
    private ListDropDownAdapter categoryIdAdapter;
    private ListDropDownAdapter priceAdapter;
    private List<CourseCategory> categories = new ArrayList<CourseCategory>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course2;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle bundle) {
        // Every later helper builds views and requests from this context, so it must be set first.
        mContext = getActivity();

        titleTv.setText(getString(R.string.my_course));
        backBtn.setVisibility(View.GONE);

        YDCommonLogManager.getInstance().logOnlyName(getContext(), "UserCoursePage");

        mInfoList = new ArrayList<>();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_1),
                getResources().getColor(R.color.refresh_2), getResources().getColor(R.color.refresh_3),
                getResources().getColor(R.color.refresh_4));

        // Order matters: initDropDownMenu creates the three adapters that getURL reads, and
        // initListView creates mAdapter, which parseMyCourseData notifies; both must exist before
        // the first load.
        initDropDownMenu();
        initListView();
        loadMyCourse();
    }

    @Override
    protected void setListeners() {

        mBtnLogin.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyCourse();
            }
        });

        showDebugTv.setOnClickListener(this);
        testLiveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_debug:
                // The debug button toggles the test-live panel between visible and gone.
                if (testLiveGroup.getVisibility() == View.VISIBLE) {
                    testLiveGroup.setVisibility(View.GONE);
                } else {
                    testLiveGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.course_login:
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "UserCourseEntryBtn");
                IntentManager.startLoginActivity(getActivity());
                break;
            case R.id.btn_test_live:
                try {
                    // The lesson and sublesson ids are joined with a dash, so lesson "12" and
                    // sublesson "3" give "12-3". Any exception from the launch is printed and
                    // otherwise ignored.
                    IntentManager.startLiveActivity(getActivity(), courseIdEt.getText().toString(), lessonIdEt.getText().toString() + "-" + sublessonIdEt.getText().toString(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void initListView() {

        // The login prompt is only shown here when signed out; parseMyCourseData hides it when
        // courses arrive, and onResume sets it again on every resume.
        if (!YDLoginManager.getInstance(mContext).isLogin()) {
            mGroupMsg.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        mAdapter = new CourseAdapter2(mContext, mInfoList);

        listView.setAdapter(mAdapter);
    }

    private void loadMyCourse() {
        if (!requesting) {
            setRefreshing(true);
            // Clearing the flag here stops onResume from starting a second load for the same
            // change.
            PreferenceUtil.putBoolean("need_refresh_my_course", false);

            VolleyManager.getInstance().doStringRequest(new BaseRequest() {

                @Override
                public String getURL() {
                    // The URL is rebuilt each time the request asks for it, overwriting mUrl. With
                    // the fallback categories, status position 1, category position 2 and price
                    // position 0 append "&courseStatus=start&categoryId=7" and nothing for price.
                    mUrl = HttpConsts.MY_COURSE_LIST + Env.agent().getCommonInfo() ;
                    int status=statusAdapter.getCheckItemPosition();
                    int category_id=categoryIdAdapter.getCheckItemPosition();
                    int price=priceAdapter.getCheckItemPosition();
                    if (status != 0 ) {
                        mUrl = mUrl + "&courseStatus=" + status_value[status];
                    }

                    if (category_id != 0 ) {
                        mUrl = mUrl + "&categoryId=" + category_value[category_id];
                    }

                    if (price != 0 ) {
                        mUrl = mUrl + "&price=" + price_value[price];
                    }

                    return mUrl;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Sends the logged-in user's cookies so the server returns that user's
                    // courses.
                    return YDUserManager.getInstance(mContext).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String s) {
                    // Clearing the refresh state before parsing also resets requesting, so a later
                    // pull or filter change can start a new request.
                    setRefreshing(false);
                    parseMyCourseData(s);
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On error the list keeps whatever it showed before.
                    setRefreshing(false);
                }
            });
        }
    }

    private void parseMyCourseData(final String s) {

        HttpResultFilter.checkHttpResult(mContext, s, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpSuccess(String data) {
                // data is the payload that HttpResultFilter passes on after checking the response.
                myCoursePageData = YJson.getObj(data, MyCoursePage2.class);
                // The list is cleared before the check so that a null or empty result leaves the
                // list blank and shows the empty view.
                mInfoList.clear();

                if (myCoursePageData != null && myCoursePageData.getData().size() != 0) {
                    mInfoList.addAll(myCoursePageData.getData());
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    // Receiving courses hides the login prompt.
                    mGroupMsg.setVisibility(View.GONE);
                } else {
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 加载下拉菜单
     */
    private void initDropDownMenu() {
        // This must run before the adapters are built, because it creates the category array that
        // Arrays.asList reads just below.
        getCourseCategory();

        ListView listTime = new ListView(mContext);
        statusAdapter = new ListDropDownAdapter(mContext, Arrays.asList(status));
        listTime.setDividerHeight(0);
        listTime.setAdapter(statusAdapter);
        ListView listExamId = new ListView(mContext);
        listExamId.setDividerHeight(0);
        categoryIdAdapter = new ListDropDownAdapter(mContext, Arrays.asList(category));
        listExamId.setAdapter(categoryIdAdapter);

        ListView listPrice = new ListView(mContext);
        listPrice.setDividerHeight(0);
        priceAdapter = new ListDropDownAdapter(mContext, Arrays.asList(price));
        listPrice.setAdapter(priceAdapter);

        popupViews.add(listTime);
        popupViews.add(listExamId);
        popupViews.add(listPrice);


        //add item click event
        listTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                statusAdapter.setCheckItem(position);
                // Choosing position 0 puts the default header back on the tab; any other position
                // shows the chosen option.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : status[position]);
                mDropDownMenu.closeMenu();
                loadMyCourse();
                YDCommonLogManager.getInstance().logStrings(mContext, "UserCourseTimeSelect", status_value[position]);
            }
        });

        listExamId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                categoryIdAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : category[position]);
                mDropDownMenu.closeMenu();
                loadMyCourse();
                // Logs the category id rather than its name, for example -1 for the "all" entry.
                YDCommonLogManager.getInstance().logStrings(mContext, "UserCourseExamSelect", String.valueOf(category_value[position]));
            }
        });

        listPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                priceAdapter.setCheckItem(position);
                // Unlike the other two menus, a price choice is not logged.
                mDropDownMenu.setTabText(position == 0 ? headers[2] : price[position]);
                mDropDownMenu.closeMenu();
                loadMyCourse();
            }
        });

        // An empty TextView with its height forced to 0 is passed as the menu's content view, so
        // it takes up no space.
        TextView contentView = new TextView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.height = 0;

        contentView.setLayoutParams(lp);
        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    private void getCourseCategory(){

        // The "all" entry with id -1 always sits at index 0; getURL skips position 0, so -1 is
        // never sent.
        categories.add(new CourseCategory(-1, "全部类别"));

        // Categories come from JSON cached under "course_category". If parsing gives null or an
        // empty list, the four built-in categories with fixed ids are used.
        String string = PreferenceUtil.getString("course_category", "");
        CourseCategoryList courseCategoryList =  YJson.getObj(string, CourseCategoryList.class);

        if (courseCategoryList == null || courseCategoryList.getData().size() == 0) {
            categories.add(new CourseCategory(1, "四六级"));
            categories.add(new CourseCategory(7, "考研"));
            categories.add(new CourseCategory(2, "GRE"));
            categories.add(new CourseCategory(23, "雅思"));

        }else{
            categories.addAll(courseCategoryList.getData());
        }

        // The names and ids are copied into parallel arrays in list order, so a menu position maps
        // straight to its id.
        category = new String[categories.size()];
        category_value = new int[categories.size()];
        int i = 0;
        for (CourseCategory c : categories) {
            category[i] = c.getName();
            category_value[i] = c.getId();
            i=i+1;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked on every resume, since the login activity started from onClick
        // can change it while the fragment is in the background.
        if (YDLoginManager.getInstance(mContext).isLogin()) {
            mGroupMsg.setVisibility(View.GONE);
        } else {
            mGroupMsg.setVisibility(View.VISIBLE);
        }
        // The default of true means a missing preference counts as needing a reload.
        if (PreferenceUtil.getBoolean("need_refresh_my_course", true)) {
            PreferenceUtil.putBoolean("need_refresh_my_course", false);
            loadMyCourse();
        }
        // The debug toggle is shown only when the video debug constant is on.
        if(Consts.SHOW_VIDEO_DEBUG){
            showDebugTv.setVisibility(View.VISIBLE);
        }else{
            showDebugTv.setVisibility(View.GONE);
        }
    }

    private void setRefreshing(boolean refreshing) {
        // The flag and the spinner are always changed together, so the spinner shows exactly while
        // loadMyCourse is blocked.
        requesting = refreshing;
        swipeRefreshLayout.setRefreshing(refreshing);
    }
}
