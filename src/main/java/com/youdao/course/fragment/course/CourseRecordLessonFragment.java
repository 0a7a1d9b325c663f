/*
 * Shows groups of lessons in an ExpandableListView through a RecordCourseAdapter, opens lesson
 * playback on a child click and manages which lessons are picked for download. The setData
 * overloads chain into the three-argument one, which stores the data, recounts recordable lessons
 * and, when the adapter exists, pushes the new list and total and refreshes it. initControls
 * builds the adapter from the stored fields, so setData may come before or after the view is
 * created. Selection lives in each LessonInfo's download-checked flag; selectAll and unSelectAll
 * set those flags and push a matching selected count. When the fragment is shown, it tells the
 * selection handler which select button to display.
 */
package com.youdao.course.fragment.course;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.youdao.course.R;
import com.youdao.course.activity.base.DownloadBaseFragment;
import com.youdao.course.adapter.RecordCourseAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo;
import com.youdao.course.model.course.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class CourseRecordLessonFragment extends DownloadBaseFragment {

    public static final int CATEGORY_LIVE = 0;
    public static final int CATEGORY_RECORD = 1;

    /**
     * Decides the adapter's download mode and whether initControls expands every group or only the
     * first.
     */
    private boolean isDownload = false;
    @ViewId(R.id.id_innerview)
    private ExpandableListView lessonListView;
    private RecordCourseAdapter lessonAdapter;

    /**
     * Outer list of groups; the group position from the list view indexes it directly.
     */
    private List<ScheduleInfo> subList;
    private List<TeacherInfo> teacherInfoList;
    private String courseTitle;

    private Handler mSelectionHandler;

    private int selectedDownloadCount;

    private int totalDownloadCount;

    /**
     * Only used to report a lesson click made before the course is bought.
     */
    private Handler mUIhandler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_record_lesson;
    }

    @Override
    protected void readIntent() {
    }

    /**
     * scheduleList must be non-null because the download count walks it at once. An existing
     * adapter gets the teachers, mode, title, list and total here.
     */
    public void setData(List<ScheduleInfo> scheduleList, List<TeacherInfo> teacherInfoList, String courseTitle) {
        this.teacherInfoList = teacherInfoList;
        // The teachers, mode and title go to the adapter before the recount; the list and the new
        // total follow after it, then one refresh.
        if (lessonAdapter != null) {
            lessonAdapter.setTeacherInfoList(teacherInfoList);
            lessonAdapter.setIsDownloadMode(isDownload);
            lessonAdapter.setCourseTitle(courseTitle);
        }
        this.courseTitle = courseTitle;
        this.subList = scheduleList;
        calculateDownloadCount();
        if (lessonAdapter != null) {
            lessonAdapter.setData(subList);
            lessonAdapter.setTotalCount(totalDownloadCount);
            lessonAdapter.notifyDataSetChanged();
        }
    }

    public void setData(List<ScheduleInfo> scheduleList, List<TeacherInfo> teacherInfoList,
                        boolean isDownload, String courseTitle) {
        // Stored before chaining so the three-argument setData passes the new mode to an existing
        // adapter.
        this.isDownload = isDownload;
        setData(scheduleList, teacherInfoList, courseTitle);
    }

    public void setData(List<ScheduleInfo> scheduleList, List<TeacherInfo> teacherInfoList,
                        boolean isBuy, boolean isDownload, Handler handler, String courseTitle) {
        setData(scheduleList, teacherInfoList, isDownload, courseTitle);
        // Set after the chained call, but the click listener reads isBuy and mUIhandler at click
        // time, so values set after initControls still apply.
        this.isBuy = isBuy;
        this.mUIhandler = handler;
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // Gets its list, teachers, mode, total, handler and title from the stored fields; an empty
        // state comes from setData not having run yet.
        lessonAdapter = new RecordCourseAdapter(getContext());
        lessonAdapter.setData(subList);
        if (lessonAdapter != null) {
            lessonAdapter.setTeacherInfoList(teacherInfoList);
            lessonAdapter.setIsDownloadMode(isDownload);
            lessonAdapter.setTotalCount(totalDownloadCount);
            lessonAdapter.setmSelectionHandler(mSelectionHandler);
            lessonAdapter.setCourseTitle(courseTitle);
        }
        lessonListView.setAdapter(lessonAdapter);
        lessonListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Without a purchase, the click only posts a message, and nothing happens if no UI
                // handler is set.
                if (!isBuy) {
                    if (mUIhandler != null) {
                        // 13: a lesson was clicked before the course was bought
                        mUIhandler.sendEmptyMessage(13);
                    }
                } else {
                    // groupPosition picks the group from subList, and childPosition is passed on
                    // as the lesson to start from within that group.
                    ScheduleInfo scheduleInfo = subList.get(groupPosition);
                    IntentManager.startPlayListActivity(getContext(), teacherInfoList, scheduleInfo, childPosition, courseTitle);
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        // A null or empty list expands nothing. In download mode every group is opened (3 groups
        // open 0, 1 and 2); otherwise only group 0 opens.
        if (subList != null && subList.size() > 0) {
            if (isDownload) {
                for (int i = 0; i < subList.size(); i++) {
                    lessonListView.expandGroup(i);
                }
            } else {
                lessonListView.expandGroup(0);
            }
        }
    }

    /**
     * Counts lessons with record info, downloaded or not. Groups of 4 and 3 lessons with 5 having
     * record info give 5. Only the field changes here; the adapter receives the total in
     * initControls or setData.
     */
    private void calculateDownloadCount() {
        totalDownloadCount = 0;
        // subList must be non-null, as must each group's sub-list and each entry's lesson.
        for (ScheduleInfo scheduleInfo : subList) {
            List<ScheduleInfo> scheduleInfoList = scheduleInfo.getSubList();
            for (ScheduleInfo schedule : scheduleInfoList) {
                LessonInfo lessonInfo = schedule.getLesson();
                if (lessonInfo.getRecordInfo() != null) {
                    totalDownloadCount++;
                }
            }
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public ArrayList<LessonInfo> getDownloadList() {
        // Keeps, in group order, each lesson that has record info and whose checked flag is set.
        ArrayList<LessonInfo> list = new ArrayList<>();
        for (ScheduleInfo scheduleInfo : subList) {
            List<ScheduleInfo> scheduleInfoList = scheduleInfo.getSubList();
            for (ScheduleInfo schedule : scheduleInfoList) {
                LessonInfo lessonInfo = schedule.getLesson();
                if (lessonInfo.getRecordInfo() != null && lessonInfo.getDownloadChecked()) {
                    list.add(lessonInfo);
                }
            }
        }
        return list;
    }

    @Override
    public void selectAll() {
        // Downloaded lessons stay unchecked while the count becomes the full total; with 6
        // recordable lessons and 1 downloaded, 5 flags are set and the count is 6.
        for (ScheduleInfo scheduleInfo : subList) {
            List<ScheduleInfo> scheduleInfoList = scheduleInfo.getSubList();
            for (ScheduleInfo schedule : scheduleInfoList) {
                LessonInfo lesson = schedule.getLesson();
                if (lesson.getRecordInfo() != null && !lesson.getRecordInfo().isDownloaded()) {
                    lesson.setDownloadChecked(true);
                }
            }
        }
        lessonAdapter.setSelectedCount(totalDownloadCount);
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void unSelectAll() {
        // Clears the flag on every recordable lesson, downloaded ones included, then sets the
        // count to 0.
        for (ScheduleInfo scheduleInfo : subList) {
            List<ScheduleInfo> scheduleInfoList = scheduleInfo.getSubList();
            for (ScheduleInfo schedule : scheduleInfoList) {
                LessonInfo lesson = schedule.getLesson();
                if (lesson.getRecordInfo() != null) {
                    lesson.setDownloadChecked(false);
                }
            }
        }
        lessonAdapter.setSelectedCount(0);
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectionHandler(Handler handler) {
        this.mSelectionHandler = handler;
        if (lessonAdapter != null) {
            lessonAdapter.setmSelectionHandler(handler);
        }
    }

    @Override
    public boolean isAllSelected() {
        // Needs an exact match: false while no adapter exists and false if the count ever exceeds
        // the total.
        return lessonAdapter != null
                && lessonAdapter.getSelectedCount() == totalDownloadCount;

    }

    @Override
    public boolean hasSelected() {
        // Returns true at the first checked recordable lesson; empty groups give false.
        for (ScheduleInfo scheduleInfo : subList) {
            List<ScheduleInfo> scheduleInfoList = scheduleInfo.getSubList();
            for (ScheduleInfo schedule : scheduleInfoList) {
                LessonInfo lessonInfo = schedule.getLesson();
                if (lessonInfo.getRecordInfo() != null && lessonInfo.getDownloadChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is sent when no handler is set or when the fragment is being hidden.
        if (mSelectionHandler != null) {
            if (!hidden) {
                // 2: everything selected, 1: not everything selected
                if (isAllSelected()) {
                    mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.SHOW_UN_SELECT_ALL);
                } else {
                    mSelectionHandler.sendEmptyMessage(CourseDownloadFragment.SHOW_SELECT_ALL);
                }
            }
        }
    }

}
