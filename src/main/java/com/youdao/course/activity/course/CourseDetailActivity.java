/*
 * Shows one course's details, fetched by the course id from the launching intent. loadPage shows
 * the loading dialog and sends the request. A successful response that passes HttpResultFilter is
 * parsed into courseDetailInfo, and setCourseData then shows either a header-only scroll view or
 * the tabbed pager with the buy bar, live tip and lesson table. The first and latest purchase and
 * login states are kept across reloads, and back navigation reports need_refresh to the caller
 * when either went from 0 to 1. Login and payment screens are started for a result, and their
 * success reloads the page.
 */
package com.youdao.course.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youdao.ydvolley.VolleyError;
import com.netease.mobidroid.DATracker;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseFragmentActivity;
import com.youdao.course.adapter.CoursePagerAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.ShareSDKManager;
import com.youdao.course.common.util.Utils;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.fragment.course.CourseContactFragment;
import com.youdao.course.fragment.course.CourseEmptyFragment;
import com.youdao.course.fragment.course.CourseIntroFragment;
import com.youdao.course.fragment.course.CourseLessonFragment;
import com.youdao.course.model.course.CourseDetailInfo;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo;
import com.youdao.course.view.CourseDetailHeaderView;
import com.youdao.course.view.SimpleViewPagerIndicator;
import com.youdao.course.view.StickyNavLayout;
import com.youdao.device.YDDevice;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.yjson.YJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情页
 * 
 */
public class CourseDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Pager positions: the intro page is added first and the lesson table second, so these indices
     * match the order initViewPager fills fragmentList.
     */
    private static final int COURSE_TAB_INTRO_INDEX = 0;
    private static final int COURSE_TAB_TABLE_INDEX = 1;

    /**
     * The two request codes only need to differ from each other so onActivityResult can tell the
     * screens apart; both results lead to the same reload.
     */
    private static final int LOGIN_REQUEST_CODE = 46;
    private static final int PAYMENT_REQUEST_CODE = 43;

    @ViewId(R.id.im_back)
    private ImageView backView;

    @ViewId(R.id.im_opera)
    private ImageView shareOperaView;

    @ViewId(R.id.tv_title)
    private TextView titleView;

    @ViewId(R.id.reload_page)
    private Button reloadBtn;

    @ViewId(R.id.reload_layout)
    private LinearLayout reloadLayout;

    @ViewId(R.id.id_viewpager)
    private ViewPager viewPager;

    @ViewId(R.id.id_navview)
    SimpleViewPagerIndicator tabIndicator;

    @ViewId(R.id.id_headerview)
    private CourseDetailHeaderView headerView;

    // 课程状态为 4 时只显示头布局
    @ViewId(R.id.header_view)
    private CourseDetailHeaderView headerViewOnly;

    @ViewId(R.id.nav_layout)
    private StickyNavLayout stickyNavLayout;

    private Context mContext;

    private List<Fragment> fragmentList;

    /**
     * Message code for mUIhandler that opens the sign-up dialog; the lesson table receives the
     * handler through setData so it can post this code.
     */
    public static final int SIGN_UP = 13;
    /**
     * Static, so every instance shares it; initIndicator fills it from a resource array on each
     * creation.
     */
    private static String[] tabTitles;
    private String mCourseId;
    private int curIndex;

    // 底部布局：直播提示及报名
    // 直播提示
    @ViewId(R.id.live_layout)
    private LinearLayout liveLayout;
    @ViewId(R.id.live_tip)
    private TextView liveTipView;
    // 报名
    @ViewId(R.id.layout_add)
    private LinearLayout buyCourseLayout;
    @ViewId(R.id.buy_tv_course_origin_price)
    private TextView originalPriceView;
    @ViewId(R.id.buy_tv_course_sale_price)
    private TextView salePriceView;
    @ViewId(R.id.btn_add_course)
    private Button buyCourseBtn;

    @ViewId(R.id.scroll_view)
    private ScrollView scrollView;
    /** 滚动视图中已经确定的最小高度，其他的高度就是tab选项布局 */
    private int minHeight;
    /** TAB 指示器的顶部位置，滚动到 TAB 时使用 */
    private int navLayoutTop;

    /**
     * Purchase and login flags, where -1 means not yet recorded. The Old pair holds the state from
     * the first successful load and the New pair the state from the latest reload; onBackPressed
     * compares the two.
     */
    private int isBuyOld = -1;
    private int isBuyNew = -1;
    private int isLoginOld = -1;
    private int isLoginNew = -1;

    /**
     * Latest parsed response. It stays null until the first successful load, which is why the
     * share click checks it.
     */
    private CourseDetailInfo courseDetailInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void readIntent() {
        // The id goes into URLs as a string, but buyCourse passes it through Integer.parseInt, so
        // it must be a decimal integer there.
        mCourseId = getIntent().getStringExtra("course_id");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        titleView.setText(R.string.app_name);
        shareOperaView.setImageResource(R.drawable.btn_share_titilebar_selector);
        shareOperaView.setVisibility(View.VISIBLE);
        // Capacity 3 matches the three pages: intro or placeholder, lessons or placeholder, and
        // contact.
        fragmentList = new java.util.ArrayList<Fragment>(3);
        initIndicator();
        // First load. Later loads come from the reload button or from a successful login or
        // payment result.
        loadPage();
    }

    private void initIndicator() {
        tabIndicator.setTextColor(getResources().getColor(R.color.light_black));
        tabIndicator.setIndicatorColor(getResources().getColor(R.color.bg_green));
        tabTitles = getResources().getStringArray(R.array.course_tab);
        tabIndicator.setTitles(tabTitles);
        tabIndicator.setViewPager(viewPager);
    }

    /** 初始化 viewpager 的页面，只在第一次加载时执行 */
    private void initViewPager() {
        // Only the first successful load builds the pages. Reloads after login or payment keep
        // these fragments and pass the latest data to the lesson table.
        if (fragmentList.size() <= 0) {
            String courseIntro = courseDetailInfo.getCourseIntroduction();
            // A null or empty introduction still gets a placeholder page, so the tab indices stay
            // the same.
            if (courseIntro == null || TextUtils.isEmpty(courseIntro)) {
                fragmentList.add(CourseEmptyFragment.newInstance());
            } else {
                fragmentList.add(CourseIntroFragment.newInstance(courseIntro));
            }

            List<ScheduleInfo> scheduleList = courseDetailInfo.getSchedule();
            if (scheduleList == null || scheduleList.size() == 0) {
                fragmentList.add(CourseEmptyFragment.newInstance());
            } else {
                // The lesson table receives only the first schedule entry, the purchase state as a
                // boolean, mUIhandler so it can post SIGN_UP, and the course title.
                fragmentList.add(new CourseLessonFragment());
                ((CourseLessonFragment) fragmentList.get(COURSE_TAB_TABLE_INDEX)).setData(
                        scheduleList.get(0), mCourseId,
                        courseDetailInfo.getIsBuy() == 1, scheduleList.get(0).getCategory(),
                        courseDetailInfo.getTeacherList(), false, mUIhandler, courseDetailInfo.getCourseTitle());
            }
            fragmentList.add(CourseContactFragment.newInstance());

            // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
            // recreate fragments.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), fragmentList));
        } else if (fragmentList.get(COURSE_TAB_TABLE_INDEX) instanceof CourseLessonFragment) {
            List<ScheduleInfo> scheduleList = courseDetailInfo.getSchedule();
            if (scheduleList != null && scheduleList.size() > 0) {
                ((CourseLessonFragment) fragmentList.get(COURSE_TAB_TABLE_INDEX)).setData(
                        scheduleList.get(0), mCourseId,
                        courseDetailInfo.getIsBuy() == 1, scheduleList.get(0).getCategory(),
                        courseDetailInfo.getTeacherList(), false, mUIhandler, courseDetailInfo.getCourseTitle());
            }
        }
    }

    /** 课程购买状态改变后设置viewpager，显示的列表及滚动视图的高度更新 */
    private void setViewPagerState() {
        // Purchased courses open on the lesson table and all others on the intro; for example,
        // getIsBuy() == 1 selects index 1.
        curIndex = courseDetailInfo.getIsBuy() == 1 ? COURSE_TAB_TABLE_INDEX
                : COURSE_TAB_INTRO_INDEX;
        viewPager.setCurrentItem(curIndex);
        tabIndicator.select(curIndex);
        // minHeight must already have been computed by calMinHeight, which setCourseData calls
        // just before.
        setViewPagerHeight(minHeight);
    }

    /** 计算滚动视图的最小高度 */
    private void calMinHeight() {
        // Worked example: with heightPixels 1920, a 60 px status bar, a 120 px title bar and a
        // visible 150 px buy bar, minHeight is 1920 − 60 − (150 + 120) = 1590. Because the buy
        // bar's visibility is read here, showBuyLayout has to run first.
        minHeight = YDDevice.getDefaultDisplayMetrics(mContext).heightPixels;
        // 减去状态栏高度
        minHeight = minHeight - Utils.getStatusBarHeight(mContext);
        // 再减去标题栏及底部报名栏的高度
        float bottomBarHeight = buyCourseLayout.getVisibility() == View.VISIBLE ? getResources()
                .getDimension(R.dimen.sign_up_bot_bar_height) : 0.0F;
        minHeight = (int) (minHeight - (bottomBarHeight + getResources().getDimension(R.dimen.title_height)));
    }

    /** 根据当前的显示设置滚动视图的高度 */
    private void setViewPagerHeight(int height) {
        // The height is applied to the sticky layout, which sizes it to the space between the
        // title bar and the bottom bar.
        ViewGroup.LayoutParams params = stickyNavLayout.getLayoutParams();
        params.height = height;
        stickyNavLayout.setLayoutParams(params);
    }


    @Override
    protected void setListeners() {
        backView.setOnClickListener(this);
        shareOperaView.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        buyCourseBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
    }

    private void getCourseDetail() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The template is filled with the course id, and the shared common info is
                // appended.
                return String.format(HttpConsts.COURSE_DETAIL_URL, mCourseId) + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                // Each load, including reloads after login, sends the account's current cookie
                // header.
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {

            @Override
            public void onSuccess(String content) {
                onDismissLoadingDialog();
                // Hidden for any response that arrives; parseHttpResult shows it again if the
                // result filter reports an error.
                reloadLayout.setVisibility(View.GONE);
                parseHttpResult(content);
            }

            @Override
            public void onError(VolleyError error) {
                onDismissLoadingDialog();
                // A network failure keeps whatever is already shown and exposes the reload button,
                // which calls loadPage.
                reloadLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void parseHttpResult(String reuslt) {
        HttpResultFilter.checkHttpResult(mContext, reuslt, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int code, String message) {
                reloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHttpSuccess(String data) {
                // The parsed object replaces the previous one, and everything setCourseData
                // triggers reads from it.
                courseDetailInfo = (CourseDetailInfo) YJson.getObj(data, CourseDetailInfo.class);
                setCourseData();
            }
        });
    }

    private void setCourseData() {
        recordCourseAndUserState();
        titleView.setText(courseDetailInfo.getCourseTitle());
        // Status "4" switches to the plain scroll view with headerViewOnly. The pager, buy bar and
        // live tip are then not set up at all.
        if (courseDetailInfo.getCourseStatus().equals("4")) {
            stickyNavLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            headerViewOnly.setCourseData(courseDetailInfo, mCourseId);
            headerViewOnly.showCoverView();
        } else {
            // Order matters here: showBuyLayout sets the bar visibility that calMinHeight reads,
            // and setViewPagerState selects a page only after initViewPager has set the adapter.
            stickyNavLayout.setVisibility(View.VISIBLE);
            showBuyLayout();
            showLiveTip();
            calMinHeight();
            initViewPager();
            setViewPagerState();
            scrollToTab();
            headerView.setCourseData(courseDetailInfo, mCourseId);
        }
    }

    /** 记录课程和用户的状态 */
    private void recordCourseAndUserState() {
        // The first call fills the Old fields and every later call overwrites the New ones. For
        // example, not bought at the first load and bought after payment gives isBuyOld 0 and
        // isBuyNew 1.
        if (isBuyOld == -1) {
            isBuyOld = courseDetailInfo.getIsBuy();
        } else {
            isBuyNew = courseDetailInfo.getIsBuy();
        }

        if (isLoginOld == -1) {
            isLoginOld = YDLoginManager.getInstance(this).isLogin() ? 1 : 0;
        } else {
            isLoginNew = YDLoginManager.getInstance(this).isLogin() ? 1 : 0;
        }
    }

    /** 显示直播提示 */
    private void showLiveTip() {
        // Only purchased courses look for lessons with status 1 to show the live tip.
        if (courseDetailInfo.getIsBuy() == 1 && courseDetailInfo.getSchedule() != null) {
            for (ScheduleInfo schedule : courseDetailInfo.getSchedule()) {
                if (schedule.getLessonList() != null) {
                    for (final LessonInfo lesson : schedule.getLessonList()) {
                        // The first live tip shown adds 45dp to the nav height once; with several live
                        // lessons, the last one found supplies the tip text and the click target.
                        if (lesson.getStatus() == 1) {
                            //打点
                            DATracker.getInstance().trackEvent("LiveSource_CD");
                            // 课表高度增加
                            if (liveLayout.getVisibility() != View.VISIBLE) {
                                // 45 dp is converted to pixels for the current screen density.
                                stickyNavLayout.addNavHeight(YDDevice.dip2px(mContext, 45.0F));
                            }
                            liveLayout.setVisibility(View.VISIBLE);
                            liveTipView.setText(lesson.getLessonTitle() + "正在直播，点击进入");
                            // Each match replaces the listener; the final lesson variable is
                            // captured, so a click opens that lesson's live screen.
                            liveTipView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentManager.startLiveActivity(mContext, mCourseId,
                                            lesson.getLessonId(), lesson.getSubLessonId());
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /** 已购买时滚动到 TAB 位置，未购买时回到顶部 */
    private void scrollToTab() {
        // Posting defers the work until after layout, so getTop returns the indicator's laid-out
        // position.
        stickyNavLayout.post(new Runnable() {
            @Override
            public void run() {
                navLayoutTop = tabIndicator.getTop();
                // Any purchase value other than 0 scrolls to the tabs; 0 scrolls back to the top.
                stickyNavLayout.scrollTo(0, courseDetailInfo.getIsBuy() == 0 ? 0 : navLayoutTop);
            }
        });
    }

    /** 显示底部报名布局,已经购买成功以后，报名布局消失 */
    private void showBuyLayout() {
        // Only getIsBuy() == 0 shows the bar; every other value hides it.
        if (courseDetailInfo.getIsBuy() == 0) {
            buyCourseLayout.setVisibility(View.VISIBLE);
            originalPriceView.setText(mContext.getResources().getString(R.string.price_label)
                    + courseDetailInfo.getCourseOriginalPrice());
            // 原价加删除线
            originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            salePriceView.setText(mContext.getResources().getString(R.string.price_label)
                    + courseDetailInfo.getCourseSalePrice());
            // 如果课程状态是结束报名，“去报名”灰显
            if (courseDetailInfo.getCourseStatus().equals("2")) {
                // At status "2" the button is greyed and made non-clickable, while the bar itself
                // stays visible.
                buyCourseBtn.setBackgroundColor(getResources().getColor(R.color.enabled_false_gray));
                buyCourseBtn.setClickable(false);
            }
        } else {
            buyCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles SIGN_UP posted by the lesson table. Status "2" gets only an acknowledgement button.
     * Otherwise the positive button runs buyCourse, the same path as the bottom button.
     */
    private Handler mUIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SIGN_UP:
                    final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, R.style.MyDialog);
                    if (courseDetailInfo.getCourseStatus().equals("2")) {
                        confirmDialog.setMsg(getString(R.string.submit_over_timed));
                        confirmDialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), null);
                    } else {
                        confirmDialog.setMsg(getString(R.string.you_should_buy_to_watch));
                        confirmDialog.setPositiveButton(mContext.getResources().getString(R.string.add_course),
                                new ConfirmDialog.CustomOnClick() {
                                    @Override
                                    public void onClick() {
                                        buyCourse();
                                    }
                                });
                        confirmDialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), null);
                    }
                    confirmDialog.show();
                    break;
            }
        }

    };
    /**
     * 页面统计追踪
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, including returns from login, payment or live screens.
        DATracker.getInstance().trackEvent("CourseDetailPage");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the swipe offset on so the indicator follows the finger between tabs.
        tabIndicator.scroll(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted title in step with the page, whether the change came from a swipe
        // or from setViewPagerState.
        tabIndicator.select(position);
    }

    private void buyCourse() {
        // A logged-out user is sent to login first. A successful login only reloads the page
        // through onActivityResult; the user then taps the buy button again.
        if (YDLoginManager.getInstance(mContext).isLogin()) {
            //打点
            DATracker.getInstance().trackEvent("CourseDetailApplyBtn");
            //区分收费与免费报名打点
            if ((courseDetailInfo.getCourseSalePrice())>0.00) {
                DATracker.getInstance().trackEvent("Mobile_ChargeApplyBtn ");
            }else {
                DATracker.getInstance().trackEvent("Mobile_FreeApplyBtn");
            }
            IntentManager.startPaymentActivityForResult(CourseDetailActivity.this,
                    Integer.parseInt(mCourseId), PAYMENT_REQUEST_CODE);
        } else {
            IntentManager.startLoginActivityForResult(CourseDetailActivity.this, LOGIN_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_course:
                buyCourse();
                break;

            case R.id.reload_page:
                //页面失败重新加载打点
                DATracker.getInstance().trackEvent("CourseDetailReload");
                // Shows the loading dialog again and resends the detail request.
                loadPage();
                break;

            case R.id.im_back:
                onBackPressed();
                break;

            case R.id.im_opera:
                // 点击分享打点
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", mCourseId);
                DATracker.getInstance().trackEvent("CourseDetailShareBtn",params);
                // The share event is tracked even before data has loaded, but sharing itself waits
                // for courseDetailInfo.
                if (courseDetailInfo != null) {
                    ShareSDKManager.getInstance(this).shareWebPage(
                            getString(R.string.app_name),
                            String.format(getString(R.string.course_share_content),
                                    courseDetailInfo.getCourseTitle()),
                            courseDetailInfo.getCourseAppImage(),
                            "http://course-site.example/m/course/detail/" + mCourseId);
                }
                break;

            default:
                break;
        }
    }

    public void loadPage() {
        onShowLoadingDialog();
        getCourseDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads, so a cancelled login or payment leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAYMENT_REQUEST_CODE:
                case LOGIN_REQUEST_CODE:
                    loadPage();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // && binds tighter than ||. For example, after logging in here and reloading, isLoginOld 0
        // and isLoginNew 1 set need_refresh.
        if (isBuyNew == 1 && isBuyOld == 0 || isLoginNew == 1 && isLoginOld == 0) {
            Intent intent = new Intent();
            intent.putExtra("need_refresh", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Closes the download page (CourseDownloadFragment) shown over the detail.
     */
    public void detachDownloadFragment() {
        // popBackStack is asynchronous and does nothing when the back stack is empty.
        getSupportFragmentManager().popBackStack();
    }
}
