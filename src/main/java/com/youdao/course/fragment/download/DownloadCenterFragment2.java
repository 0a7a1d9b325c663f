/*
 * Shows one tab of the download centre: either unfinished downloads or finished ones, grouped by
 * course in an expandable list with a storage usage bar. Course records from the local database
 * are joined by download URL to rows from the download provider. calculateAllItems builds the
 * first view in initControls. After that, a handler calls queryAgain once per second and patches
 * the groups in place, adding items that appeared in this tab's status filter and dropping items
 * that left it. All cursor reads go through mSizeSortedCursor, whose column indexes are cached by
 * getCursor. Edit mode lets groups and items be selected and deleted; outside it, a tap on a
 * finished item starts playback.
 */
package com.youdao.course.fragment.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.youdao.course.R;
import com.youdao.course.activity.download.DownloadCenterActivity;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.adapter.download.DownloadNewAdapter;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.StorageUtil;
import com.youdao.course.common.util.Utils;
import com.youdao.course.databinding.FragmentDownloadCenterBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.model.download.DownloadManagerData;
import com.youdao.device.YDDevice;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.DateUtils;
import com.youdao.tools.Toaster;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载中心信息
 *
 */
@SuppressLint("ValidFragment")
public class DownloadCenterFragment2 extends BaseBindingFragment {
    /**
     * Message code for the periodic refresh. It is removed in onStop so no refresh runs while the
     * fragment is stopped.
     */
    private static final int REQUERY_WHAT = 8276;
    /**
     * Delay in milliseconds between two refreshes. Each refresh schedules the next, so the view
     * updates about once per second.
     */
    private static long REQUERY_GAP = 1000L;
    private static final String KEY_IS_DOWNLOADING = "is_downloading_fragment";
    private FragmentDownloadCenterBinding mBinding;
    private Context mContext;
    private DownloadManager mDownloadManager;
    /**
     * The current provider cursor. getCursor closes the old one before replacing it.
     * moveToDownload leaves it on a chosen row, and deleteDownload then reads that row.
     */
    private Cursor mSizeSortedCursor;
    /**
     * 记录每一个课程下的视频信息
     */
    private Map<String, ArrayList<CourseDownload>> groupMap = new HashMap<String, ArrayList<CourseDownload>>();

    /**
     * 记录每个URL对应的文件大小
     */
    private Map<String, Long> mAllSizeMap = new HashMap<String, Long>();

    /**
     * 记录每个URL对应的下载实体类信息
     */
    private Map<String, DownloadManagerData> uriJoinMap = new HashMap<String, DownloadManagerData>();
    private DownloadNewAdapter adapter;
    /**
     * Screen width in pixels, used to scale the used-storage bar in calculateStorage.
     */
    private int totalWidth;
    private boolean editMode;
    private boolean isDownloadingFragment;

    /**
     * Course headers shown as groups, one per course that has at least one matching download,
     * sorted newest first.
     */
    private ArrayList<CourseDownload> downloadTitles;
    /**
     * Every course record from the local database. Both queries walk it to decide which items
     * belong in this tab.
     */
    private ArrayList<CourseDownload> allItems;

    /**
     * Column indexes are cached by getCursor each time it opens a cursor. They are only valid for
     * that cursor.
     */
    private int mStatusColumnId;
    private int mUriColumnId;
    private int mLocalUriColumnId;
    private int mIdColumnId;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;

    /**
     * Set in onStop so that onStart restarts the refresh loop only after a stop. The first start
     * is handled by initControls.
     */
    private boolean needRestartTracker;

    private DownloadCenterHandler mUiHandler;
    /**
     * Drives the refresh loop. The fragment is held through a WeakReference so pending messages do
     * not keep it alive. Messages that arrive after it has been collected are ignored.
     */
    private static class DownloadCenterHandler extends Handler {

        private WeakReference<DownloadCenterFragment2> mFragment;

        public DownloadCenterHandler(DownloadCenterFragment2 fragment) {
            mFragment = new WeakReference<DownloadCenterFragment2>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            // Each handled message requeries, redraws, re-expands the groups and then schedules
            // the next message. The loop keeps going until onStop removes the pending message.
            if (msg.what == REQUERY_WHAT && mFragment.get() != null) {

                //requery when gap
                mFragment.get().queryAgain();
                mFragment.get().adapter.notifyDataSetChanged();
                mFragment.get().expandAll();
                sendEmptyMessageDelayed(REQUERY_WHAT, REQUERY_GAP);
            }

            super.handleMessage(msg);
        }
    }

    /**
     * 时间排序
     */
    private Comparator<CourseDownload> courseDownloadComparator = new Comparator<CourseDownload>(){
        // Sorts newest first. For example, times 200 and 100 order the 200 item ahead. Equal times
        // return 0 and keep their relative order under Collections.sort.
        public int compare(CourseDownload d1, CourseDownload d2) {
            return  d1.getDownloadTime() > d2.getDownloadTime() ? -1 : (d1.getDownloadTime() < d2.getDownloadTime() ? 1 : 0); //时间倒序
        }
    };

    /**
     * Android recreates the fragment through this constructor; readIntent then takes the flag
     * back from the arguments. Without arguments isDownloadingFragment stays false, so it queries
     * completed downloads (status 8) and plays items on tap.
     */
    public DownloadCenterFragment2() {

    }

    /**
     * The flag picks the status filter in getCursor and decides whether a child tap may start
     * playback. It is kept in the arguments as well, so a recreated fragment keeps its tab.
     */
    public DownloadCenterFragment2(boolean isDownloadingFragment) {
        this.isDownloadingFragment = isDownloadingFragment;
        // The flag is also written to the arguments so that readIntent can restore it after
        // Android recreates the fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_DOWNLOADING, isDownloadingFragment);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_center;
    }

    @Override
    protected void readIntent() {
        if (getArguments() != null) {
            // The field value is the default, so a bundle without the key leaves the flag as the
            // constructor set it.
            isDownloadingFragment = getArguments().getBoolean(KEY_IS_DOWNLOADING, isDownloadingFragment);
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mBinding = (FragmentDownloadCenterBinding) binder;
        mContext = getContext();
        // Saves the display width once, for the storage bar.
        totalWidth = YDDevice.getDefaultDisplayMetrics(mContext).widthPixels;
        mDownloadManager = DownloadManager.getInstance(mContext.getApplicationContext());

        adapter = new DownloadNewAdapter(mDownloadManager);

        // Must run before the adapter setters, because it replaces downloadTitles and fills
        // groupMap and uriJoinMap. Later refreshes change these same objects in place instead of
        // assigning new ones.
        calculateAllItems();
        adapter.setTitleList(downloadTitles);
        adapter.setChildListMap(groupMap);
        adapter.setDownloadItemMap(uriJoinMap);
        adapter.setDownloading(isDownloadingFragment);

        // The empty view is shown when there are no groups. Tapping it opens the main activity.
        mBinding.sizeOrderedList.setEmptyView(mBinding.empty);
        mBinding.sizeOrderedList.setAdapter(adapter);
        // Every group starts expanded. The group click listener consumes taps, so groups stay
        // open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mBinding.sizeOrderedList.expandGroup(i);
        }


        // Starts the refresh loop one gap after setup, as the first data was just loaded.
        mUiHandler = new DownloadCenterHandler(this);
        mUiHandler.sendEmptyMessageDelayed(REQUERY_WHAT, REQUERY_GAP);
    }

    @Override
    protected void setListeners() {
        mBinding.sizeOrderedList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // In edit mode a tap only toggles selection. Playback is allowed only in the
                // finished tab.
                if (adapter.isEditing()) {
                    adapter.selectChild(groupPosition, childPosition);
                } else if (!isDownloadingFragment) {
                    CourseDownload download = adapter.getChild(groupPosition, childPosition);
                    // An expire time of 0 means no limit. Otherwise the item plays only while the
                    // current timestamp is earlier than the expire time, and expired items ignore
                    // the tap.
                    if (download.getExpireTime() == 0 || download.getExpireTime() > DateUtils.getNowTimestamp()) {
                        DownloadManagerData manage = uriJoinMap.get(download.getDownloadUrl());
                        // The local URI is reduced to a file path. The encrypted and decrypted
                        // names replace its last extension; for example, /d/a.mp4 becomes /d/a.
                        // followed by each suffix.
                        String localUri = Uri.parse(manage.getLocalUri()).getPath();
                        String encryptedUri = localUri.substring(0, localUri.lastIndexOf(".")) + "." + Consts.FILE_ENCRYPTED_SUFFIX;
                        String decryptedUri = localUri.substring(0, localUri.lastIndexOf(".")) + "." + Consts.FILE_DECRYPTED_SUFFIX;
                        Logcat.i("DownloadCenterFragment2 localUri", localUri);
                        Logcat.i("DownloadCenterFragment2 encryptedUri", encryptedUri);
                        Logcat.i("DownloadCenterFragment2 decryptedUri", decryptedUri);
                        File localFile = new File(localUri);
                        File encryptedFile = new File(encryptedUri);
                        File decryptedFile = new File(decryptedUri);
                        // Tries the original file first, then the encrypted copy, then the
                        // decrypted copy. The suffix of whichever file exists is passed to
                        // playChild.
                        if (localFile.exists()) {
                            String suffix = localUri.substring(localUri.lastIndexOf('.') + 1);
                            adapter.playChild(mContext, groupPosition, childPosition, suffix);
                        } else if (encryptedFile.exists()) {
                            adapter.playChild(mContext, groupPosition, childPosition, Consts.FILE_ENCRYPTED_SUFFIX);
                        } else if (decryptedFile.exists()) {
                            adapter.playChild(mContext, groupPosition, childPosition, Consts.FILE_DECRYPTED_SUFFIX);
                        } else {
                            // No file variant exists, so the user is offered deletion of the
                            // download and the list is refreshed.
                            long downloadID = manage.getId();
                            showNoFileDialog(mContext, downloadID);
                            queryAgain();
                        }
                    }

                }
                // Returns true so the list does not run its own child click handling.
                return true;
            }
        });

        mBinding.sizeOrderedList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (adapter.isEditing()) {
                    adapter.selectGroup(groupPosition);
                }
                // Returns true so a group tap never collapses or expands the group; it can only
                // toggle selection while editing.
                return true;
            }
        });

        mBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selection so the map held by the dialog is separate from the
                // adapter's selection, which is cleared after deletion.
                final Map<String, CourseDownload> selectMap = new HashMap<String, CourseDownload>();
                selectMap.putAll(adapter.getSelectMap());
                deleteSelectDownloads(mContext, selectMap, uriJoinMap);
            }
        });

        mBinding.empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startMainActivityToFragment(mContext, 1);
            }
        });
    }

    /**
     * Confirmation only removes the entry through deleteDownload; the dialog has no cancel button.
     */
    public void showNoFileDialog(Context context, final long id) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteDownload(id);
            }
        }).setMessage(R.string.download_file_not_exists).create();
        alertDialog.show();

    }

    /**
     * An empty selection shows no dialog. On confirm, each selected item is deleted by the
     * provider id joined from its URL. Items with no joined row are skipped.
     */
    public void deleteSelectDownloads(Context context, final Map<String, CourseDownload> selectMap, final Map<String, DownloadManagerData> downloadItemMap) {
        if (selectMap.size() > 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (Map.Entry<String, CourseDownload> entry : selectMap.entrySet()) {
                                CourseDownload download = entry.getValue();
                                DownloadManagerData data = downloadItemMap.get(download.getDownloadUrl());
                                if (data != null) {
                                    deleteDownload(data.getId());
                                }
                            }
                            // One requery after all deletions drops the removed items from the
                            // groups, before the selection is cleared and the list redrawn.
                            queryAgain();
                            adapter.clearSelection();
                            adapter.notifyDataSetChanged();
                            expandAll();
                        }
                    })
                    .setMessage(String.format(context.getString(R.string.confirm_download_selected_course), selectMap.size())).create();
            alertDialog.show();
        }
    }

    /**
     * Deletes the course record and, for finished or failed rows, the three file variants, then
     * removes the provider entry. An id that is not found in the cursor still leads to a call to
     * remove.
     */
    private void deleteDownload(long downloadId) {
        if (moveToDownload(downloadId)) {
            // moveToDownload has left the cursor on the row with this id, so these reads belong to
            // it.
            int status = mSizeSortedCursor.getInt(mStatusColumnId);
            String downloadUri = mSizeSortedCursor.getString(mUriColumnId);
            DownloadDBUtils.deleteCourseFromLocalDB(mContext, downloadUri);
            boolean isComplete = status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED;
            String localUri = mSizeSortedCursor.getString(mLocalUriColumnId);
            // Files are removed only for successful or failed rows that have a local URI. Other
            // rows go straight to remove.
            if(isComplete && localUri != null) {
                String encryptedUri = localUri.substring(0, localUri.lastIndexOf(".")) + "." + Consts.FILE_ENCRYPTED_SUFFIX;
                String decryptedUri = localUri.substring(0, localUri.lastIndexOf(".")) + "." + Consts.FILE_DECRYPTED_SUFFIX;
                FileUtils.deleteFileFromUri(localUri);
                FileUtils.deleteFileFromUri(encryptedUri);
                FileUtils.deleteFileFromUri(decryptedUri);
                // If the original file is still present after deletion, the method returns here
                // and skips both markRowDeleted and remove.
                if(FileUtils.existFileFromUri(localUri)){
                    return;
                }
                mDownloadManager.markRowDeleted(downloadId);
            }
        }
        mDownloadManager.remove(downloadId);
    }

    /**
     * Scans from the first row and stops on the matching id, leaving the cursor there. Without a
     * match, the cursor ends after the last row and the method returns false.
     */
    private boolean moveToDownload(long downloadId) {
        boolean moveSuccess = false;
        mSizeSortedCursor.moveToFirst();
        while (!mSizeSortedCursor.isAfterLast()) {
            long id = mSizeSortedCursor.getLong(mIdColumnId);
            if (id == downloadId) {
                moveSuccess = true;
                break;
            }
            mSizeSortedCursor.moveToNext();
        }
        return moveSuccess;
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // If this runs before initControls has set mBinding and adapter, the exception is caught
        // and printed, and only the flag is kept.
        try {
            if(editMode) {
                mBinding.btnDelete.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnDelete.setVisibility(View.GONE);
            }
            adapter.setEditing(editMode);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Loads all course records, notes each URL's stored size, joins them with the provider rows
     * and builds the first groups. mAllSizeMap must be filled before getCursorMap, which reads it.
     */
    public void calculateAllItems() {
        downloadTitles = new ArrayList<>();
        allItems = DownloadDBUtils.getAllCourseOrderByTime(mContext);
        for (CourseDownload item : allItems) {
            Logcat.d("DownloadNewAdapter titleList", item.toString());
            String uri = item.getDownloadUrl();
            // For a URL that appears more than once, the first record's size is kept.
            if (!mAllSizeMap.containsKey(uri)) {
                mAllSizeMap.put(uri, item.getSize());
            }
        }
        getCursorMap();
        queryFirst();
    }

    /**
     * Opens a new cursor and adds one entry per row to uriJoinMap, keyed by remote URL. A later
     * row with the same URL overwrites an earlier one.
     */
    public void getCursorMap() {
        // The new cursor starts before the first row, so the moveToNext loop visits every row.
        getCursor();
        // 获取队列并转化为Map
        while (mSizeSortedCursor.moveToNext()) {
            String uri = mSizeSortedCursor.getString(mUriColumnId);
            String localUri = mSizeSortedCursor.getString(mLocalUriColumnId);
            long downloadId = mSizeSortedCursor.getLong(mIdColumnId);
            long totalBytes = mSizeSortedCursor.getLong(mTotalBytesColumnId);
            // A total of -1 is replaced by the size stored in the local database, if one exists.
            // Otherwise -1 stays.
            if (totalBytes == -1) {
                Long storedSize = mAllSizeMap.get(uri);
                if (storedSize != null) {
                    totalBytes = storedSize;
                }
            }
            long currentBytes = mSizeSortedCursor.getLong(mCurrentBytesColumnId);
            int status = mSizeSortedCursor.getInt(mStatusColumnId);
            DownloadManagerData data = new DownloadManagerData(
                    downloadId,
                    currentBytes,
                    totalBytes,
                    status,
                    uri,
                    localUri);
            uriJoinMap.put(uri, data);
        }
    }

    public void requery() {
    }

    /**
     * Builds groupMap from scratch: each course record with a joined provider row goes under its
     * course id, flagged as downloading when the row status is running.
     */
    public void queryFirst() {
        calculateStorage();

        // In the downloading tab, an empty join tells the activity that there is nothing in
        // progress.
        if (isDownloadingFragment && (uriJoinMap == null || uriJoinMap.size() == 0)) {
            ((DownloadCenterActivity) getActivity()).noDownloadingData();
        }

        downloadTitles = DownloadDBUtils.getTitles(mContext);
        for (CourseDownload download : allItems) {
            if (uriJoinMap.get(download.getDownloadUrl()) != null) {
                if (groupMap.containsKey(download.getCourseId())) {
                    ArrayList<CourseDownload> tempList = groupMap.get(download.getCourseId());
                    if (tempList == null) {
                        tempList = new ArrayList<>();
                    }
                    if (uriJoinMap.get(download.getDownloadUrl()).getStatus() == DownloadManager.STATUS_RUNNING) {
                        download.setDownloading(true);
                    } else {
                        download.setDownloading(false);
                    }
                    tempList.add(download);
                    groupMap.put(download.getCourseId(), tempList);
                } else {
                    ArrayList<CourseDownload> tempList = new ArrayList<>();
                    download.setDownloading(uriJoinMap.get(download.getDownloadUrl()).getStatus() == DownloadManager.STATUS_RUNNING);
                    tempList.add(download);
                    groupMap.put(download.getCourseId(), tempList);
                }
            }
        }

        // Keeps only the titles whose course received at least one item, then sorts them by time.
        ArrayList<CourseDownload> titleList = new ArrayList<>();
        for (CourseDownload courseDownload : downloadTitles) {
            if (groupMap.get(courseDownload.getCourseId()) != null) {
                titleList.add(courseDownload);
            }
        }
        downloadTitles = titleList;
        Collections.sort(downloadTitles, courseDownloadComparator); //添加时间排序
    }

    /**
     * Rebuilds the join and compares it with the previous one. Items whose URL keeps or keeps
     * missing a row are left alone. Items whose row disappeared from this filter are removed from
     * their group. Items whose row newly appeared are added and stamped with the current time.
     */
    public void queryAgain() {
        calculateStorage();
        // Snapshot of the previous join, taken before uriJoinMap is cleared and refilled by
        // getCursorMap.
        Map<String, DownloadManagerData> preJoin = new HashMap<>();
        preJoin.putAll(uriJoinMap);
        uriJoinMap.clear();
        getCursorMap();
        boolean needSortItems = false;
        // The activity is told only when this refresh took the downloading tab from some rows to
        // none.
        if (isDownloadingFragment && preJoin.size() > 0 && (uriJoinMap == null || uriJoinMap.size() == 0)) {
            ((DownloadCenterActivity) getActivity()).noDownloadingData();
        }

        for (CourseDownload download : allItems) {
            // Skips a URL whose membership did not change, whether it was present both times or
            // missing both times.
            if ((uriJoinMap.containsKey(download.getDownloadUrl()) && preJoin.containsKey(download.getDownloadUrl()))
                    || (!uriJoinMap.containsKey(download.getDownloadUrl()) && !preJoin.containsKey(download.getDownloadUrl()))) {
                continue;
            }
            // The row left this tab's filter, for example a download that finished. Its first item
            // with the same URL is removed from the course group.
            if (preJoin.containsKey(download.getDownloadUrl())) {
                needSortItems = true;
                ArrayList<CourseDownload> tempList = groupMap.get(download.getCourseId());
                if (tempList != null) {
                    for (int i = 0; i < tempList.size(); i++) {
                        try {
                            if (tempList.get(i).getDownloadUrl().equals(download.getDownloadUrl())) {
                                tempList.remove(i);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // When the group becomes empty, its title is removed and the course maps to null.
                // The add branch treats null as a course that has no group.
                if (tempList == null || tempList.size() <= 0) {
                    tempList = null;
                    for (int i = 0; i < downloadTitles.size(); i++) {
                        if (downloadTitles.get(i).getCourseId().equals(download.getCourseId())) {
                            downloadTitles.remove(i);
                            break;
                        }
                    }
                }
                groupMap.put(download.getCourseId(), tempList);
            } else {
                // The row newly matches the filter. Stamping the current time makes this item sort
                // first.
                ArrayList<CourseDownload> tempList = groupMap.get(download.getCourseId());
                download.setDownloadTime(DateUtils.getNowTimestamp()); //需要排序
                needSortItems = true;
                if (tempList != null) {
                    // For a course that is already listed, the old title is replaced by this item,
                    // so the group takes the new time when sorted.
                    for (int i = 0; i < downloadTitles.size(); i++) {
                        if (downloadTitles.get(i).getCourseId().equals(download.getCourseId())) {
                            downloadTitles.remove(i);
                            downloadTitles.add(download);
                            break;
                        }
                    }
                }  else {
                    // The course has no group yet, so a new list is created and this item becomes
                    // its title.
                    tempList = new ArrayList<>();
                    downloadTitles.add(download);
                }
                tempList.add(download);
                groupMap.put(download.getCourseId(), tempList);
            }
        }
        // Sorts only when something moved, keeping the newest course at the top.
        if (needSortItems) {
            Collections.sort(downloadTitles, courseDownloadComparator); //添加时间排序
        }
    }

    /**
     * Shows used and free space on the selected storage path and scales the bar to the used share
     * of the screen width. For example, width 1080, total 64 GB and 16 GB free gives 1080 × 48 /
     * 64 = 810 pixels.
     */
    public void calculateStorage() {
        long availableSize = StorageUtil.getAvailableSize(StorageUtil.getSelectStoragePath(mContext));
        long totalSize = StorageUtil.getTotalSize(StorageUtil.getSelectStoragePath(mContext));
        mBinding.tvStorageDetail.setText("已占用" + Utils.readableFileSize(totalSize - availableSize) + "，剩余" + Utils.readableFileSize(availableSize) + "可用");
        ViewGroup.LayoutParams params = mBinding.viewStoragePercent.getLayoutParams();
        // A total of 0 is handled separately so the width division never divides by zero.
        if (totalSize == 0) {
            params.width = 0;
        } else {
            params.width = (int) (totalWidth * (totalSize - availableSize) / totalSize);
        }
        mBinding.viewStoragePercent.setLayoutParams(params);
    }


    public void expandAll() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mBinding.sizeOrderedList.expandGroup(i);
        }
    }

    /**
     * Closes any earlier cursor and opens a new one filtered by this tab's status and ordered by
     * last modification. The column indexes are cached for readers of the new cursor.
     */
    public Cursor getCursor() {
        mDownloadManager.setAccessAllDownloads(true);
        DownloadManager.Query baseQuery;

        if (isDownloadingFragment) {
            // 未完成的下载状态
            baseQuery = new DownloadManager.Query().setFilterByStatus(23);
        } else {
            // 已完成的下载状态
            baseQuery = new DownloadManager.Query().setFilterByStatus(8);
        }
        if (mSizeSortedCursor != null) {
            mSizeSortedCursor.close();
        }
        // getColumnIndexOrThrow makes a missing column fail here rather than during later reads.
        mSizeSortedCursor = mDownloadManager.query(baseQuery.orderBy("last_modified_timestamp", 1));
        mIdColumnId = mSizeSortedCursor.getColumnIndexOrThrow("_id");
        mTotalBytesColumnId = mSizeSortedCursor.getColumnIndexOrThrow("total_size");
        mCurrentBytesColumnId = mSizeSortedCursor.getColumnIndexOrThrow("bytes_so_far");
        mUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow("uri");
        mStatusColumnId = mSizeSortedCursor.getColumnIndexOrThrow("status");
        mLocalUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow("local_uri");
        return mSizeSortedCursor;
    }

    private DialogInterface.OnClickListener getDeleteClickHandler(final long downloadId) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteDownload(downloadId);
            }
        };
    }

    private DialogInterface.OnClickListener getPauseClickHandler(final long downloadId) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDownloadManager.pauseDownload(downloadId);
                Toaster.showMsg(mContext, "下载已暂停");
            }
        };
    }

    private DialogInterface.OnClickListener getResumeClickHandler(final long downloadId) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDownloadManager.resumeDownload(downloadId);
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the refresh loop while the fragment is not visible. The flag lets onStart restart
        // it.
        mUiHandler.removeMessages(REQUERY_WHAT);
        needRestartTracker = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh runs at once instead of after a gap, so data that changed while the fragment
        // was stopped is shown right away.
        if (needRestartTracker) {
            needRestartTracker = false;
            mUiHandler.sendEmptyMessage(REQUERY_WHAT);
        }
    }
}
