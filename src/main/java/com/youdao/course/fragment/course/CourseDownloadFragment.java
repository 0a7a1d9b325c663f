/*
 * Shows a course's schedule as one tab per top-level schedule entry, where each tab is a
 * lesson-list child fragment in which the user ticks lessons to download. Child fragments report
 * selection changes through the shared mSelectionHandler, which sets the select-all menu title and
 * the download button, and switching pages re-reads the new page's selection. The download button
 * opens a confirm dialog that sums the chosen lessons' sizes, may ask which storage volume to use,
 * checks free space, then hands the list to DownloadUtils, opens the download center and detaches.
 * courseDetailInfo must be set before initControls, since the tab count and adapter are built from
 * it there.
 */
package com.youdao.course.fragment.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.DownloadBaseFragment;
import com.youdao.course.activity.course.CourseDetailActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.DownloadUtils;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.MemoryUtils;
import com.youdao.course.common.util.StorageUtil;
import com.youdao.course.common.util.StorageUtil.MyStorageVolume;
import com.youdao.course.common.util.Utils;
import com.youdao.course.databinding.ActivityCourseDownloadBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.model.course.CourseDetailInfo;
import com.youdao.course.model.course.LessonInfo;
import com.youdao.course.model.course.ScheduleInfo;
import com.youdao.device.YDDevice;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;

import java.util.ArrayList;

public class CourseDownloadFragment extends BaseBindingFragment {

    @ViewId(R.id.sliding_tabs)
    private TabLayout tabLayout;

    @ViewId(R.id.view_pager)
    private ViewPager viewPager;

    @ViewId(R.id.btn_download)
    private Button downloadBtn;

    /**
     * Built once in initControls; it holds every page fragment, so getItem returns the same
     * instances and their selection state.
     */
    private DownloadFragmentPagerAdapter adapter;

    /**
     * Starts as an empty object so the null checks below only matter when newInstance or
     * setCourseDetailInfo passes null.
     */
    private CourseDetailInfo courseDetailInfo = new CourseDetailInfo();

    private ActivityCourseDownloadBinding mBinding;

    private AppCompatActivity mActivity;

    private MenuItem selectionMenuItem;

    private MenuItem downloadItem;

    private MenuItem shareItem;

    /**
     * Number of top-level schedule entries. It is the off-screen page limit, so every page stays
     * alive, and at 1 or less the tab strip is hidden; e.g. 3 entries keep all 3 pages retained.
     */
    private int pagerLimit = 0;

    /**
     * Mirrors the menu title: true means the title reads deselect-all and the next tap clears the
     * current page.
     */
    private boolean allSelected = false;

    private Context mContext;

    private DownloadManager mDownloadManager;

    /**
     * Byte total of the chosen lessons, reset and summed in showDownloadConfirmDialog and read
     * later in startDownload, which may run only after the storage-choice dialog.
     */
    long totalSize = 0;

    /**
     * Codes that child fragments send through the handler: 1 and 2 set allSelected and the menu
     * title, 3 and 4 toggle the download button.
     */
    public static final int SHOW_SELECT_ALL = 1;

    public static final int SHOW_UN_SELECT_ALL = 2;

    public static final int ENABLE_BUTTON = 3;

    public static final int DISABLE_BUTTON = 4;

    /**
     * A Handler built with no arguments is bound to the looper of the thread that constructs the
     * fragment, and messages are handled on that thread.
     */
    private Handler mSelectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Not every lesson on the page is selected, so the menu offers select-all and the
                // flag drops to false.
                case SHOW_SELECT_ALL:
                    allSelected = false;
                    selectionMenuItem.setTitle(R.string.menu_select_all);
                    break;
                case SHOW_UN_SELECT_ALL:
                    allSelected = true;
                    selectionMenuItem.setTitle(R.string.menu_deselect_all);
                    break;
                case ENABLE_BUTTON:
                    downloadBtn.setEnabled(true);
                    break;

                case DISABLE_BUTTON:
                    downloadBtn.setEnabled(false);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    public static CourseDownloadFragment newInstance(CourseDetailInfo courseDetailInfo) {
        CourseDownloadFragment fragment = new CourseDownloadFragment();
        // The info goes only into this field, not into the arguments Bundle.
        fragment.courseDetailInfo = courseDetailInfo;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_download;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = getContext();
        // binder comes from BaseBindingFragment; the host must be an AppCompatActivity so the
        // binding's toolbar can become the support action bar.
        mBinding = (ActivityCourseDownloadBinding) binder;
        mActivity = (AppCompatActivity) getActivity();
        // Needed for onCreateOptionsMenu to run and fill selectionMenuItem, which the handler and
        // onOptionsItemSelected both use.
        setHasOptionsMenu(true);

        mActivity.setSupportActionBar(mBinding.toolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (courseDetailInfo != null) {
            mBinding.toolbar.setTitle(courseDetailInfo.getCourseTitle());
        }

        mDownloadManager = DownloadManager.getInstance(mContext);
        mDownloadManager.register();

        if (courseDetailInfo != null) {
            if (courseDetailInfo.getSchedule() != null) {
                pagerLimit = courseDetailInfo.getSchedule().size();
            }
        }


        // Runs before the adapter builds the child fragments, so every lesson with record info
        // starts unchecked.
        clearDownloads();
        adapter = new DownloadFragmentPagerAdapter(getChildFragmentManager(), courseDetailInfo);
        viewPager.setAdapter(adapter);
        // ViewPager raises values below 1 to 1, so an empty or single-entry schedule still keeps
        // one neighbouring page.
        viewPager.setOffscreenPageLimit(pagerLimit);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (pagerLimit <= 1) {
            tabLayout.setVisibility(View.GONE);
            mBinding.slidingDivider.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The button is set directly while the title goes through the handler. Example:
                // all lessons selected enables the button and shows deselect-all; some selected
                // enables it and shows select-all; none disables it and shows select-all.
                if (mSelectionHandler != null) {
                    if (((DownloadBaseFragment) adapter.getItem(position)).isAllSelected()) {
                        downloadBtn.setEnabled(true);
                        mSelectionHandler.sendEmptyMessage(SHOW_UN_SELECT_ALL);
                    } else {
                        if (((DownloadBaseFragment) adapter.getItem(position)).hasSelected()) {
                            downloadBtn.setEnabled(true);
                        } else {
                            downloadBtn.setEnabled(false);
                        }
                        mSelectionHandler.sendEmptyMessage(SHOW_SELECT_ALL);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setCourseDetailInfo(CourseDetailInfo courseDetailInfo){
        this.courseDetailInfo = courseDetailInfo;
    }

    /**
     * Walks three levels (entry, sub-list, sub-list) and unchecks third-level lessons that carry
     * record info; entries without a sub-list are skipped.
     */
    private void clearDownloads() {
        if (courseDetailInfo == null || courseDetailInfo.getSchedule() == null) {
            return;
        }
        for (ScheduleInfo s : courseDetailInfo.getSchedule()) {
            if (s.getSubList() == null) {
                continue;
            }
            for (ScheduleInfo s1 : s.getSubList()) {
                if (s1.getSubList() == null) {
                    continue;
                }
                for (ScheduleInfo s2 : s1.getSubList()) {
                    if (s2.getLesson().getRecordInfo() != null) {
                        s2.getLesson().setDownloadChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Creates all page fragments in its constructor instead of on demand in getItem, and wires
     * each one to mSelectionHandler.
     */
    public class DownloadFragmentPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments = new ArrayList<>();

        public ArrayList<String> titles = new ArrayList<>();

        public CourseDetailInfo courseDetailInfo;

        public DownloadFragmentPagerAdapter(FragmentManager fm, CourseDetailInfo courseDetailInfo) {
            super(fm);
            this.courseDetailInfo = courseDetailInfo;
            formFragmentList();
        }

        private void formFragmentList() {
            if (courseDetailInfo != null && courseDetailInfo.getSchedule() != null) {
                for (int i = 0; i < courseDetailInfo.getSchedule().size(); i++) {
                    // Category 0 entries get a CourseLessonFragment fed the whole entry; every
                    // other category gets a CourseRecordLessonFragment fed only the entry's
                    // sub-list. Exactly one fragment is appended per index, so fragments.get(i) is
                    // the one just added.
                    if (courseDetailInfo.getSchedule().get(i).getCategory() == 0) {
                        fragments.add(new CourseLessonFragment());
                        ((CourseLessonFragment) fragments.get(i)).setData(courseDetailInfo.getSchedule().get(i), courseDetailInfo.getSchedule().get(i).getCategory(), courseDetailInfo.getTeacherList(), true, courseDetailInfo.getCourseTitle());
                    } else {
                        fragments.add(new CourseRecordLessonFragment());
                        ((CourseRecordLessonFragment) fragments.get(i)).setData(courseDetailInfo.getSchedule().get(i).getSubList(), courseDetailInfo.getTeacherList(), true, courseDetailInfo.getCourseTitle());
                    }
                    ((DownloadBaseFragment) fragments.get(i)).setSelectionHandler(mSelectionHandler);
                    // Titles are appended in the same order, so getPageTitle(i) matches fragment
                    // i.
                    titles.add(courseDetailInfo.getSchedule().get(i).getTitle());
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Acts only on the page currently shown, not on every tab.
         */
        public void selectAll() {
            ((DownloadBaseFragment) fragments.get(viewPager.getCurrentItem())).selectAll();
        }

        public void cancelSelection() {
            ((DownloadBaseFragment) fragments.get(viewPager.getCurrentItem())).unSelectAll();
        }
    }

    @Override
    protected void setListeners() {
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadConfirmDialog();
            }
        });
    }

    private void showDownloadConfirmDialog() {
        // Only the current page's selection is downloaded; other tabs' ticks are ignored.
        final ArrayList<LessonInfo> downloadList = ((DownloadBaseFragment) adapter.getItem(viewPager.getCurrentItem())).getDownloadList();


        totalSize = 0;
        // An empty or null selection returns silently, without a dialog.
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            Toaster.show(mContext, R.string.network_connect_unavailable);
            return;
        }
        // Example: two lessons of 10 MB and 25 MB give totalSize 35 MB, shown through
        // readableFileSize with a count of 2.
        for (LessonInfo lessonInfo : downloadList) {
            totalSize += lessonInfo.getRecordInfo().getSize();
        }
        String sizeToDownload = Utils.readableFileSize(totalSize);

        String hintInfo;
        // Picks the Wi-Fi or non-Wi-Fi wording; both take the lesson count and the readable size.
        if (YDDevice.isWifiConnected(mContext)) {
            hintInfo = String.format(getString(R.string.hint_wifi), downloadList.size(), sizeToDownload);
        } else {
            hintInfo = String.format(getString(R.string.hint_no_wifi), downloadList.size(), sizeToDownload);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(hintInfo)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With an SD card and no stored choice, the user picks a volume first and
                        // selectStorage then calls startDownload; otherwise the download starts
                        // right away.
                        if (StorageUtil.hasSDCard(mContext) && !StorageUtil.hasUserSelectStorage()) {
                            selectStorage(downloadList);
                        } else {
                            startDownload(downloadList);
                        }
                        dialogInterface.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Checks space against totalSize in one of three cases: no SD card, a volume the user chose,
     * or neither.
     */
    private void startDownload(ArrayList<LessonInfo> downloadList) {

        long freeSpace = 0;
        // Without an SD card there is no other location, so the plain no-space dialog with no
        // settings link is shown.
        if (!StorageUtil.hasSDCard(mContext)) {
            freeSpace = MemoryUtils.getAvailableExternalMemorySize();
            if (freeSpace < totalSize) {
                showNoSpaceDialog();
                return;
            }
        } else if (StorageUtil.hasUserSelectStorage()) {
            MyStorageVolume volume = StorageUtil.getUserSelectStorage(mContext);
            // A null volume leaves freeSpace at 0, so any positive totalSize opens the no-space
            // dialog.
            if (volume != null) {
                freeSpace = volume.getAvailableSize();
            }
            if (freeSpace < totalSize) {
                showNoSpaceDialogToSetting();
                return;
            }
        } else {
            // Assumes at least two valid volumes. Both must have room; e.g. 35 MB needed with 100
            // MB and 20 MB free is refused.
            MyStorageVolume volume0 = StorageUtil.getValidVolumeList(mContext).get(0);
            MyStorageVolume volume1 = StorageUtil.getValidVolumeList(mContext).get(1);
            if (volume0.getAvailableSize() < totalSize || volume1.getAvailableSize() < totalSize) {
                showNoSpaceDialogToSetting();
                return;
            }
        }

        // Once space is confirmed, the download center opens and this fragment is removed from the
        // host.
        if (downloadList.size() > 0) {
            DownloadUtils.startDownloadList(mContext, mDownloadManager, downloadList, courseDetailInfo.getCourseTitle());
        }

        IntentManager.startDownloadCenterActivity(mContext);
        detachFragment();
    }

    /**
     * Offers the first two valid volumes as the dialog's buttons, labelled by their descriptions,
     * and logs an event first.
     */
    private void selectStorage(final ArrayList<LessonInfo> downloadList) {
        YDCommonLogManager.getInstance().logOnlyName(getActivity(), "SDFirst");
        final MyStorageVolume sdcard0Volume = StorageUtil.getValidVolumeList(mContext).get(0);
        final MyStorageVolume sdcard1Volume = StorageUtil.getValidVolumeList(mContext).get(1);

        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(getString(R.string.hint_has_sdcard))
                .setNegativeButton(sdcard0Volume.mDescription, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Negative button stores volume 0 as the choice; the positive button below
                        // stores volume 1. Both then rerun startDownload with the same list.
                        PreferenceUtil.putBoolean("use_storage_default", true);
                        PreferenceUtil.putBoolean("use_storage_external", false);
                        PreferenceUtil.putBoolean("user_select_storage", true);
                        startDownload(downloadList);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(sdcard1Volume.mDescription, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PreferenceUtil.putBoolean("use_storage_default", false);
                        PreferenceUtil.putBoolean("use_storage_external", true);
                        PreferenceUtil.putBoolean("user_select_storage", true);
                        startDownload(downloadList);
                        dialogInterface.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Used only when there is no SD card and offers nothing but a confirm button.
     */
    private void showNoSpaceDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("您的存储空间不足，请清理空间后重试。")
                .setPositiveButton(R.string.confirm, null)
                .create();
        alertDialog.show();
    }

    /**
     * Used when another volume exists; the positive button opens the storage-location screen.
     */
    private void showNoSpaceDialogToSetting() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("您的存储空间不足，请清理或选择其他存储位置后重试。")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IntentManager.startStorageLocationActivity(mContext);
                        dialogInterface.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The shared menu also holds download and share items, which are hidden on this screen;
        // only select-all is kept for later use.
        inflater.inflate(R.menu.menu_course_download, menu);
        selectionMenuItem = menu.findItem(R.id.menu_select_all);

        downloadItem = menu.findItem(R.id.menu_download);
        shareItem = menu.findItem(R.id.menu_share);
        if (downloadItem != null) {
            downloadItem.setVisible(false);
        }

        if (shareItem != null) {
            shareItem.setVisible(false);
        }
    }

    /**
     * The host must be a CourseDetailActivity, which owns removing this fragment.
     */
    public void detachFragment() {
        ((CourseDetailActivity) getActivity()).detachDownloadFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles on allSelected: select-all enables the button, deselect-all disables it. Every
        // item, home included, still reaches super.
        if (item.getItemId() == R.id.menu_select_all) {
            if (!allSelected) {
                adapter.selectAll();
                allSelected = true;
                selectionMenuItem.setTitle(R.string.menu_deselect_all);
                downloadBtn.setEnabled(true);
            } else {
                adapter.cancelSelection();
                allSelected = false;
                selectionMenuItem.setTitle(R.string.menu_select_all);
                downloadBtn.setEnabled(false);
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
