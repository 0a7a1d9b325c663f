/*
 * Flattens a two-level schedule into one list: each group in the schedule takes one title row,
 * followed by one row per lesson it holds. getCount computes and caches the total number of rows.
 * getView maps a flat position back to a group and an offset, then binds either a title row or a
 * recycled lesson row. Outside download mode, lesson rows show a status button that opens live or
 * playlist playback. In download mode they show checkboxes, whose clicks update a shared
 * selectedCount and post messages to a selection handler; each bind also reads the row's download
 * record from the database and rewrites it when its local file is gone.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Utils;
import com.youdao.course.fragment.course.CourseDownloadFragment;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.device.YDDevice;
import com.youdao.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LessonAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private String mCourseId;
    private ScheduleInfo mScheduleInfo;

    /**
     * Starts empty and is replaced by the schedule's own sub list, the same list object, when one
     * exists. Each element's getSubList is read without a null check by both getCount and getView.
     */
    private List<ScheduleInfo> mList = new ArrayList<ScheduleInfo>();
    private Handler mUIHandler = null;
    private int category = 0;
    private boolean isDownloadMode = false;

    /**
     * Cached row count, where -1 means not yet computed; only getCount assigns it and nothing in
     * this class resets it, so groups or lessons added after the first getCount are not counted.
     */
    private int mCount = -1;

    private List<TeacherInfo> teacherInfos;//老师列表
    private String courseTitle;//课程名
    private Handler mSelectionHandler;
    /**
     * Number of currently checked lessons; checkbox clicks move it by one, and it is compared with
     * totalCount to pick which selection messages to send.
     */
    private int selectedCount;
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Number of selectable lessons, supplied by the owner; when selectedCount reaches it the
     * handler is told to show the "unselect all" state.
     */
    private int totalCount;
    private boolean isBuy;

    /**
     * A null schedule, or one without a sub list, leaves mList empty, so getCount returns 0 and
     * getView is never asked for rows.
     */
    public LessonAdapter(Context context, ScheduleInfo scheduleInfo, String courseId, boolean isBuy, boolean isDownloadMode,
                         Handler uiHandler) {
        mContext = context;
        mCourseId = courseId;
        mScheduleInfo = scheduleInfo;
        if (scheduleInfo != null && scheduleInfo.getSubList() != null) {
            mList = scheduleInfo.getSubList();
        }
        this.isBuy = isBuy;
        mInflater = LayoutInflater.from(context);
        this.isDownloadMode = isDownloadMode;
        this.mUIHandler = uiHandler;
    }

    @Override
    public int getCount() {
        if (mCount != -1) {
            return mCount;
        }

        // Each group adds one title row plus its lessons, e.g. groups holding 3 and 2 lessons give
        // 4 + 3 = 7 rows.
        if (mList != null) {
            mCount = 0;
            for (ScheduleInfo info : mList) {
                mCount += info.getSubList().size() + 1;
            }
            return mCount;
        }
        return 0;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTeacherInfos(List<TeacherInfo> teacherInfos) {
        this.teacherInfos = teacherInfos;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Walks the groups, summing their row spans until the span containing position is found.
        // With groups of 3 and 2 lessons, position 5 fails the first group (0 + 4 > 5 is false,
        // index becomes 4) and matches the second (4 + 3 > 5), giving realPos 1, its first lesson;
        // position 4 gives realPos 0, the second group's title.
        int realPos = 0;
        int index = 0;
        ScheduleInfo info = null;
        for (int i = 0; i < mList.size(); i++) {
            info = mList.get(i);
            int count = info.getSubList().size() + 1;
            if (index + count > position) {
                realPos = position - index;
                break;
            }
            index += count;
        }

        // Title rows are inflated fresh on every call and never get a tag, so the tag check below
        // will not reuse one of them as a lesson row.
        if (realPos == 0) {
            convertView = mInflater.inflate(R.layout.adapter_lesson_title, null);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvTitle.setText(info.getTitle());
        } else {
            LessonViewHolder viewHolder;
            // A recycled view is reused only when it carries a LessonViewHolder tag; otherwise the
            // lesson layout is inflated and its child views are looked up once.
            if (convertView == null || convertView.getTag() == null){
                convertView = mInflater.inflate(R.layout.adapter_lesson, null);
                viewHolder = new LessonViewHolder();

                viewHolder.showIdView = (TextView) convertView.findViewById(R.id.tv_show_id);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.lesson_title);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.lesson_time);
                viewHolder.actionView = (TextView) convertView.findViewById(R.id.tv_action);
                viewHolder.dividerView = convertView.findViewById(R.id.divider);
                viewHolder.dividerParams = viewHolder.dividerView.getLayoutParams();
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_download);
                viewHolder.videoSize = (TextView) convertView.findViewById(R.id.tv_download_size);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LessonViewHolder) convertView.getTag();
            }

            final ScheduleInfo scheduleInfo = info;        // 所有的课程信息
            // Zero-based index of this lesson inside its group, because realPos 0 is the group
            // title.
            final int lesson_start_index = realPos - 1;  //点击的课程在当前列表中的位置

            // 当前列表中点击的课程,用于读取该对象的相关信息
            final LessonInfo lesson = scheduleInfo.getSubList().get(realPos - 1).getLesson();

            // Reads isBuy and category when the click happens, not at bind time: unbought courses
            // send message 13 to the UI handler, category 0 opens the live screen according to
            // lesson status, and any other category opens the playlist at this lesson's index.
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isBuy) {
                        if (mUIHandler != null) {
                            mUIHandler.sendEmptyMessage(13);
                        }
                    } else {
                        if (category == 0) {
                            // Builds the id suffix as subLessonId, plus "-" and the scheduleId
                            // when that is nonzero; e.g. lessonId 7, subLessonId "3", scheduleId
                            // 12 yields "7-3-12", while scheduleId 0 yields "7-3".
                            String points = lesson.getSubLessonId();
                            if (lesson.getScheduleId() != 0) {
                                points += "-" + lesson.getScheduleId();
                            }
                            // Status 0 does nothing on click; statuses 1 and 2 open the same live
                            // screen and differ only in the event name logged.
                            switch (lesson.getStatus()) {
                                case 0:
                                    break;
                                case 1:
                                    YDCommonLogManager.getInstance().logOnlyName(mContext, "LiveSource_CDBtn");
                                    IntentManager.startLiveActivity(
                                            mContext, mCourseId, lesson.getLessonId() + "-" + points, lesson, courseTitle);
                                    break;
                                case 2:
                                    YDCommonLogManager.getInstance().logOnlyName(mContext, "CourseDetailSheetRecordBtn");
                                    IntentManager.startLiveActivity(
                                            mContext, mCourseId, lesson.getLessonId() + "-" + points, lesson, courseTitle);
                                    break;
                                default:
                                    break;
                            }
                        }
                        else {
                            IntentManager.startPlayListActivity(mContext, teacherInfos, scheduleInfo, lesson_start_index, courseTitle);
                        }
                    }
                }
            });

            /* 设置监听器 - 将单选框的状态同步到数据中*/
            final LessonViewHolder holder = viewHolder;
            // isChecked already reflects the toggle when the click arrives. The flag is stored on
            // the lesson so a later rebind can restore it. The branch order matters: zero disables
            // the button, reaching totalCount shows "unselect all", and any other positive count
            // only enables the button.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = holder.checkBox.isChecked();
                    if (checked) {
                        selectedCount++;
                        lesson.setDownloadChecked(true);
                    } else {
                        selectedCount--;
                        lesson.setDownloadChecked(false);
                    }
                    if (mSelectionHandler != null) {
                        if (selectedCount == 0) {
                            mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.SHOW_SELECT_ALL);
                            mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.DISABLE_BUTTON);
                        } else if (selectedCount == totalCount) {
                            mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.SHOW_UN_SELECT_ALL);
                            mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.ENABLE_BUTTON);
                        } else if (selectedCount > 0) {
                            mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.ENABLE_BUTTON);
                        }
                    }
                }
            });

            // The last lesson of a group (realPos equals the group size) gets a full-width divider
            // 0.5dp high with no margins. Other rows restore the divider params saved when the row
            // was inflated, because a recycled row may still carry the replaced ones.
            if (realPos == scheduleInfo.getSubList().size()) {
                //修改最后一个子课程下面的分割线长度
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        -1, YDDevice.dip2px(mContext, 0.5f));
                lp.setMargins(0, 0, 0, 0);
                viewHolder.dividerView.setLayoutParams(lp);
            } else {
                viewHolder.dividerView.setLayoutParams(viewHolder.dividerParams);
            }

            // Numbering restarts at 1 in each group, since it is the offset below the group's
            // title row.
            viewHolder.showIdView.setText(String.valueOf(realPos));
            //当前"课程"标题
            viewHolder.titleView.setText(lesson.getSubLessonTitle());
            //直播课程时长
            if (lesson.getDuration() != null
                    && !TextUtils.isEmpty(lesson.getDuration())) {
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.timeView.setText(lesson.getDuration());
            } else {
                viewHolder.timeView.setVisibility(View.GONE);
            }

            if (isDownloadMode) {

                // A lesson without record info has nothing to download, so it shows the "wait for
                // live" label instead of a checkbox.
                if (lesson.getRecordInfo() != null) {
                    viewHolder.videoSize.setText(Utils.readableFileSize(lesson.getRecordInfo().getSize()));
                    CourseDownload download = DownloadDBUtils.getCourseHasDownloadedByUrl(mContext, lesson.getRecordInfo().getDownloadUrl());
                    // 视频是否可以下载的标志:3个条件,当前课程是否下载成功,本地文件uri为空 or 本地文件存在
                    if (download != null && download.isDownloaded()
                        && (StringUtils.isEmpty(download.getLocalFileUri()) || FileUtils.existFileFromUri(download.getLocalFileUri())))
                    {
                        // 如果已经下载完成,隐藏 checkBox 和 视频大小标签
                        viewHolder.checkBox.setVisibility(View.GONE);
                        viewHolder.videoSize.setVisibility(View.GONE);
                        viewHolder.actionView.setVisibility(View.VISIBLE);
                        if (download.isDownloadFinished()) {
                            // 视频下载已完成
                            viewHolder.actionView.setText(R.string.downloaded);
                        } else {
                            // 视频正在下载中
                            viewHolder.actionView.setText(R.string.downloading);
                        }
                        // Marks the lesson's record info as downloaded, so that state is carried
                        // on the lesson data as well as shown in the row.
                        lesson.getRecordInfo().setDownloaded(true);

                    }else if (download != null && download.isDownloaded()) {
                        // 如果本地文件 uri 有值,但是 uri 指向的文件不存在
                        download.setLocalFileUri(null);
                        download.setDownloaded(false);
                        lesson.getRecordInfo().setDownloaded(false);
                        DownloadDBUtils.saveCourse(mContext, lesson, null);
                        viewHolder.actionView.setVisibility(View.GONE);
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                        viewHolder.videoSize.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.actionView.setVisibility(View.GONE);
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                        viewHolder.videoSize.setVisibility(View.VISIBLE);
                    }

                    // Restored on every bind because holders are recycled across rows; without
                    // this a reused checkbox would keep another lesson's state.
                    if(lesson.getDownloadChecked()){
                        viewHolder.checkBox.setChecked(true);
                    } else{
                        viewHolder.checkBox.setChecked(false);
                    }

                } else {
                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.videoSize.setVisibility(View.GONE);
                    viewHolder.videoSize.setText("");
                    viewHolder.actionView.setVisibility(View.VISIBLE);
                    viewHolder.actionView.setText(R.string.wait_for_live);
                }

            }
            else {

                // Outside download mode the checkbox is always hidden. Category 0 styles the
                // button by status, and any other category always shows the replay style. A status
                // outside 0 to 2 matches no case, so the button keeps whatever text and colors the
                // recycled view already had.
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.videoSize.setVisibility(View.GONE);
                viewHolder.actionView.setVisibility(View.VISIBLE);
                if (category == 0) {
                    switch (lesson.getStatus()) {
                        case 0:
                            viewHolder.actionView.setText(R.string.video_is_starting);
                            viewHolder.actionView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                            viewHolder.actionView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                            break;
                        case 1:
                            viewHolder.actionView.setText(R.string.video_is_playing);
                            viewHolder.actionView.setTextColor(mContext.getResources().getColor(R.color.white));
                            viewHolder.actionView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_green));
                            break;
                        case 2:
                            viewHolder.actionView.setText(R.string.video_is_over);
                            viewHolder.actionView.setTextColor(mContext.getResources().getColor(R.color.bg_green));
                            viewHolder.actionView.setBackgroundResource(R.drawable.shape_green_cornor_rect_selector);
                            break;
                    }
                } else {
                    viewHolder.actionView.setText(R.string.video_is_over);
                    viewHolder.actionView.setTextColor(mContext.getResources().getColor(R.color.bg_green));
                    viewHolder.actionView.setBackgroundResource(R.drawable.shape_green_cornor_rect_selector);
                }
            }

        }
        return convertView;
    }


    /**
     * Caches child lookups for a lesson row; dividerParams keeps the divider's inflated layout
     * params so they can be restored after a group's last row replaced them.
     */
    static class LessonViewHolder {
        TextView showIdView;
        TextView titleView;
        TextView timeView;
        TextView actionView;
        TextView videoSize;

        View dividerView;
        ViewGroup.LayoutParams dividerParams;
        CheckBox checkBox;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setmSelectionHandler(Handler selectionHandler) {
        this.mSelectionHandler = selectionHandler;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Sets the count directly, while individual checkbox clicks only ever move it by one.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }


    public boolean isBuy() {
        return isBuy;
    }

    /**
     * Takes effect on the next action-button click, because the click listener reads isBuy only
     * when it fires.
     */
    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}
