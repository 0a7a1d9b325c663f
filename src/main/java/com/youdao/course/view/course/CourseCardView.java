/*
 * Renders one course as a card: the constructor inflates the data-binding layout, then setData
 * stores the course and the dev flag and calls initView. initView binds both values, writes the
 * status/time line, wires three click listeners, fills a horizontal teacher list and indents the
 * title by the category label's width. setPosition may come before or after setData, because the
 * listeners read position only when clicked. The time line picks one message by checking, in
 * order, expiry, live state, the next live time, the expiry date and the start time, comparing day
 * counts with a seven-day limit.
 */
package com.youdao.course.view.course;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.ExtendedLiveActivity;
import com.youdao.course.adapter.course.CourseTeacherAdapter;
import com.youdao.course.common.util.DateUtil;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.SpannableStringUtils;
import com.youdao.course.databinding.ViewCourseCardBinding;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.device.YDDevice;
import com.youdao.tools.DateUtils;
import com.youdao.tools.StringUtils;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydliveplayer.manager.YDLiveManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程卡片
 */
public class CourseCardView extends RelativeLayout {
    private Context mContext;
    private ViewCourseCardBinding mBinding;
    private CourseInfo info;
    /**
     * -1 means no list position was given; a card click then logs "UserCourseCardOn" instead of
     * "MyCourseClick" with the position.
     */
    private int position = -1;
    // 最近7天内显示具体时间
    private static final int TIME_LIMIT = 7;

    /**
     * Only handed to the binding; no code in this class branches on it.
     */
    private boolean isDev;

    public CourseCardView(Context context) {
        super(context);
        // Inflates with attachToRoot true, so the card layout becomes a child of this view.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_course_card, this, true);
        mContext = context;
    }

    /**
     * Must be called before the card shows anything; each call rebinds the data and replaces the
     * listeners and the teacher adapter.
     */
    public void setData(CourseInfo info, boolean isDev) {
        this.info = info;
        this.isDev = isDev;
        initView();
    }

    private void initView() {
        mBinding.setIsDev(isDev);
        mBinding.setCourse(info);
        setCustomTimeDetails();
        mBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expired courses neither log the click nor open the detail page.
                if (!info.expires()) {
                    if (position == -1) {
                        YDCommonLogManager.getInstance().logOnlyName(mContext, "UserCourseCardOn");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("position", String.valueOf(position));
                        YDCommonLogManager.getInstance().logWithActionName(mContext, "MyCourseClick", map);
                    }
                    IntentManager.startCourseDetailActivity(mContext, info.getCourseId());
                }
            }
        });
        mBinding.tvEnterLive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YDCommonLogManager.getInstance().logOnlyName(mContext, "UserCourseListenBtn");
                YDLiveManager.startLiveRoom(mContext, info.getCourseId(), info.getLessonId(), info.getLiveId(), ExtendedLiveActivity.class);
            }
        });
        mBinding.commentGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!info.expires()) {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("courseId", info.getCourseId());
                    YDChatRoomManager.getmLogInterface().logWithActionName(getContext(), "UserCourseEvaluateBtn", logMap);
                    IntentManager.startCommentShowActivity(mContext, info.getCourseId(), info.getCourseTitle(), String.valueOf(info.getCoursestatus()));
                }
            }
        });
        initTeacherRecyclerView(mBinding.rvCourseTeacher, info.getTeacher());
        // Category name measured at 11sp plus 10dp and 8dp of gaps; e.g. a name measuring 44px
        // with dip2px giving 20 and 16 yields an 80px indent.
        int indentWidth = getTextWidth(info.getCategoryName(), 11) + YDDevice.dip2px(mContext, 10) + YDDevice.dip2px(mContext, 8);
        // Shifts the title's start by indentWidth, passing 0 as the second margin.
        mBinding.tvCourseTitle.setText(SpannableStringUtils.getBuilder(info.getCourseTitle()).setLeadingMargin(indentWidth, 0).create());
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Chooses exactly one text for tvCourseTime; day counts come from DateUtil.getTimeBetween(now,
     * target), so a negative count means the target has passed.
     */
    private void setCustomTimeDetails() {
        long courseTime = DateUtil.getTimeStamp(info.getCourseTime());
        long courseExpireTime = DateUtil.getTimeStamp(info.getExpireDate());
        if (info.expires()) {
            mBinding.tvCourseTime.setText(R.string.course_status_expired);
            // Hidden here because the live indicator appears only in the live branch.
            mBinding.ivLiving.setVisibility(View.GONE);
        } else if (info.getLive() == 1) {
            mBinding.tvCourseTime.setText(R.string.now_living);
            mBinding.ivLiving.setVisibility(View.VISIBLE);
            mBinding.ivLiving.setBackgroundResource(R.drawable.anim_living);
            // The background must be set from anim_living first; the cast relies on that drawable
            // being an AnimationDrawable, and the animation is started explicitly.
            AnimationDrawable frameAnim = (AnimationDrawable) mBinding.ivLiving.getBackground();
            frameAnim.start();
        } else {
            mBinding.ivLiving.setVisibility(View.GONE);
            // A next live time of 0 means none is scheduled, so the expiry and start dates decide
            // the text.
            if (info.getNextLiveTime() != 0) {
                int dayBetweenNextLive = DateUtil.getTimeBetween(DateUtils.getNowTimestamp(), info.getNextLiveTime());
                // E.g. next live 10 days away shows the full "yyyy.MM.dd HH:mm" date, 3 days away
                // shows the day count, and 0 or fewer days shows today's clock time.
                if (dayBetweenNextLive >= TIME_LIMIT) {
                    mBinding.tvCourseTime.setText(mContext.getString(R.string.course_card_next_live) + DateUtils.getSimpleDate(info.getNextLiveTime(), "yyyy.MM.dd HH:mm"));
                } else if (dayBetweenNextLive > 0) {
                    mBinding.tvCourseTime.setText(Html.fromHtml(String.format(mContext.getString(R.string.course_card_next_live_days), dayBetweenNextLive)));
                } else {
                    mBinding.tvCourseTime.setText(Html.fromHtml(String.format(mContext.getString(R.string.course_card_today_live), DateUtils.getSimpleDate(info.getNextLiveTime(), "HH:mm"))));
                }
            } else {
                int timeBetween = DateUtil.getTimeBetween(DateUtils.getNowTimestamp(), courseTime);
                int timeBetweenEnd = DateUtil.getTimeBetween(DateUtils.getNowTimestamp(), courseExpireTime);
                // An expiry within seven days takes priority over the start time: 3 days shows a
                // countdown, 0 shows today's expiry time, and a negative count shows expired.
                if (timeBetweenEnd < TIME_LIMIT) {//七天以内
                    if (timeBetweenEnd > 0) {
                        mBinding.tvCourseTime.setText(Html.fromHtml(String.format(mContext.getString(R.string.course_card_expire_days), timeBetweenEnd)));
                    } else if (timeBetweenEnd == 0) {
                        mBinding.tvCourseTime.setText(Html.fromHtml(String.format(mContext.getString(R.string.course_card_expire_today), DateUtils.getSimpleDate(courseExpireTime, "HH:mm"))));
                    } else {
                        mBinding.tvCourseTime.setText(R.string.course_status_expired);
                    }
                } else {
                    // A start timestamp of 0 shows the raw course time string without any prefix
                    // or formatting.
                    if (courseTime == 0) {
                        mBinding.tvCourseTime.setText(info.getCourseTime());
                    } else if (timeBetween >= TIME_LIMIT) {
                        mBinding.tvCourseTime.setText(mContext.getString(R.string.course_card_start_time) + info.getCourseTime());
                    } else if (timeBetween > 0) {
                        mBinding.tvCourseTime.setText(Html.fromHtml(String.format(mContext.getString(R.string.course_card_time_to_star), timeBetween)));
                    } else if (timeBetween == 0) {
                        mBinding.tvCourseTime.setText(Html.fromHtml(String.format(mContext.getString(R.string.course_card_today_start), DateUtils.getSimpleDate(courseTime, "HH:mm"))));
                    } else {
                        mBinding.tvCourseTime.setText(Html.fromHtml(String.format(mContext.getString(R.string.course_card_expire_until), info.getExpireDate())));
                    }
                }
            }
        }
    }

    /**
     * Builds a new adapter on each call rather than reusing one.
     */
    private void initTeacherRecyclerView(RecyclerView recyclerView, List<TeacherInfo> teachers) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        CourseTeacherAdapter mAdapter = new CourseTeacherAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setTeachers(teachers);
    }

    /**
     * textSize is in sp and converted to pixels before measuring; an empty string or a
     * non-positive size returns 0.
     */
    private int getTextWidth(String str, int textSize) {
        int width = 0;
        if (!StringUtils.isEmpty(str) && textSize > 0) {
            Paint paint = new Paint();
            paint.setTextSize(YDDevice.sp2px(mContext, textSize));
            width = (int) paint.measureText(str);
        }
        return width;
    }
}
