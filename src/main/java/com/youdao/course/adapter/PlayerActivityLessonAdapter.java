/*
 * Turns a flat list of ScheduleInfo2 entries into three kinds of rows chosen by each entry's
 * level. Level "1" gives a header with a done/plan progress donut, "2" gives a chapter title, and
 * any other level gives a lesson row. setmData supplies both the list and the activity. The
 * activity is used only when it is a PlayListActivity, to start a quiz from a lesson row's test
 * button. A lesson row shows an icon for its type, the test button, and a status icon beside its
 * title. A tap on a lesson row goes to the constructor's listener with the holder's adapter
 * position.
 */
package com.youdao.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.youdao.course.R;
import com.youdao.course.activity.PlayListActivity;
import com.youdao.course.common.util.ScheduleUtils;
import com.youdao.course.databinding.ViewCourseScheduleLessonBinding;
import com.youdao.course.listener.RecyclerVewOnclickListener;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.device.YDDevice;
import com.youdao.tools.StringUtils;

import java.util.ArrayList;

public class PlayerActivityLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to each lesson holder when it is created; when it is null, lesson rows get no click
     * handler.
     */
    private RecyclerVewOnclickListener onclickListener = null;
    private ArrayList<ScheduleInfo2> mData;
    /**
     * Set together with the list in setmData and checked with instanceof before any quiz is
     * started.
     */
    private Activity activity;
    /**
     * Filled from the parent in onCreateViewHolder, which runs before any bind, and used by
     * onBindViewHolder for dimensions and drawables.
     */
    private Context mContext;

    public PlayerActivityLessonAdapter(RecyclerVewOnclickListener onclickListener) {
        this.onclickListener = onclickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mainViewHolder = null;
        this.mContext = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getItemViewType yields 0, 1 or 2, and the default adapter type is 0, so one of these
        // branches always creates the holder.
        switch (viewType) {
            case 0:
                final View headerView = inflater.inflate(R.layout.view_course_schedule_header, parent, false);
                mainViewHolder = new ListHeaderViewHolder(headerView);
                break;
            case 1:
                final View chapterView = inflater.inflate(R.layout.view_course_schedule_chapter, parent, false);
                mainViewHolder = new ListChapterViewHolder(chapterView);
                break;
            case 2:
                final View lessonView = inflater.inflate(R.layout.view_course_schedule_lesson, parent, false);
                mainViewHolder = new LessonHolder(lessonView, onclickListener);
                break;
        }

        return mainViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions past the list fall back to the default adapter type.
        if (position < mData.size()) {
            String level = mData.get(position).getLevel();
            // The level is compared as a string. For example, "1" becomes a header (0), "2" a
            // chapter (1), and "3" or null a lesson (2).
            if ("1".equals(level)) {
                viewType = 0;
            } else if ("2".equals(level)) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, int position) {
        if (position < mData.size()) {
            final ScheduleInfo2 item = mData.get(position);
            if (mainHolder instanceof LessonHolder) {
                LessonHolder holder = (LessonHolder) mainHolder;
                ((LessonHolder) mainHolder).mBinding.lessonItem.setBackgroundResource(R.drawable.schedule_group_selector);
                ((LessonHolder) mainHolder).mBinding.lessonItem.setPadding(YDDevice.dip2px(mContext, 15), 0, 0, 0);

                ((LessonHolder) mainHolder).mBinding.setSchedule(item);
                // The test button shows only when the entry has a quiz id, its type is not 2, and
                // ScheduleUtils does not report it expired. An offline status hides the button
                // again further down.
                if (!StringUtils.isEmpty(item.getQuizId()) && item.getType()!=2 && !ScheduleUtils.isExpire(item)) {
                    ((LessonHolder) mainHolder).mBinding.ivTest.setVisibility(View.VISIBLE);
                    ((LessonHolder) mainHolder).mBinding.ivTest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap starts the quiz only when the activity set through setmData is
                            // a PlayListActivity; otherwise it does nothing.
                            if (activity instanceof PlayListActivity){
                                ((PlayListActivity) activity).startQuizInVideo(item, false);
                            }
                        }
                    });

                } else {
                    ((LessonHolder) mainHolder).mBinding.ivTest.setVisibility(View.GONE);
                }

                // The icon is chosen by lesson type: 0, 1, 2 and 3 each have their own icon, while
                // -1 and any unknown type share the same icon.
                switch (item.getType()) {
                    case -1:    //zdy
                        ((LessonHolder) mainHolder).mBinding.ivLessonIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_lesson_zdy_class));
                        break;
                    case 0:  //live class
                        ((LessonHolder) mainHolder).mBinding.ivLessonIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_lesson_live_class));
                        break;
                    case 1://video class
                        ((LessonHolder) mainHolder).mBinding.ivLessonIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_lesson_video_class));
                        break;
                    case 2://test class
                        ((LessonHolder) mainHolder).mBinding.ivLessonIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_lesson_test_class));
                        break;
                    case 3:
                        ((LessonHolder) mainHolder).mBinding.ivLessonIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_lesson_file_class));
                        break;
                    default:
                        ((LessonHolder) mainHolder).mBinding.ivLessonIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_lesson_zdy_class));
                        break;
                }

                // 未开启
                if (item.getStatus() == ScheduleInfo2.STATUS_OFFLINE) {
                    Drawable noOnlineIcon = mContext.getResources().getDrawable(R.drawable.ic_off_line);
                    noOnlineIcon.setBounds(0, 0, noOnlineIcon.getMinimumWidth(), noOnlineIcon.getMinimumHeight());
                    holder.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, noOnlineIcon, null);
                    holder.mBinding.ivTest.setVisibility(View.GONE);
                } else if (item.getStatus() == ScheduleInfo2.STATUS_LIVE_UNSTART) {  //直播未开始
                    Drawable iconStudy = mContext.getResources().getDrawable(R.drawable.ic_not_live);
                    iconStudy.setBounds(0, 0, iconStudy.getMinimumWidth(), iconStudy.getMinimumHeight());
                    holder.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, iconStudy, null);
                } else {
                    if (item.getProgressStatus() == ScheduleInfo2.PROGRESS_LEARNING) {
                        Drawable iconStudy = mContext.getResources().getDrawable(R.drawable.ic_study);
                        iconStudy.setBounds(0, 0, iconStudy.getMinimumWidth(), iconStudy.getMinimumHeight());
                        holder.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, iconStudy, null);
                    } else if (item.getProgressStatus() == ScheduleInfo2.PROGRESS_LEARNED) {
                        Drawable iconStudy = mContext.getResources().getDrawable(R.drawable.ic_finish);
                        iconStudy.setBounds(0, 0, iconStudy.getMinimumWidth(), iconStudy.getMinimumHeight());
                        holder.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, iconStudy, null);
                    } else {
                        // Clears the title icon so a recycled row does not keep an icon from
                        // another entry.
                        holder.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, null, null);
                    }
                }
            } else if (mainHolder instanceof ListChapterViewHolder) {

                ListChapterViewHolder chapterController = (ListChapterViewHolder) mainHolder;
                chapterController.itemTitle.setText(item.getTitle());

            } else if (mainHolder instanceof ListHeaderViewHolder) {
                ListHeaderViewHolder headerController = (ListHeaderViewHolder) mainHolder;
                // Stores the bound entry on the holder, so it always matches the current title.
                headerController.refferalItem = item;
                headerController.headerTitle.setText(item.getTitle());
                // The expand toggle is always hidden, and this list has no collapse behaviour.
                headerController.expandToggle.setVisibility(View.GONE);
                // A plan count of 0 hides the donut and avoids dividing by zero. Otherwise the
                // percentage uses integer division; for example, 3 done of 8 gives 300/8 = 37.
                if (item.getPlanNum() == 0){
                    headerController.mProgress.setVisibility(View.GONE);
                } else {
                    headerController.mProgress.setVisibility(View.VISIBLE);
                    headerController.mProgress.setProgress(item.getDoneNum()*100/item.getPlanNum());
                }

            }
        }

    }


    /**
     * Returns the same list the adapter renders, not a copy.
     */
    public ArrayList<ScheduleInfo2> getmData() {
        return mData;
    }

    /**
     * Stores the list and activity without calling any notify method, so the caller refreshes the
     * view after setting them.
     */
    public void setmData(Activity activity, ArrayList<ScheduleInfo2> mData) {
        this.mData = mData;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    private static class ListChapterViewHolder extends RecyclerView.ViewHolder {

        private TextView itemTitle;

        public ListChapterViewHolder(View itemView) {
            super(itemView);
            this.itemTitle = (TextView) itemView.findViewById(R.id.course_schedule_chapter_tv);
        }
    }


    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public View headerLayout;
        public TextView headerTitle;
        public ImageView expandToggle;
        public DonutProgress mProgress;
        public View divider;
        public ScheduleInfo2 refferalItem;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = (TextView) itemView.findViewById(R.id.tv_header_title);
            expandToggle = (ImageView) itemView.findViewById(R.id.iv_expand);
            headerLayout = itemView.findViewById(R.id.header_layout);
            mProgress = (DonutProgress) itemView.findViewById(R.id.course_detail_progress);
            divider = (View) itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Public and static, so code outside the adapter can reach the row binding through
     * getmBinding.
     */
    public static class LessonHolder extends RecyclerView.ViewHolder {

        private ViewCourseScheduleLessonBinding mBinding;

        public ViewCourseScheduleLessonBinding getmBinding() {
            return mBinding;
        }

        public LessonHolder(View view, final RecyclerVewOnclickListener recyclerVewOnclickListener) {
            super(view);
            mBinding = DataBindingUtil.bind(view);
            // The listener gets the view's context and the holder's adapter position at tap time,
            // so its index matches mData as currently laid out.
            if (recyclerVewOnclickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recyclerVewOnclickListener.onClick(view.getContext(), getAdapterPosition());
                    }
                });
            }
        }
    }


}
