/*
 * Shows a course's lesson schedule as a flat RecyclerView list built from a tree. setData records
 * the course and walks the tree with pre to fill tempList. It then copies tempList into groupList,
 * the same list object the ScheduleAdapter received in initControls, so a notify is enough to show
 * new data. While walking, pre also tells the host CourseDetailActivity2, held weakly, whether a
 * playable lesson exists, which node was last clicked and which node is the current live item. The
 * download manager is taken from that activity in onCreateView and handed to the adapter.
 */
package com.youdao.course.fragment.course;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.course.adapter.ScheduleAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.ScheduleUtils;
import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.downloadprovider.DownloadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CourseScheduleFragment extends BaseFragment {

    @ViewId(R.id.course_detail_ex_list)
    private RecyclerView scheduleListView;

    public ScheduleAdapter scheduleAdapter;

    //adapter the List
    private List<ScheduleInfo2> groupList = new ArrayList<>();
    /**
     * Scratch list filled by pre and then copied into groupList, so groupList changes in one step.
     */
    private List<ScheduleInfo2> tempList = new ArrayList<>();

    /**
     * Given to the adapter when it is created and sent message 2 by setDownloadStatus; it must be
     * set before initControls runs, or the adapter gets null.
     */
    private Handler mSelectionHandler;
    /**
     * Held weakly so the fragment does not keep a finished activity alive; pre checks get() before
     * each callback.
     */
    private WeakReference<CourseDetailActivity2> activity;
    /**
     * Set when the first playable lesson is found, so setPlayable(true) is sent only once per
     * fragment instance.
     */
    private boolean hasPlayable = false;
    private String lastLessonId;
    private String courseId;
    private String courseTitle;
    private DownloadManager downloadManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof CourseDetailActivity2) {
            downloadManager = ((CourseDetailActivity2) getActivity()).getDownloadmanager();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onShowLoadingDialog() {
        super.onShowLoadingDialog();
    }


    @Override
    public void onShowLoadingDialog(String str) {
        super.onShowLoadingDialog(str);
    }

    @Override
    public void onDismissLoadingDialog() {
        super.onDismissLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_schedule;
    }

    @Override
    protected void readIntent() {
    }


    public void setData(CourseDetailActivity2 activity, ScheduleInfo2 data, String courseId, String title) {
        this.courseId = courseId;
        this.courseTitle = title;
        this.activity = new WeakReference<>(activity);
        // Read before the walk so pre can match each node against the last clicked lesson id.
        lastLessonId = ScheduleUtils.getLastClick(courseId);
        if (tempList != null) {
            tempList.clear();
        }
        // The root starts at depth 0, its children get 1, and so on.
        pre(data, 0);
        if (groupList != null) {
            groupList.clear();
        } else {
            groupList = new ArrayList<>();
        }
        // Refilling rather than replacing keeps the list the adapter holds in step; the notify
        // runs only if initControls has already created the adapter.
        groupList.addAll(tempList);
        if (scheduleAdapter != null) {
            scheduleAdapter.setDownloadManager(downloadManager);
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    public void setmSelectionHandler(Handler mSelectionHandler) {
        this.mSelectionHandler = mSelectionHandler;
    }

    // Walks the schedule tree depth-first, flattening every node except the root level into tempList
    private void pre(ScheduleInfo2 root, int depth) {
        if (root != null) {
            // type 1 without a download url gets status 1
            if (root.getType() == 1 && (root.getVideo() == null || TextUtils.isEmpty(root.getVideo().getDownloadUrl()))) {
                // Status 1 is forced before the playable check below, so such a node is never
                // counted as playable.
                root.setStatus(1);
            }
            root.setDepth(depth);
            // With the activity collected, all callbacks are skipped but the node is still
            // flattened.
            if (activity.get() != null) {
                // A child lesson with status 4 or 5 counts as playable.
                if (!hasPlayable && root.isChildLesson() && (root.getStatus() == 4
                        || root.getStatus() == 5)) {
                    hasPlayable = true;
                    activity.get().setPlayable(true);
                }
                if (!TextUtils.isEmpty(lastLessonId) && lastLessonId.equals(root.getId())) {
                    activity.get().setLastClickItem(root);
                }

                // A child lesson of type 0 with status 4 becomes the current live item; if there
                // are several, the last one visited wins.
                if (root.isChildLesson() && root.getType() == 0 && root.getStatus() == 4) {
                    activity.get().setCurrentLiveItem(root);
                }
            }
            // Nodes whose level is "0" stay out of the list, though their children are still
            // visited; a null level throws here.
            if (!root.getLevel().equals("0")) {
                tempList.add(root);
            }
            List<ScheduleInfo2> childList = root.getList();
            if (childList != null) {
                for (ScheduleInfo2 childNode : childList) {
                    pre(childNode, depth + 1);
                }
            }
        }
    }


    @Override
    protected void initControls(Bundle savedInstanceState) {
        scheduleListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets groupList itself, plus the handler, course id and title set before this
        // point.
        scheduleAdapter = new ScheduleAdapter(groupList, mSelectionHandler, courseId, courseTitle);
        scheduleAdapter.setDownloadManager(downloadManager);
        scheduleListView.setAdapter(scheduleAdapter);
    }

    /**
     * Toggles download mode, clears the adapter's download state and redraws; initControls must
     * have run and a handler must be set, since both are used without checks.
     */
    public void setDownloadStatus(boolean isDownload) {
        scheduleAdapter.setDownload(isDownload);
        scheduleAdapter.clearDownload();
        scheduleAdapter.notifyDataSetChanged();
        mSelectionHandler.sendEmptyMessage(2);
    }

    @Override
    protected void setListeners() {
    }
}
