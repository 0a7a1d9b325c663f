/*
 * A RecyclerView adapter that renders a flat list of schedule items as collapsible headers,
 * chapter rows and lesson rows, with each row's kind chosen from the item's level string. Tapping
 * a header collapses it by moving the chapter and lesson items that follow it out of the shared
 * data list into the header's invisibleChildren list. Tapping it again puts them back in their old
 * order. Lesson rows have two modes switched by setDownload: a normal mode, where tapping opens
 * the lesson or its quiz, and a download mode, where eligible lessons can be ticked and the
 * selection handler gets a message after each toggle. The Context is captured weakly when the
 * first view holder is created, and the binding code that follows reads it back for resources and
 * navigation.
 */
package com.youdao.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.ScheduleUtils;
import com.youdao.course.databinding.ViewCourseScheduleLessonBinding;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.device.YDDevice;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.StringUtils;
import com.youdao.ydtiku.common.TikuConsts;
import com.youdao.ydtiku.util.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; the level string "1" maps to HEADER, "2" to
     * CHILD_CHAPTER and any other value to CHILD_LESSON.
     */
    public static final int HEADER = 0;
    public static final int CHILD_CHAPTER = 1;
    public static final int CHILD_LESSON = 2;
    /**
     * The list backing the adapter, mutated in place when headers collapse or expand, so positions
     * in it shift at runtime.
     */
    private List<ScheduleInfo2> data;
    /**
     * Held weakly and filled on the first onCreateViewHolder call; before any holder is created it
     * is still null.
     */
    private WeakReference<Context> mContext;
    private boolean isDownload = false;
    /**
     * Reused buffer that getSelectDownloadInfo clears and refills on every call.
     */
    private List<ScheduleInfo2> selectDownloadInfo = new ArrayList<>();
    private String courseId;
    /**
     * Receives message 1 when at least one item is selected after a toggle, and message 2 when
     * none is; may be null, in which case no message is sent.
     */
    private Handler mSelectionHandler;
    private String courseTitle;
    private DownloadManager downloadManager;

    public ScheduleAdapter(List<ScheduleInfo2> data, Handler handler, String courseId, String
            courseTitle) {
        this.data = data;
        mSelectionHandler = handler;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
    }

    /**
     * Switches lesson rows between normal and download mode and rebinds every row so checkboxes
     * and click listeners match the new mode.
     */
    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
        notifyDataSetChanged();
    }

    /**
     * Only resets the flags of items currently in data, without notifying the view; items hidden
     * under a collapsed header keep their flags, and rows refresh only when something else
     * triggers a rebind, such as setDownload.
     */
    public void clearDownload() {
        for (ScheduleInfo2 info2 : data) {
            info2.setSelected(false);
        }
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept; later calls reuse it.
        if (mContext == null) {
            mContext = new WeakReference<Context>(parent.getContext());
        }

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View currentView;
        RecyclerView.ViewHolder holder = null;

        // An unknown view type leaves holder null, so only the three declared types can be
        // created.
        switch (viewType) {
            case HEADER:
                currentView = inflater.inflate(R.layout.view_course_schedule_header, parent,
                        false);
                holder = new ListHeaderViewHolder(currentView);
                break;
            case CHILD_CHAPTER:
                currentView = inflater.inflate(R.layout.view_course_schedule_chapter, parent,
                        false);
                holder = new ListChapterViewHolder(currentView);
                break;
            case CHILD_LESSON:
                currentView = inflater.inflate(R.layout.view_course_schedule_lesson, parent,
                        false);
                holder = new ListLessonViewHolder(currentView);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position and indexes data with it, since collapse and
        // expand shift items between binds.
        int pos = holder.getAdapterPosition();
        final ScheduleInfo2 item = data.get(pos);
        switch (getItemViewType(pos)) {
            case HEADER:
                final ListHeaderViewHolder headerController = (ListHeaderViewHolder) holder;
                // Remembers which item this header holder shows so the click listener can find the
                // header's current index in data, not the index it had at bind time.
                headerController.refferalItem = item;
                headerController.headerTitle.setText(item.getTitle());
                RelativeLayout.LayoutParams headerLp = (RelativeLayout.LayoutParams)
                        headerController.divider.getLayoutParams();
                // A null invisibleChildren means the header is expanded: it shows the fold icon
                // and a 15dp left inset on the divider, while a collapsed header shows the unfold
                // icon and a full-width divider.
                if (item.invisibleChildren == null) {
                    headerController.expandToggle.setImageResource(R.drawable.fold);
                    headerLp.setMargins(YDDevice.dip2px(headerController.itemView.getContext(),
                            15.0F), 0, 0, 0);
                } else {
                    headerController.expandToggle.setImageResource(R.drawable.unfold);
                    headerLp.setMargins(0, 0, 0, 0);
                }
                headerController.divider.setLayoutParams(headerLp);
                headerController.headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapse: removes every consecutive chapter or lesson item after the
                        // header, stopping at the next header or at the end of the list. For
                        // example, with [H1, C, L, L, H2] and H1 at 0, three items move into
                        // invisibleChildren and notifyItemRangeRemoved(1, 3) is sent.
                        if (item.invisibleChildren == null) {
                            item.invisibleChildren = new ArrayList<>();
                            int count = 0;
                            int pos = data.indexOf(headerController.refferalItem);
                            while (data.size() > pos + 1 && (getItemViewType(pos + 1) ==
                                    CHILD_CHAPTER || getItemViewType(pos + 1) == CHILD_LESSON)) {
                                // Removing at pos + 1 each time pulls the next child into that
                                // slot, so the loop keeps testing the same index.
                                item.invisibleChildren.add(data.remove(pos + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos + 1, count);
                            headerController.expandToggle.setImageResource(R.drawable.unfold);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                    headerController.divider.getLayoutParams();
                            lp.setMargins(0, 0, 0, 0);
                            headerController.divider.setLayoutParams(lp);
                        } else {
                            // Expand: reinserts the hidden children right after the header in
                            // their saved order. index ends at pos + 1 + childCount, so the
                            // notified range is childCount items starting at pos + 1.
                            int pos = data.indexOf(headerController.refferalItem);
                            int index = pos + 1;
                            for (ScheduleInfo2 i : item.invisibleChildren) {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            headerController.expandToggle.setImageResource(R.drawable.fold);
                            // Clearing the list marks the header as expanded again for the next
                            // bind and click.
                            item.invisibleChildren = null;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                    headerController.divider.getLayoutParams();
                            lp.setMargins(YDDevice.dip2px(mContext.get(), 15.0F), 0, 0, 0);
                            headerController.divider.setLayoutParams(lp);
                        }
                    }
                });
                // 课程列表头部的进度显示
                if (item.getPlanNum() == 0) {
                    headerController.mProgress.setVisibility(View.GONE);
                } else {
                    headerController.mProgress.setVisibility(View.VISIBLE);
                    headerController.mProgress.setProgress(item.getDoneNum() * 100 / item
                            .getPlanNum());
                }
                break;
            case CHILD_CHAPTER:
                ListChapterViewHolder chapterController = (ListChapterViewHolder) holder;
                chapterController.itemTitle.setText(item.getTitle());
                break;
            case CHILD_LESSON:
                final ListLessonViewHolder lessonController = (ListLessonViewHolder) holder;
                lessonController.mBinding.setSchedule(item);
                if (isDownload) {
                    // Looks up a stored download record by the video's download URL; it stays null
                    // when there is no video, no URL, or no live context.
                    CourseDownload courseDownload = null;
                    if (item.getVideo() != null && item.getVideo().getDownloadUrl() != null) {
                        if (mContext != null && mContext.get() != null) {
                            courseDownload = DownloadDBUtils.getCourseHasDownloadedByUrl
                                    (mContext.get(), item.getVideo().getDownloadUrl());
                        }
                    }
                    // A lesson is offered for download only if it has a video with a non-empty
                    // URL, is not expired, does not have status 1, and either has no record, is
                    // not marked downloaded, or has a non-empty local URI whose file no longer
                    // exists. Because && binds tighter than ||, a lesson marked downloaded whose
                    // file was deleted becomes selectable again.
                    if (item.getVideo() != null && !StringUtils.isEmpty(item.getVideo()
                            .getDownloadUrl()) && !ScheduleUtils.isExpire(item)
                            && item.getStatus() != 1
                            && (courseDownload == null || !courseDownload.isDownloaded()
                            || !StringUtils.isEmpty(courseDownload.getLocalFileUri())
                            && !FileUtils.existFileFromUri(courseDownload.getLocalFileUri()))) {
                        lessonController.mBinding.cbDownload.setVisibility(View.VISIBLE);
                        lessonController.mBinding.ivTest.setVisibility(View.GONE);
                        lessonController.mBinding.tvDownloadStatus.setVisibility(View.GONE);
                        lessonController.mBinding.getRoot().setOnClickListener(new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the selection, rebinds just this row by looking up its
                                // current index, then rescans data so the handler learns whether
                                // anything is selected.
                                item.setSelected(!item.isSelected());
                                notifyItemChanged(getChangeablePosition(item));
                                if (mSelectionHandler != null) {
                                    if (getSelectDownloadInfo().size() == 0) {
                                        mSelectionHandler.sendEmptyMessage(2);
                                    } else {
                                        mSelectionHandler.sendEmptyMessage(1);
                                    }
                                }
                            }
                        });
                    } else {
                        // Rows that can't be downloaded lose the row click listener, so a listener
                        // left over from a recycled holder can't fire in download mode.
                        lessonController.mBinding.cbDownload.setVisibility(View.GONE);
                        lessonController.mBinding.ivTest.setVisibility(View.GONE);
                        lessonController.mBinding.getRoot().setOnClickListener(null);
                        // The status label appears only for records marked downloaded: it reads
                        // "downloaded" when a local URI is stored and "downloading" when it is
                        // empty.
                        if (courseDownload == null || !courseDownload.isDownloaded()) {
                            lessonController.mBinding.tvDownloadStatus.setVisibility(View.GONE);
                        } else {
                            lessonController.mBinding.tvDownloadStatus.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(courseDownload.getLocalFileUri())) {
                                lessonController.mBinding.tvDownloadStatus.setText(R.string
                                        .downloaded);
                            } else {
                                lessonController.mBinding.tvDownloadStatus.setText(R.string
                                        .downloading);
                            }
                        }
                    }
                } else {
                    lessonController.mBinding.cbDownload.setVisibility(View.GONE);
                    // The quiz icon is hidden when there is no quiz id, when the lesson type is 2,
                    // or when the lesson is expired.
                    if (StringUtils.isEmpty(item.getQuizId()) || item.getType() == 2
                            || ScheduleUtils.isExpire(item)) {
                        lessonController.mBinding.ivTest.setVisibility(View.GONE);
                    } else {
                        lessonController.mBinding.ivTest.setVisibility(View.VISIBLE);
                    }
                    setListener(lessonController, item);
                }
                // Runs after the mode-specific branch so the checkbox state, type icon and status
                // badge are applied in both modes; an offline status hides the quiz icon shown
                // above.
                setInfo(lessonController, item);
                break;
        }
    }

    /**
     * Applies the parts of a lesson row that are shared by both modes: the checkbox state, a type
     * icon (types 0 to 3 and a default), and a status badge placed to the right of the title. Each
     * icon has an expired and a normal variant.
     */
    private void setInfo(ListLessonViewHolder lessonController, ScheduleInfo2 scheduleInfo2) {
        lessonController.mBinding.cbDownload.setChecked(scheduleInfo2.isSelected());
        //设置icon
        switch (scheduleInfo2.getType()) {
            case 0:
                if (ScheduleUtils.isExpire(scheduleInfo2)) {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_live_disabled));
                } else {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_live_class));
                }
                break;
            case 1:
                if (ScheduleUtils.isExpire(scheduleInfo2)) {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_video_disabled));
                } else {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_video_class));
                }
                break;
            case 2:
                if (ScheduleUtils.isExpire(scheduleInfo2)) {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_test_disabled));
                } else {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_test_class));
                }
                break;
            case 3:
                if (ScheduleUtils.isExpire(scheduleInfo2)) {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_file_disabled));
                } else {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_file_class));
                }
                break;
            default:
                if (ScheduleUtils.isExpire(scheduleInfo2)) {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_zdy_disabled));
                } else {
                    lessonController.mBinding.ivLessonIcon.setBackgroundDrawable(mContext.get()
                            .getResources().getDrawable(R.drawable.ic_lesson_zdy_class));
                }
                break;
        }

        //设置已下线、学习中、已完成、未开课、直播中
        if (scheduleInfo2.getStatus() == ScheduleInfo2.STATUS_OFFLINE) {
            final Drawable d = mContext.get().getResources().getDrawable(R.drawable.ic_off_line);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so each badge is
            // sized to its intrinsic minimum first.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            lessonController.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, d,
                    null);
            lessonController.mBinding.ivTest.setVisibility(View.GONE);
        } else if (scheduleInfo2.getStatus() == ScheduleInfo2.STATUS_LIVE_UNSTART) {
            final Drawable d = mContext.get().getResources().getDrawable(R.drawable.ic_not_live);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            lessonController.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, d,
                    null);
        } else if (scheduleInfo2.getProgressStatus() == ScheduleInfo2.PROGRESS_LEARNING) {
            final Drawable d = mContext.get().getResources().getDrawable(R.drawable.ic_study);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            lessonController.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, d,
                    null);
        } else if (scheduleInfo2.getProgressStatus() == ScheduleInfo2.PROGRESS_LEARNED) {
            final Drawable d = mContext.get().getResources().getDrawable(R.drawable.ic_finish);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            lessonController.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null, d,
                    null);
        } else {
            lessonController.mBinding.tvCourseScheduleLessonTitle.setCompoundDrawables(null, null,
                    null, null);
        }

        // Only a live lesson gets the living frame animation set and started on its indicator;
        // other statuses leave that view untouched here.
        if (scheduleInfo2.getStatus() == ScheduleInfo2.STATUS_LIVING) {
            lessonController.mBinding.ivLessonLiving.setBackgroundResource(R.drawable.anim_living);
            AnimationDrawable frameAnim = (AnimationDrawable) lessonController.mBinding
                    .ivLessonLiving.getBackground();
            frameAnim.start();
        }
    }

    /**
     * Wires normal-mode clicks: the row opens the lesson and the quiz icon opens the quiz page.
     * The quiz listener is attached only when the item has a quiz id.
     */
    private void setListener(final ListLessonViewHolder lessonController, final ScheduleInfo2
            scheduleInfo2) {
        lessonController.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stamps the course title onto the item before it is handed on, then logs the tap
                // with the lesson type when the context is still alive.
                scheduleInfo2.setCourseTitle(courseTitle);
                if (mContext.get() != null) {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("lessonType", String.valueOf(scheduleInfo2.getType()));
                    YDCommonLogManager.getInstance().logWithActionName(mContext.get(),
                            "ClickLesson", logMap);
                }
                // Casts the stored context to Activity, so the adapter must be attached to a
                // RecyclerView whose context is an Activity. The full data list is passed along
                // with the tapped item.
                ScheduleUtils.clickScheduleItem((Activity) mContext.get(), data,
                        scheduleInfo2, courseId, courseTitle);
            }
        });

        if (!StringUtils.isEmpty(scheduleInfo2.getQuizId())) {
            lessonController.mBinding.ivTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext.get() != null) {
                        YDCommonLogManager.getInstance().logOnlyName(mContext.get(),
                                "CourseDetailTestPage");
                        // Builds the quiz URL by formatting TIKU_INDEX with the quiz id and passes
                        // the lesson id and quiz id alongside it.
                        IntentUtils.startTikuActivity(mContext.get(), String.format(
                                TikuConsts.TIKU_INDEX, scheduleInfo2.getQuizId()),
                                scheduleInfo2.getId(), scheduleInfo2.getQuizId(), true);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the selection from items currently in data, in list order; selected items hidden
     * under a collapsed header are not included. The same list instance is returned on each call,
     * so a caller holding it sees it change on the next call.
     */
    public List<ScheduleInfo2> getSelectDownloadInfo() {
        selectDownloadInfo.clear();
        for (ScheduleInfo2 info2 : data) {
            if (info2.isSelected()) {
                selectDownloadInfo.add(info2);
            }
        }
        return selectDownloadInfo;
    }

    /**
     * Looks the item up by its current index, because stored adapter positions go stale once
     * headers collapse or expand.
     */
    private int getChangeablePosition(ScheduleInfo2 scheduleInfo2) {
        return data.indexOf(scheduleInfo2);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions beyond data fall back to the base RecyclerView implementation.
        if (position < data.size()) {
            String type = data.get(position).getLevel();
            return "1".equals(type) ? HEADER : "2".equals(type) ? CHILD_CHAPTER
                    : CHILD_LESSON;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds a header's views together with the item it was last bound to.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTitle;
        public ScheduleInfo2 refferalItem;
        public ImageView expandToggle;
        public View headerLayout;
        public DonutProgress mProgress;
        public View divider;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);

            headerTitle = (TextView) itemView.findViewById(R.id.tv_header_title);
            expandToggle = (ImageView) itemView.findViewById(R.id.iv_expand);
            headerLayout = itemView.findViewById(R.id.header_layout);
            mProgress = (DonutProgress) itemView.findViewById(R.id.course_detail_progress);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    private static class ListChapterViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;

        public ListChapterViewHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.course_schedule_chapter_tv);
        }
    }

    /**
     * Lesson rows are driven through a data binding for the lesson layout, and onBindViewHolder
     * sets the schedule item on it before touching individual views.
     */
    private static class ListLessonViewHolder extends RecyclerView.ViewHolder {
        private ViewCourseScheduleLessonBinding mBinding;

        public ListLessonViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }
    }
}
