/*
 * Shows the signed-in user's courses in a tabbed pager, with a calendar button labelled with
 * today's day of the month, or shows a login prompt when nobody is signed in. initControls binds
 * the views and builds the tabs, and building the tabs also requests today's live-course count.
 * onResume switches the views by login state. When the preference flag "need_refresh_my_course" is
 * set, onResume clears it and refreshes every page and the count. The count reply sets the
 * binding's live count and picks between two calendar backgrounds. Tapping the calendar button or
 * today's count text opens the calendar and restores the plain background.
 */
package com.youdao.course.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.course.CourseCalendarActivity;
import com.youdao.course.adapter.course.MyCoursePagerAdapter;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.FragmentMyCourseBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.fragment.course.MyCoursePageFragment;
import com.youdao.tools.DateUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class MyCourseFragment extends BaseBindingFragment implements View.OnClickListener {
    private static final int OFFSET = 10;
    private Context mContext;
    private boolean firstLoad = true;
    private boolean requesting = false;
    private MyCoursePagerAdapter pagerAdapter;
    /**
     * Assigned from the binding in initControls; mGroupMsg is the message group shown instead of
     * the course views while logged out.
     */
    View mBtnLogin;
    View mGroupMsg;
    private FragmentMyCourseBinding mBinding;

    public static final String[] headers = {"全部时间", "全部类别", "全部价格"};


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // mContext must be set before initTablayout runs, because getTodayCourseCount reads it for
        // the login check, the cookie header and toasts.
        mContext = getActivity();
        mBinding = (FragmentMyCourseBinding) binder;
        mGroupMsg = mBinding.msgGroup;
        mBtnLogin = mBinding.courseLogin;

        YDCommonLogManager.getInstance().logOnlyName(getContext(), "UserCoursePage");

        // Must come after mBinding is assigned, since it wires the pager and tab views from the
        // binding and starts the count request.
        initTablayout();

        // Only the day of the month is used for the button label, so a timestamp on the 7th of any
        // month gives the label "7".
        DateTime dateTime = new DateTime(DateUtils.getNowTimestamp());
        if (Build.VERSION.SDK_INT >= 20) {
            View view = mBinding.viewStatusPush;
            // LayoutParams height is in pixels, so this view is 50 px tall on API 20 and later and
            // keeps its layout height below that.
            view.getLayoutParams().height = 50;
        }
        mBinding.btnCalendar.setText(String.valueOf(dateTime.getDayOfMonth()));
    }

    @Override
    protected void setListeners() {
        mBtnLogin.setOnClickListener(this);
        mBinding.btnCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseCalendarActivity.startCalendarActivity(getContext());
                // Replaces the "new" background that getTodayCourseCount sets when the count is
                // above zero, so the marker clears once the calendar has been opened.
                mBinding.btnCalendar.setBackground(getResources().getDrawable(R.drawable.btn_calendar));
                YDCommonLogManager.getInstance().logOnlyName(mContext, "MyCourseCalendarClick");
            }
        });

        // Same action and log event as the calendar button, so tapping either view has the same
        // effect.
        mBinding.tvTodayCourseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseCalendarActivity.startCalendarActivity(getContext());
                mBinding.btnCalendar.setBackground(getResources().getDrawable(R.drawable.btn_calendar));
                YDCommonLogManager.getInstance().logOnlyName(mContext, "MyCourseCalendarClick");
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only mBtnLogin is registered with this listener in setListeners; any other id falls to
        // the default branch and is ignored.
        switch (view.getId()) {
            case R.id.course_login:
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "UserCourseEntryBtn");
                IntentManager.startLoginActivity(getActivity());
                break;
            default:
                break;
        }
    }


    private void initTablayout() {
        pagerAdapter = new MyCoursePagerAdapter(getChildFragmentManager());
        mBinding.viewPagerMyCourse.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        mBinding.viewPagerMyCourse.setOffscreenPageLimit(4);
        // The tabs are created from the adapter's page titles, so the adapter must be set on the
        // pager before this call.
        mBinding.tlMyCourse.setupWithViewPager(mBinding.viewPagerMyCourse);
        mBinding.tlMyCourse.setTabMode(TabLayout.MODE_FIXED);
        mBinding.viewPagerMyCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Requests the count once when the fragment is built; onResume requests it again only
        // while the refresh flag is set.
        getTodayCourseCount();

    }



    /**
     * 刷新 我的课程列表
     *
     * @param milliSec
     */
    public void loadMyCourseByTime(long milliSec) {
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread that has one, normally the main thread. For example,
        // loadMyCourseByTime(500) refreshes all pages after about half a second.
        Handler myCourseHandler = new Handler();
        myCourseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMyCourses();
            }
        }, milliSec);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the login screen after signing in shows the
        // course views without rebuilding the fragment.
        if (YDLoginManager.getInstance(mContext).isLogin()) {
            mGroupMsg.setVisibility(View.GONE);
            mBinding.tlMyCourse.setVisibility(View.VISIBLE);
            mBinding.btnCalendar.setVisibility(View.VISIBLE);
            mBinding.viewPagerMyCourse.setVisibility(View.VISIBLE);

            // The default is true, so the first resume refreshes. The flag is cleared before
            // refreshing, and later resumes skip the reload until the flag is set to true again.
            if (PreferenceUtil.getBoolean("need_refresh_my_course", true)) {
                PreferenceUtil.putBoolean("need_refresh_my_course", false);
                refreshMyCourses();
                getTodayCourseCount();//当前用户直播数
            }
        } else {
            mGroupMsg.setVisibility(View.VISIBLE);
            mBinding.tlMyCourse.setVisibility(View.GONE);
            mBinding.btnCalendar.setVisibility(View.GONE);
            mBinding.viewPagerMyCourse.setVisibility(View.GONE);
            // The count text is hidden only in this branch; the logged-in branch above does not
            // change its visibility.
            mBinding.tvTodayCourseNum.setVisibility(View.GONE);
        }
    }

    public void refreshMyCourses() {

        // Every page is cast to MyCoursePageFragment, so the adapter must supply only that type or
        // the cast throws. Each page reloads its own data, then the adapter is told its data
        // changed.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MyCoursePageFragment itemFragment = (MyCoursePageFragment) pagerAdapter.getItem(i);
            itemFragment.refreshData();
        }
        pagerAdapter.notifyDataSetChanged();


    }

    private void getTodayCourseCount() {
        // No request is sent while logged out, so the count and the calendar background keep their
        // last values.
        if (YDLoginManager.getInstance(mContext).isLogin()) {
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                                                            @Override
                                                            public String getURL() {
                                                                return HttpConsts.CALENDAR_TODAY_LIVE + Env.agent().getCommonInfo();
                                                            }

                                                            @Override
                                                            public Map<String, String> getHeaders() {
                                                                // Sends the logged-in user's cookies so the server
                                                                // can tell whose live courses to count.
                                                                return YDUserManager.getInstance(mContext).getCookieHeader();
                                                            }
                                                        }, new VolleyManager.Listener<String>() {
                                                            @Override
                                                            public void onSuccess(String s) {
                                                                // HttpResultFilter decides whether the body is an
                                                                // error or a success; on error, the message it
                                                                // returns is shown as a toast.
                                                                HttpResultFilter.checkHttpResult(mContext,
                                                                        s, new HttpResultFilter.OnHttpResultListener() {
                                                                            @Override
                                                                            public void onHttpError(int code, String msg) {
                                                                                Toaster.showMsg(mContext, msg);
                                                                            }

                                                                            @Override
                                                                            public void onHttpSuccess(String response) {
                                                                                try {
                                                                                    JSONObject json = new JSONObject(response);
                                                                                    // A reply without "count" leaves the display
                                                                                    // unchanged. For {"count":3} the live count becomes
                                                                                    // 3 and the "new" calendar background is shown; for
                                                                                    // {"count":0} the plain background is restored.
                                                                                    if (json.has("count")) {
                                                                                        int count = json.optInt("count");
                                                                                        mBinding.setLiveCount(count);

                                                                                        if (count > 0) {
                                                                                            mBinding.btnCalendar.setBackground(getResources().getDrawable(R.drawable.btn_calendar_new));
                                                                                        } else {
                                                                                            mBinding.btnCalendar.setBackground(getResources().getDrawable(R.drawable.btn_calendar));
                                                                                        }
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    // A body that is not valid JSON is only printed,
                                                                                    // leaving the previous count and background in
                                                                                    // place.
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });
                                                            }

                                                            @Override
                                                            public void onError(VolleyError volleyError) {
                                                                // Network failures show a fixed message and do not
                                                                // change the count.
                                                                Toaster.showMsg(mContext, "获取直播数错误");
                                                            }
                                                        }

            );
        }
    }

}
