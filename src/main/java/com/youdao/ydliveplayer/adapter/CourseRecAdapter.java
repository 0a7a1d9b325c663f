/*
 * Renders recommended courses as data-bound rows, each with a price whose first character is drawn
 * smaller, a start-time line, a nested horizontal teacher list and an enrolment count that can be
 * hidden. Tapping a row with a link listener set first logs a "LiveClickRecommend" event, but only
 * when both the course id and lesson id are non-empty. It then always hands the listener a detail
 * URL built from LiveHttpConsts.COURSE_REC_DETAIL. The course id, lesson id and live flag setters
 * only store values and refresh nothing; the click handler reads them when the tap happens.
 * setCourseRecs replaces the data and refreshes the list.
 */
package com.youdao.ydliveplayer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.util.LiveStringUtils;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.consts.LiveHttpConsts;
import com.youdao.ydliveplayer.databinding.FragmentCourseRecItemBinding;
import com.youdao.ydliveplayer.model.CourseRec;
import com.youdao.ydliveplayer.model.CourseRecTeacher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表推荐item适配器
 */
public class CourseRecAdapter extends RecyclerView.Adapter<CourseRecAdapter.CourseRecViewHolder> {

    private Context mContext = null;

    private List<CourseRec> mCourseRecs = null;

    /**
     * Read at click time for the log map and for the source tag placed into the detail URL.
     */
    private String mCourseId = null;

    private String mLessonId = null;

    /**
     * Chooses the "liveCos_" or "recCos_" prefix of the source tag and the "isLive" value sent
     * with the log event.
     */
    private boolean mIsLive = false;

    private OnLinkClickListener mLinkClickListener = null;

    public CourseRecAdapter(Context context) {
        this.mContext = context;
    }

    public void setCourseRecs(List<CourseRec> courseRecs) {
        this.mCourseRecs = courseRecs;
        notifyDataSetChanged();
    }

    public void setCourseId(String courseId) {
        this.mCourseId = courseId;
    }

    public void setLessonId(String lessonId) {
        this.mLessonId = lessonId;
    }

    public void setLive(boolean live) {
        this.mIsLive = live;
    }

    @Override
    public CourseRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseRecViewHolder(FragmentCourseRecItemBinding.inflate(LayoutInflater.from(mContext),
                parent, false));
    }

    @Override
    public void onBindViewHolder(CourseRecViewHolder holder, int position) {

        final CourseRec courseRec = mCourseRecs.get(position);

        holder.getRecItemBinding().setCourseRec(courseRec);

        //价格首字符缩小显示
        String price = mContext.getString(R.string.live_course_rec_price);
        // The sale price passes through LiveStringUtils.removeDoubleZeros before it is inserted
        // into the live_course_rec_price format string.
        price = String.format(price, LiveStringUtils.removeDoubleZeros(courseRec.courseSalePrice));

        SpannableString ss = new SpannableString(price);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.56f);
        // The span covers index 0 up to 1, only the first character, at 0.56 of the normal size.
        // This requires the formatted text to have at least one character, or setSpan throws.
        ss.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.getRecItemBinding().tvCourseRecPrice.setText(ss);

        //点击跳转课程详情
        holder.getRecItemBinding().llCourseRecItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap without a listener, so neither the log event nor the
                // navigation occurs.
                if (mLinkClickListener != null) {
                    // Logging is skipped when either id is empty, but the URL below is still built
                    // and passed on.
                    if (!TextUtils.isEmpty(mCourseId) && !TextUtils.isEmpty(mLessonId)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("courseId", mCourseId);
                        map.put("lessonId", mLessonId);
                        map.put("isLive", String.valueOf(mIsLive));
                        // For example, with course id "12" a live course is tagged "liveCos_12"
                        // and a recorded one "recCos_12".
                        if (mIsLive) {
                            map.put("inLoc", "liveCos_" + mCourseId);
                        } else {
                            map.put("inLoc", "recCos_" + mCourseId);
                        }
                        map.put("targetCourseId", String.valueOf(courseRec.id));
                        YDChatRoomManager.getmLogInterface().logWithActionName(mContext, "LiveClickRecommend", map);
                    }

                    String url;
                    if (mIsLive) {
                        // The format receives the recommended course's id and the same source tag
                        // that was logged as inLoc.
                        url = String.format(LiveHttpConsts.COURSE_REC_DETAIL, courseRec.id, "liveCos_" + mCourseId);
                    } else {
                        url = String.format(LiveHttpConsts.COURSE_REC_DETAIL, courseRec.id, "recCos_" + mCourseId);
                    }
                    mLinkClickListener.onLinkClick(url);
                }

            }
        });

        //课程推荐老师RecyclerView设置
        initTeacherRecyclerView(holder.getRecItemBinding().rvCourseRecTeacher, courseRec.teacherList);

        //更新UI
        holder.getRecItemBinding().executePendingBindings();

        //不限人数且无人报名时隐藏报名人数
        if (courseRec.limitNum <= 0 && courseRec.courseSaleNum == 0) {
            // INVISIBLE keeps the view's space, so the row layout does not shift. The else branch
            // matters because recycled rows may have hidden it before.
            holder.getRecItemBinding().tvCourseLimitNum.setVisibility(View.INVISIBLE);
        } else {
            holder.getRecItemBinding().tvCourseLimitNum.setVisibility(View.VISIBLE);
        }

        //课程上课信息
        String startTime = mContext.getString(R.string.live_course_rec_start_time, courseRec.courseTime,
                LiveStringUtils.removeDoubleZeros(courseRec.lessonNum));

        // Combines the course time with the lesson count from the live_course_rec_start_time
        // resource.
        holder.getRecItemBinding().tvCourseStartTime.setText(startTime);

        //最后一行item时，隐藏底部的边界线
        if (position == getItemCount() - 1) {
            // The divider is hidden with INVISIBLE rather than GONE, so the last row keeps the
            // same height as the others.
            holder.getRecItemBinding().line.setVisibility(View.INVISIBLE);
        } else {
            holder.getRecItemBinding().line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mCourseRecs == null ? 0 : mCourseRecs.size();
    }

    public void setOnLinkClickListener(OnLinkClickListener linkClickListener) {
        this.mLinkClickListener = linkClickListener;
    }

    /**
     * Runs on every bind and gives the nested list a new horizontal layout manager and a new
     * adapter each time. A recycled row therefore never keeps the teacher adapter of the course it
     * showed before.
     */
    private void initTeacherRecyclerView(RecyclerView recyclerView, List<CourseRecTeacher> teachers) {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false));

        CourseRecTeacherAdapter mAdapter = new CourseRecTeacherAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setRecTeachers(teachers);
    }

    public static class CourseRecViewHolder extends RecyclerView.ViewHolder {

        private FragmentCourseRecItemBinding mRecItemBinding = null;

        public CourseRecViewHolder(FragmentCourseRecItemBinding recItemBinding) {
            super(recItemBinding.getRoot());
            this.mRecItemBinding = recItemBinding;
        }

        public FragmentCourseRecItemBinding getRecItemBinding() {
            return mRecItemBinding;
        }
    }
}
