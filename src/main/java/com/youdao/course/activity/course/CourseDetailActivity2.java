/*
 * Loads one course's detail from the server and shows its header, its books and one
 * CourseScheduleFragment per chapter root in a tabbed pager. btn_show_download toggles download
 * mode. In that mode the pages report through mSelectionHandler whether anything is selected, and
 * btn_download gathers the selection from every page and starts the downloads. The header button
 * opens the live lesson if one is set, otherwise the last clicked one; both are set from outside
 * through setters. Returning from a live, playlist or question-bank screen reloads the detail.
 */
package com.youdao.course.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.youdao.ydvolley.VolleyError;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.adapter.CoursePagerAdapter;
import com.youdao.course.adapter.PadAdapter;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.DownloadUtils;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.ScheduleUtils;
import com.youdao.course.databinding.ActivityCourseDetail2Binding;
import com.youdao.course.fragment.course.CourseScheduleFragment;
import com.youdao.course.model.course.CourseDetailInfo2;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程详情：课程头部信息，每个章节根目录一个课表页签，可选课时下载
 */
public class CourseDetailActivity2 extends BaseBindingActivity implements View.OnClickListener {

    /**
     * A result carrying any of these three codes makes onActivityResult reload the detail.
     */
    public static final int REQUEST_CODE_LIVE_ACTIVITY = 0x101;
    public static final int REQUEST_CODE_PLAYLIST_ACTIVITY = 0x102;
    public static final int REQUEST_CODE_TIKU_ACTIVITY = 0x103;

    private ActivityCourseDetail2Binding mBinding;
    private String mCourseId;
    private CourseDetailInfo2 mDetail;
    private DownloadManager mDownloadManager;
    /**
     * Kept in tab order: page i shows schedule root i, which setDetail relies on when it reuses
     * the pages.
     */
    private List<CourseScheduleFragment> fragmentList = new ArrayList<>();
    private ScheduleInfo2 lastClickItem;
    private ScheduleInfo2 currentLiveItem;
    /**
     * True while download mode is on; btnDownload is visible only then.
     */
    private boolean isDownload = false;

    /**
     * 课表里选中的下载课时：1 有选中，2 无选中
     */
    private Handler mSelectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 1 disables the button, so 2 and every other value count as
            // nothing selected.
            mBinding.btnDownload.setEnabled(msg.what == 1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail2;
    }

    @Override
    protected void readIntent() {
        // The id is formatted into the detail URL; a missing extra is formatted as the text
        // "null".
        mCourseId = getIntent().getStringExtra("course_id");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mBinding = (ActivityCourseDetail2Binding) binding;
        mDownloadManager = DownloadManager.getInstance(this);
        mBinding.tvCourseId.setText(mCourseId);
        mBinding.btnDownload.setVisibility(View.GONE);
        loadDetail();
    }

    @Override
    protected void setListeners() {
        mBinding.btnShowDownload.setOnClickListener(this);
        mBinding.btnDownload.setOnClickListener(this);
        mBinding.courseHeaderStart.setOnClickListener(this);
        // The binding field is null when the layout in use has no reload view, so it is checked
        // here and in showReload.
        if (mBinding.reloadLayout != null) {
            mBinding.reloadLayout.setOnClickListener(this);
        }
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
    }

    private void loadDetail() {
        // Each load shows a dialog, and onShowLoadingDialog replaces any earlier one, so
        // overlapping loads leave a single dialog.
        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // COURSE_DETAIL_URL takes the course id as its format argument, and the common
                // client query from Env is appended.
                return String.format(HttpConsts.COURSE_DETAIL_URL, mCourseId) + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String content) {
                // Success and failure both close the dialog and the refresh spinner first, so
                // neither stays up after a server error or a failed parse.
                onDismissLoadingDialog();
                mBinding.swipeRefreshLayout.setRefreshing(false);
                HttpResultFilter.checkHttpResult(mContext, content, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int code, String message) {
                        // checkHttpResult sends a server error code here; only the reload view is
                        // shown, and the detail shown before stays as it was.
                        showReload(true);
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                        CourseDetailInfo2 detail = YJson.getObj(data, CourseDetailInfo2.class);
                        // Data that does not parse into CourseDetailInfo2 is treated like a server
                        // error.
                        if (detail == null) {
                            showReload(true);
                            return;
                        }
                        showReload(false);
                        setDetail(detail);
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
                onDismissLoadingDialog();
                mBinding.swipeRefreshLayout.setRefreshing(false);
                showReload(true);
            }
        });
    }

    private void showReload(boolean show) {
        if (mBinding.reloadLayout != null) {
            mBinding.reloadLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void setDetail(CourseDetailInfo2 detail) {
        mDetail = detail;
        // Cleared on every load until a caller sets it again through setPlayable.
        setPlayable(false);
        mBinding.setDetail(detail);
        mBinding.courseNameTv.setText(detail.getCourseTitle());
        mBinding.courseDoneTv.setText(String.valueOf(detail.getDoneNum()));
        mBinding.courseTotalTv.setText("/" + detail.getPlanNum());
        // The book row appears only when the course has at least one book.
        if (detail.getBooks() != null && detail.getBooks().size() > 0) {
            mBinding.padGroup.setVisibility(View.VISIBLE);
            mBinding.recyclerViewPad.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mBinding.recyclerViewPad.setAdapter(new PadAdapter(this, mCourseId, detail.getBooks()));
        } else {
            mBinding.padGroup.setVisibility(View.GONE);
        }
        // A null schedule counts as no chapters: no pages are built and the tab row is hidden.
        List<ScheduleInfo2> roots = detail.getSchedule() == null ? new ArrayList<ScheduleInfo2>() : detail.getSchedule();
        // A reload with the same chapters hands the new data to the pages already shown.
        if (fragmentList.size() == roots.size() && roots.size() > 0) {
            for (int i = 0; i < roots.size(); i++) {
                fragmentList.get(i).setData(this, roots.get(i), mCourseId, detail.getCourseTitle());
            }
        } else {
            // The first load, or any change in the chapter count (for example 3 pages and then 4
            // chapters), rebuilds every page and installs a new adapter.
            fragmentList.clear();
            List<Fragment> pages = new ArrayList<>();
            for (ScheduleInfo2 root : roots) {
                CourseScheduleFragment fragment = new CourseScheduleFragment();
                // Every page reports to the same handler, so the button reflects whichever page
                // reported last.
                fragment.setmSelectionHandler(mSelectionHandler);
                fragment.setData(this, root, mCourseId, detail.getCourseTitle());
                fragmentList.add(fragment);
                pages.add(fragment);
            }
            mBinding.idViewpager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), pages));
            // setupWithViewPager creates the tabs from the adapter; titles are set below for both
            // branches.
            mBinding.tabLayout.setupWithViewPager(mBinding.idViewpager);
        }
        // Bounded by the tab count as well, so getTabAt is never asked for an index past the last
        // tab.
        for (int i = 0; i < roots.size() && i < mBinding.tabLayout.getTabCount(); i++) {
            mBinding.tabLayout.getTabAt(i).setText(roots.get(i).getTitle());
        }
        // A single chapter needs no tab row.
        mBinding.tabLayout.setVisibility(roots.size() > 1 ? View.VISIBLE : View.GONE);
        // A live item takes precedence over a last-clicked item, which takes precedence over the
        // default: with currentLiveItem set, the label reads live now whatever lastClickItem
        // holds.
        mBinding.courseHeaderStartTv.setText(currentLiveItem != null ? R.string.course_detail_live_now
                : lastClickItem != null ? R.string.course_detail_continue : R.string.course_detail_start);
    }

    public DownloadManager getDownloadmanager() {
        return mDownloadManager;
    }

    public void setPlayable(boolean playable) {
        mBinding.setHasPlayable(playable);
    }

    public void setLastClickItem(ScheduleInfo2 item) {
        lastClickItem = item;
    }

    public void setCurrentLiveItem(ScheduleInfo2 item) {
        currentLiveItem = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_download:
                // Each press flips download mode; the button starts disabled until a page reports
                // a selection.
                isDownload = !isDownload;
                mBinding.btnDownload.setVisibility(isDownload ? View.VISIBLE : View.GONE);
                mBinding.btnDownload.setEnabled(false);
                for (CourseScheduleFragment fragment : fragmentList) {
                    // Pages whose scheduleAdapter is still null are skipped.
                    if (fragment.scheduleAdapter != null) {
                        fragment.setDownloadStatus(isDownload);
                    }
                }
                break;
            case R.id.btn_download:
                List<ScheduleInfo2> selected = new ArrayList<>();
                for (CourseScheduleFragment fragment : fragmentList) {
                    if (fragment.scheduleAdapter != null) {
                        // Selections from all chapter pages are merged into one download list.
                        selected.addAll(fragment.scheduleAdapter.getSelectDownloadInfo());
                    }
                }
                // Nothing is downloaded when nothing is selected or the detail has not loaded,
                // because the course title comes from mDetail.
                if (selected.size() > 0 && mDetail != null) {
                    DownloadUtils.startDownloadScheduleList(this, mDownloadManager, selected, mDetail.getCourseTitle(), mCourseId);
                }
                // btnDownload is visible only while isDownload is true, so toggling again sets it
                // back to false and hides the button, leaving download mode.
                onClick(mBinding.btnShowDownload);
                break;
            case R.id.course_header_start:
                ScheduleInfo2 item = currentLiveItem != null ? currentLiveItem : lastClickItem;
                if (item != null && mDetail != null) {
                    List<ScheduleInfo2> list = new ArrayList<>();
                    // The item is also passed as a one-element list, which clickScheduleItem takes
                    // alongside it.
                    list.add(item);
                    ScheduleUtils.clickScheduleItem(this, list, item, mCourseId, mDetail.getCourseTitle());
                }
                break;
            case R.id.reload_layout:
                loadDetail();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored here; only these three screens trigger a
        // reload.
        if (requestCode == REQUEST_CODE_LIVE_ACTIVITY || requestCode == REQUEST_CODE_PLAYLIST_ACTIVITY
                || requestCode == REQUEST_CODE_TIKU_ACTIVITY) {
            loadDetail();
        }
    }
}
