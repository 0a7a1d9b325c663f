/*
 * Shows a course schedule of sections, each holding lessons, in a ListView through a
 * LessonAdapter, and manages which lessons are picked for download. The setData overloads chain
 * into the four-argument one, which stores the values, updates an existing adapter and recounts
 * downloadable lessons; initControls builds the adapter from the stored fields, so data set before
 * the view exists still reaches it. Selection lives in each LessonInfo's download-checked flag:
 * selectAll and unSelectAll set those flags and push a matching selected count to the adapter.
 * When the fragment is shown, it tells the selection handler which select button to display.
 */
package com.youdao.course.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.youdao.course.R;
import com.youdao.course.activity.base.DownloadBaseFragment;
import com.youdao.course.adapter.LessonAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo;
import com.youdao.course.model.course.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

public class CourseLessonFragment extends DownloadBaseFragment {

    /**
     * Category values handed to the adapter through setCategory; the fragment starts in the live
     * category.
     */
    public static final int CATEGORY_LIVE = 0;
    public static final int CATEGORY_RECORD = 1;

    private int category = CATEGORY_LIVE;
    /**
     * Reaches the adapter only through its constructor, so a new value takes effect only when
     * initControls builds the adapter again.
     */
    private boolean isDownload = false;
    @ViewId(R.id.id_innerview)
    private ListView lessonListView;
    private LessonAdapter lessonAdapter;

    private ScheduleInfo mData;
    private List<TeacherInfo> teacherInfoList;
    private String courstTitle;
    private Context mContext;

    private Handler mUIHandler;

    /**
     * Receives the select-all or unselect-all message and is also forwarded to the adapter.
     */
    private Handler mSelectionHandler;

    private int selectedDownloadCount;

    /**
     * Number of lessons that have record info, whether or not they are already downloaded;
     * recomputed by each setData call.
     */
    private int totalDownloadCount;

    private String mCourseId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_lessson;
    }

    @Override
    protected void readIntent() {

    }

    /**
     * Chains into the shorter overloads first. The course id and UI handler reach the adapter only
     * when initControls builds it; once the view exists, the adapter is built again from the new
     * values. isBuy is assigned as a field, so onIsBuySet does not run.
     */
    public void setData(ScheduleInfo data, String courseId, boolean isBuy, int category,
                        List<TeacherInfo> teacherInfoList, boolean isDownload, Handler handler, String courseTitle) {
        setData(data, category, teacherInfoList, isDownload, courseTitle);
        this.mCourseId = courseId;
        this.isBuy = isBuy;
        this.mUIHandler = handler;
        if (lessonAdapter != null) {
            initControls(null);
        }
    }

    /**
     * Only stores the flag; an existing adapter keeps its old download mode until it is rebuilt.
     */
    public void setData(ScheduleInfo data, int category, List<TeacherInfo> teacherInfoList, boolean isDownload, String courseTitle) {
        this.isDownload = isDownload;
        setData(data, category, teacherInfoList, courseTitle);
    }

    public void setData(ScheduleInfo data, int category, List<TeacherInfo> teacherInfoList, String courseTitle) {
        this.category = category;
        this.teacherInfoList = teacherInfoList;
        this.courstTitle = courseTitle;
        // Here the adapter still gets the previous total, because the recount happens below;
        // calculateDownloadCount then pushes the new total itself.
        if (lessonAdapter != null) {
            lessonAdapter.setCategory(category);
            lessonAdapter.setTeacherInfos(teacherInfoList);
            lessonAdapter.setmSelectionHandler(mSelectionHandler);
            lessonAdapter.setTotalCount(totalDownloadCount);
            lessonAdapter.setCourseTitle(courseTitle);
        }
        // data and every section's sub-list must be non-null, since the recount walks them at
        // once.
        this.mData = data;
        calculateDownloadCount();
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = getContext();
        // Built from the stored fields, so calling this again replaces the adapter and resets any
        // state it held.
        lessonAdapter = new LessonAdapter(getActivity(), mData, mCourseId, isBuy, isDownload, mUIHandler);
        lessonAdapter.setCourseTitle(courstTitle);
        lessonAdapter.setCategory(category);
        lessonAdapter.setTeacherInfos(teacherInfoList);
        lessonListView.setAdapter(lessonAdapter);
        lessonAdapter.setmSelectionHandler(mSelectionHandler);
        lessonAdapter.setTotalCount(totalDownloadCount);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public ArrayList<LessonInfo> getDownloadList() {
        // Walks sections, then lessons, and keeps only lessons with record info whose checked flag
        // is set, in schedule order.
        ArrayList<LessonInfo> list = new ArrayList<>();
        List<ScheduleInfo> subList = mData.getSubList();
        for (ScheduleInfo subInfo : subList) {
            List<ScheduleInfo> subList2 = subInfo.getSubList();
            for (ScheduleInfo subInfo2 : subList2) {
                if (subInfo2.getLesson().getRecordInfo() != null && subInfo2.getLesson().getDownloadChecked()) {
                    list.add(subInfo2.getLesson());
                }
            }
        }
        return list;
    }

    @Override
    public void selectAll() {
        // Already downloaded lessons are not checked, yet the selected count is set to the full
        // total. With 5 recordable lessons of which 2 are downloaded, 3 flags are set and the
        // count becomes 5.
        List<ScheduleInfo> subList = mData.getSubList();
        for (ScheduleInfo subInfo : subList) {
            List<ScheduleInfo> subList2 = subInfo.getSubList();
            for (ScheduleInfo subInfo2 : subList2) {
                if (subInfo2.getLesson().getRecordInfo() != null
                        && !subInfo2.getLesson().getRecordInfo().isDownloaded()) {
                    subInfo2.getLesson().setDownloadChecked(true);
                }
            }
        }
        lessonAdapter.setSelectedCount(totalDownloadCount);
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onIsBuySet(boolean isBuy) {
        super.onIsBuySet(isBuy);
        // Uses the adapter without a null check, so this expects initControls to have run.
        lessonAdapter.setBuy(isBuy);
        lessonAdapter.notifyDataSetChanged();
    }

    private void calculateDownloadCount() {
        // Reset first so repeated calls do not add onto the previous total.
        totalDownloadCount = 0;
        List<ScheduleInfo> subList = mData.getSubList();
        for (ScheduleInfo subInfo : subList) {
            List<ScheduleInfo> subList2 = subInfo.getSubList();
            for (ScheduleInfo subInfo2 : subList2) {
                if (subInfo2.getLesson().getRecordInfo() != null) {
                    this.totalDownloadCount++;
                }
            }
        }
        if (lessonAdapter != null) {
            lessonAdapter.setTotalCount(totalDownloadCount);
        }
    }

    @Override
    public void unSelectAll() {
        // Clears the flag on every recordable lesson, downloaded ones included, so the count of 0
        // matches the flags.
        List<ScheduleInfo> subList = mData.getSubList();
        for (ScheduleInfo subInfo : subList) {
            List<ScheduleInfo> subList2 = subInfo.getSubList();
            for (ScheduleInfo subInfo2 : subList2) {
                if (subInfo2.getLesson().getRecordInfo() != null) {
                    subInfo2.getLesson().setDownloadChecked(false);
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
        // False while no adapter exists. With no recordable lessons, a count of 0 meets the total
        // of 0 and gives true.
        return lessonAdapter != null
                && lessonAdapter.getSelectedCount() >= totalDownloadCount;

    }

    @Override
    public boolean hasSelected() {
        // Stops at the first checked recordable lesson; an empty schedule gives false.
        List<ScheduleInfo> subList = mData.getSubList();
        for (ScheduleInfo subInfo : subList) {
            List<ScheduleInfo> subList2 = subInfo.getSubList();
            for (ScheduleInfo subInfo2 : subList2) {
                if (subInfo2.getLesson().getRecordInfo() != null && subInfo2.getLesson().getDownloadChecked()) {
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
