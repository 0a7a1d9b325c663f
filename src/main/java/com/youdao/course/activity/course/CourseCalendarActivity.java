/*
 * Shows a month calendar of live lessons, putting a dot under each day that has lives and listing
 * the selected day's lessons below it. On start it fetches per-day live counts for the current,
 * next and previous month into three model fields. Each response replaces one field, then removes
 * and re-adds the activity itself as a DayViewDecorator so the dots are recomputed from those
 * fields. Paging the calendar shifts the fields forward or back, then fetches the missing
 * neighbour and the new current month again. Tapping a date logs whether it is past, today or
 * future, then loads that day's lessons into the list with some statuses filtered out.
 */
package com.youdao.course.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.adapter.course.CalendarDetailAdapter;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.StringUtils;
import com.youdao.course.databinding.ActivityCourseCalendarBinding;
import com.youdao.course.model.calendar.CalendarCourseModel;
import com.youdao.course.model.calendar.CalendarDayModel;
import com.youdao.course.model.calendar.CalendarLiveNumModel;
import com.youdao.course.model.calendar.CalendarMonthModel;
import com.youdao.device.YDDevice;
import com.youdao.tools.DateUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 课程日历的界面
 */

public class CourseCalendarActivity extends BaseBindingActivity implements DayViewDecorator {

    private ActivityCourseCalendarBinding mBinding;
    private CalendarDetailAdapter adapter;

    /**
     * 当前选择的那一天的，它是跟当前时区相关的
     */
    private DateTime currentSelectionDay;

    /**
     * Fixed once in initControls; it bounds the selectable range and is the "today" used to
     * classify taps, so it does not move if the screen stays open past midnight.
     */
    private DateTime nowDate;

    /**
     * Passed to requestMonthInfo to choose which of the three month model fields the response
     * replaces.
     */
    private final int REQUEST_CURRENT_MONTH = 0;
    private final int REQUEST_LAST_MONTH = 1;
    private final int REQUEST_NEXT_MONTH = 2;

    /**
     * Assigned here but not read anywhere in this class.
     */
    private boolean firstRequest = true;

    /**
     * 上个月的直播数量情况
     */
    private CalendarMonthModel lastMonthModel;

    /**
     * 当月的直播数量情况
     */
    private CalendarMonthModel currentMonthModel;

    /**
     * 下个月的直播数量情况
     */
    private CalendarMonthModel nextMonthModel;

    /**
     * 设置日历 UI 的一个 DayViewDecorator
     */
    private DayViewDecorator generalDecorator = new DayViewDecorator() {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches every day, so the selection background is available on whichever date gets
            // selected.
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Only the drawable used for the selected state changes; the live dots come from the
            // activity's own decorator.
            view.setSelectionDrawable(getResources().getDrawable(R.drawable.bg_calendar_date_selector));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_calendar;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // The base class creates the binding; the cast gives typed access to this layout's views.
        mBinding = (ActivityCourseCalendarBinding) binding;

        currentSelectionDay = DateTime.now();

        //当前时间的基准
        nowDate = DateTime.now();
        // Starts empty; the list is filled by the first current-month response and later by each
        // day request.
        adapter = new CalendarDetailAdapter();

        //设置当前的月份
        mBinding.tvMonth.setText(StringUtils.MONTH_ARRAY[currentSelectionDay.getMonthOfYear() - 1]);

        mBinding.rvCalendar.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvCalendar.setAdapter(adapter);
        mBinding.rvCalendar.setEmptyView(mBinding.tvEmpty);

        //不显示月份选择条
        mBinding.materialCalendar.setTopbarVisible(false);
        // The range is the six months before the current month through the six after it; for a
        // current month of March that is 1 September of the year before through 30 September.
        mBinding.materialCalendar.state().edit()
                .setMaximumDate(new DateTime(nowDate.getYear(), nowDate.getMonthOfYear(), 1, 0, 0).plusMonths(7).minusDays(1).toDate())
                .setMinimumDate(new DateTime(nowDate.getYear(), nowDate.getMonthOfYear(), 1, 0, 0).minusMonths(6).toDate())
                .commit();

        // Today is preselected so the calendar agrees with the list, which the init request fills
        // from this month's lessons.
        mBinding.materialCalendar.setDateSelected(new Date(DateUtils.getNowTimestamp()), true);

        //设置日历点击事件，选择的事件被设置为选中态
        mBinding.materialCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
            // CalendarDay months are 0-based, so 1 is added before building the day request.
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                //请求当前选择那一天的直播状态
                requestDateInfo(date.getYear(), date.getMonth() + 1, date.getDay());
            }
        });

        //首次请求本月的点状消息
        requestMonthInfo(currentSelectionDay.getYear(), currentSelectionDay.getMonthOfYear(),
                currentSelectionDay.getDayOfMonth(), REQUEST_CURRENT_MONTH, true);

        //请求指定月份的点状消息
        DateTime nextMonth = getNextMonth(currentSelectionDay.getYear(), currentSelectionDay.getMonthOfYear());
        // Neighbour months are requested with isInit false, so only the current-month response
        // fills the list.
        requestMonthInfo(nextMonth.getYear(), nextMonth.getMonthOfYear(),
                currentSelectionDay.getDayOfMonth(), REQUEST_NEXT_MONTH, false);

        DateTime lastMonth = getLastMonth(currentSelectionDay.getYear(), currentSelectionDay.getMonthOfYear());
        requestMonthInfo(lastMonth.getYear(), lastMonth.getMonthOfYear(),
                currentSelectionDay.getDayOfMonth(), REQUEST_LAST_MONTH, false);

        mBinding.materialCalendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

                // Tracks the first day of the newly shown page, as reported by the calendar.
                currentSelectionDay = new DateTime(date.getDate().getTime());

                //更新一下月份显示
                mBinding.tvMonth.setText(StringUtils.MONTH_ARRAY[date.getMonth()]);

                //向后翻月时，原来的当月变成上个月，并请求下一个月份的数据
                if (currentMonthModel == null ||
                        currentMonthModel.getMonthInt() == date.getMonth() ||
                        currentMonthModel.getMonthInt() == date.getMonth() + 12) {

                    // This block runs when the old current month (1-based) equals the new page's
                    // 0-based month, i.e. the user paged forward; e.g. old April stored as 4 and
                    // new page May gives getMonth 4, and old December (12) with new January gives
                    // 0 + 12. While currentMonthModel is null, both this block and the backward
                    // block run.
                    lastMonthModel = currentMonthModel;

                    DateTime dateTime = getNextMonth(date.getYear(), date.getMonth() + 1);
                    requestMonthInfo(dateTime.getYear(), dateTime.getMonthOfYear(), date.getDay(), REQUEST_NEXT_MONTH, false);
                }

                //向前翻月时，原来的当月变成下个月，并请求上一个月份的数据
                if (currentMonthModel == null ||
                        currentMonthModel.getMonthInt() == date.getMonth() + 2 ||
                        currentMonthModel.getMonthInt() == date.getMonth() - 10) {
                    // Backward paging: old current month equals new 0-based month plus 2, e.g. old
                    // May (5) and new April (getMonth 3); wrapping from January (1) to December
                    // gives 11 - 10.
                    nextMonthModel = currentMonthModel;

                    DateTime dateTime = getLastMonth(date.getYear(), date.getMonth() + 1);
                    requestMonthInfo(dateTime.getYear(), dateTime.getMonthOfYear(), date.getDay(), REQUEST_LAST_MONTH, false);
                }

                // Always refetched because currentMonthModel still holds the old month when this
                // listener runs; the response replaces it asynchronously.
                requestMonthInfo(date.getYear(), date.getMonth() + 1, date.getDay(), REQUEST_CURRENT_MONTH, false);

            }
        });

        //设置日期的选中背景
        mBinding.materialCalendar.addDecorator(generalDecorator);

    }

    /**
     * Built from day 1 so adding a month never clamps a day; month 12 gives 1 January of the
     * following year.
     */
    private DateTime getNextMonth(int year, int month) {
        DateTime dateTime = new DateTime(year, month, 1, 0, 0);
        return dateTime.plusMonths(1);
    }

    /**
     * Same as getNextMonth but one month back; month 1 gives 1 December of the year before.
     */
    private DateTime getLastMonth(int year, int month) {
        DateTime dateTime = new DateTime(year, month, 1, 0, 0);
        return dateTime.minusMonths(1);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * 根据选择月份的预期数据范围，请求本月每天的直播数量的信息
     *
     * @param year   选定的年份
     * @param month  选定的月份
     * @param type   请求中的类型：当前类型的 CalendarMonthModel 还是 nextMonthModel
     * @param isInit 这是第一次初始化的时候
     */
    private void requestMonthInfo(final int year, final int month, final int dayOfMonth,
                                  final int type, final boolean isInit) {
        // The URL is formatted from year, month and dayOfMonth, plus the shared query info; the
        // login cookie header goes with the request. On a network error or an error result nothing
        // changes, so the targeted field keeps its previous model.
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                Log.d(this.toString(), String.format(HttpConsts.CALENDAR_MONTH_URL, year, month, dayOfMonth));
                return String.format(HttpConsts.CALENDAR_MONTH_URL, year, month, dayOfMonth)
                        + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {

            @Override
            public void onSuccess(String result) {
                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int errorCode, String msg) {
                    }

                    @Override
                    public void onHttpSuccess(String json) {
                        CalendarMonthModel model = YJson.getObj(json, CalendarMonthModel.class);
                        // Stores the requested 1-based month, which shouldDecorate and the paging
                        // checks compare against.
                        model.setMonthInt(month);


                        switch (type) {
                            case REQUEST_CURRENT_MONTH:

                                currentMonthModel = model;

                                //首次请求时，把本月的课程显示在列表中
                                if (isInit) {
                                    // The first list shows the whole month's lessons, not only
                                    // today's, after the status filter.
                                    adapter.setDataList(processUsedLessons(currentMonthModel.getLessons()));
                                    mBinding.tvEmpty.setText(R.string.no_course_today);
                                    adapter.notifyDataSetChanged();
                                }

                                break;
                            case REQUEST_LAST_MONTH:
                                lastMonthModel = model;

                                break;
                            case REQUEST_NEXT_MONTH:
                                nextMonthModel = model;
                                break;
                            default:
                                break;
                        }

                        //内部会重新计算 decorator 的状态
                        mBinding.materialCalendar.removeDecorator(CourseCalendarActivity.this);
                        // Re-adding works because shouldDecorate reads the month fields at
                        // evaluation time, so the freshly assigned model is what the dots now
                        // reflect.
                        mBinding.materialCalendar.addDecorator(CourseCalendarActivity.this);
                    }
                });

            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    /**
     * 请求选定那一天课程的直播情况，并更新列表数据
     *
     * @param year
     * @param month
     * @param dayOfMonth
     */
    private void requestDateInfo(final int year, final int month, final int dayOfMonth) {

        // 选定日期当天零点的毫秒数
        final long selectDay = new DateTime(year, month, dayOfMonth, 0, 0)
                .withTimeAtStartOfDay()
                .getMillis();
        // Selected day and reference day are both reduced to local midnight in milliseconds so the
        // comparison ignores the time of day.
        final long today = nowDate.withTimeAtStartOfDay().getMillis();

        // 发送日历统计数据
        Map<String, String> logMap = new HashMap<>();
        // For example, a tap on the reference day gives equal millis and logs Today; any earlier
        // date logs Past.
        if (selectDay < today) {
            logMap.put("dateType", "Past");
        } else if (selectDay == today) {
            logMap.put("dateType", "Today");
        } else {
            logMap.put("dateType", "Future");
        }
        // The statistics event is sent before the request, so it is recorded even if loading
        // fails.
        YDCommonLogManager.getInstance().logWithActionName(mContext, "CalendarDateClick", logMap);

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                String.format(HttpConsts.CALENDAR_DAY_URL, year, month, dayOfMonth);
                return String.format(HttpConsts.CALENDAR_DAY_URL, year, month, dayOfMonth)
                        + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int errorCode, String msg) {
                        // A server-side error result and a network error (below) are handled
                        // alike: the empty text is reset and a failure toast is shown, leaving the
                        // list unchanged.
                        mBinding.tvEmpty.setText(R.string.no_course_today);
                        Toaster.showMsg(mContext, getString(R.string.current_date_fail));
                    }

                    @Override
                    public void onHttpSuccess(String json) {
                        CalendarDayModel model = YJson.getObj(json, CalendarDayModel.class);
                        mBinding.tvEmpty.setText(R.string.no_course_today);


                        //具体每天的详情日历消息
                        adapter.setDataList(processUsedLessons(model.getLessons()));
                        // The adapter is told about the new data before the selected day is passed
                        // to it with setSelectedDate.
                        adapter.notifyDataSetChanged();
                        //需要滚动到列表的最上方
                        adapter.setSelectedDate(selectDay);
                        mBinding.rvCalendar.scrollToPosition(0);
                    }
                });
            }

            @Override
            public void onError(VolleyError volleyError) {
                mBinding.tvEmpty.setText(R.string.no_course_today);
                Toaster.showMsg(mContext, getString(R.string.current_date_fail));
            }
        });
    }


    /**
     * 在日历的详情页面，过滤状态为 1 或 2 的课程
     *
     * @param lessons
     * @return
     */
    private List<CalendarCourseModel> processUsedLessons(List<CalendarCourseModel> lessons) {
        // A null or empty list is returned as is, so the adapter may receive null.
        if (lessons == null || lessons.size() == 0) {
            return lessons;
        }

        // Removes matching lessons from the passed list in place; stepping i back keeps the
        // element that shifted into slot i from being skipped. For statuses [1, 2, 3]: remove at 0
        // gives [2, 3], i returns to 0, remove again gives [3], which is kept.
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getStatus() == 1 || lessons.get(i).getStatus() == 2) {
                lessons.remove(i);
                i--;
            }
        }
        return lessons;
    }

    /**
     * Starts this screen with no extras; it reads nothing from the intent.
     */
    public static void startCalendarActivity(Context context) {
        Intent intent = new Intent(context, CourseCalendarActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks the current, then next, then previous month model. A model applies when its stored
     * 1-based month equals the day's 0-based month plus 1, and the day's live count sits at index
     * day minus 1, guarded by the list size. E.g. 15 April: getMonth 3 plus 1 matches 4, and
     * element 14 is read; a positive count means a dot.
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {

        //依次检查本月、下月、上月的数据中这一天是否有直播
        if (currentMonthModel != null && day.getMonth() + 1 == currentMonthModel.getMonthInt()) {
            if (day.getDay() <= currentMonthModel.getMonth().size()) {
                //因为 getMonth() 是从 0-11
                if (((CalendarLiveNumModel) currentMonthModel.getMonth().get(day.getDay() - 1)).getLiveNum() > 0) {
                    return true;
                }
            }
        }

        if (nextMonthModel != null && day.getMonth() + 1 == nextMonthModel.getMonthInt()) {
            if (day.getDay() <= nextMonthModel.getMonth().size()) {
                if (((CalendarLiveNumModel) nextMonthModel.getMonth().get(day.getDay() - 1)).getLiveNum() > 0) {
                    return true;
                }
            }
        }

        if (lastMonthModel != null && day.getMonth() + 1 == lastMonthModel.getMonthInt()) {
            if (day.getDay() <= lastMonthModel.getMonth().size()) {
                return ((CalendarLiveNumModel) lastMonthModel.getMonth().get(day.getDay() - 1)).getLiveNum() > 0;
            }
        }

        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Each decorated day gets a dot whose size of 2 dp is converted to pixels for this device.
        view.addSpan(new DotSpan(YDDevice.dip2px(mContext, 2.0F), getResources().getColor(R.color.calendar_dot_color)));
    }
}
