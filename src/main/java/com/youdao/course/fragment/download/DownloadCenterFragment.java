/*
 * Lists downloads from the download provider, showing either the in-progress rows (paused, pending
 * or running) or the successful ones, newest change first, depending on a flag set in the
 * constructor and restored from the arguments. initControls, and later requery, run the query,
 * cache the column indexes and bind a DownloadAdapter to the list. Clicks go through
 * handleItemClick, which in edit mode passes the id to the adapter and otherwise opens the player
 * or a dialog chosen by the row's status. The adapter reports checkbox changes back here; those
 * fill mSelectedIds, which enables the delete button and drives bulk deletion. Clicks and deletes
 * both move the one shared cursor and read it with the cached column indexes, so those indexes
 * must come from the same query as the cursor.
 */
package com.youdao.course.fragment.download;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.activity.download.DownloadCenterActivity;
import com.youdao.course.adapter.download.DownloadAdapter;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.course.view.download.DownloadItem;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.Toaster;

import java.util.HashSet;
import java.util.Set;

/**
 * The fragment is its own list click listener, the adapter's selection listener and the cancel
 * listener for the queued-for-wifi dialog.
 */
public class DownloadCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        DownloadItem.DownloadSelectListener, DialogInterface.OnCancelListener {

    @ViewId(R.id.btn_delete)
    private Button deleteBtn;
    @ViewId(R.id.empty)
    private View mEmptyView;
    @ViewId(R.id.size_ordered_list)
    private ExpandableListView mSizeOrderedListView;

    /**
     * Column indexes are taken from the cursor after each query; handleItemClick, deleteDownload
     * and the dialog helpers read rows through them.
     */
    private Context mContext;
    private int mIdColumnId;
    private int mStatusColumnId;
    private int mLocalUriColumnId;
    private int mReasonColumndId;
    private int mTitleColumnId;
    private int mMediaTypeColumnId;
    private int mUriColumnId;

    private DownloadManager mDownloadManager;
    private Cursor          mSizeSortedCursor;
    private DownloadAdapter mSizeSortedAdapter;

    /**
     * Ids of the rows whose checkboxes are ticked. Being a set, re-checking an id does not count
     * it twice, and its size is the number shown in the delete confirmation.
     */
    private Set<Long> mSelectedIds = new HashSet<Long>();
    // view mode or edit mode
    private boolean editMode       = false;

    // 标志是正在下载中还是已下载
    private boolean isDownloadingFragment = true;
    private static final String KEY_IS_DOWNLOADING = "is_downloading_fragment";

    /**
     * Message code the adapter can post through the handler passed to it.
     */
    public static final int DATA_FINISHED = 234;

    /**
     * Built with no Looper argument, the handler binds to the looper of the thread that creates
     * the fragment. On DATA_FINISHED it tells the host, which must be a DownloadCenterActivity,
     * that there is nothing left downloading.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DATA_FINISHED) {
                ((DownloadCenterActivity) getActivity()).noDownloadingData();
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Moves the shared cursor to the clicked position before reading it, the same way onItemClick
     * does.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSizeSortedCursor.moveToPosition(position);
            handleItemClick(mSizeSortedCursor);
        }
    };

    /**
     * Android recreates fragments through the no-argument constructor, so the flag is kept in the
     * arguments as well and read back in readIntent.
     */
    @SuppressLint("ValidFragment")
    public DownloadCenterFragment(boolean isDownloadingFragment){
        this.isDownloadingFragment = isDownloadingFragment;
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_DOWNLOADING, isDownloadingFragment);
        setArguments(args);
    }

    /**
     * With this constructor isDownloadingFragment stays true until readIntent reads the saved
     * arguments.
     */
    public DownloadCenterFragment(){

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_center;
    }

    @Override
    protected void readIntent() {
        if (getArguments() != null) {
            // The current field value is the fallback, so a bundle without the key leaves the flag
            // unchanged.
            isDownloadingFragment = getArguments().getBoolean(KEY_IS_DOWNLOADING, isDownloadingFragment);
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // Dialogs and the adapter use this context, so it must be set before any click can arrive.
        mContext = getContext();

        setupViews();
        // The singleton is given the application context rather than the activity.
        mDownloadManager = DownloadManager.getInstance(mContext.getApplicationContext());
        mDownloadManager.setAccessAllDownloads(true);

        DownloadManager.Query baseQuery;

        // The status constants are bit flags, so OR-ing them makes one query match rows in any of
        // the three states.
        if (isDownloadingFragment) {
            baseQuery = new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        } else {
            baseQuery = new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_SUCCESSFUL);
        }

        // Newest-modified rows come first, and list positions map straight onto cursor positions
        // when a click moves the cursor.
        mSizeSortedCursor = mDownloadManager.query(baseQuery
            .orderBy(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, DownloadManager.Query.ORDER_DESCENDING));

        // If the query returns null, no adapter is bound and chooseListToShow falls back to the
        // empty view.
        if (haveCursors()) {
            // Hands the cursor's lifecycle to the activity, which deactivates, requeries and
            // closes it along with its own lifecycle.
            getActivity().startManagingCursor(mSizeSortedCursor);
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider's cursor lacks
            // a column, instead of returning -1.
            mStatusColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
            mIdColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
            mLocalUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
            mTitleColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
            mMediaTypeColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE);
            mReasonColumndId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);
            mUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);

            // The adapter gets this fragment as its selection listener and the handler for
            // DATA_FINISHED.
            mSizeSortedAdapter = new DownloadAdapter(mContext, mSizeSortedCursor, mDownloadManager, this, isDownloadingFragment, handler);
            mSizeOrderedListView.setAdapter(mSizeSortedAdapter);

            mSizeOrderedListView.setEmptyView(mEmptyView);
        }

        chooseListToShow();
    }

    /**
     * Repeats the query from initControls against the application instance and swaps in a new
     * cursor and adapter. Unlike initControls it does not call chooseListToShow, so visibility
     * then depends on the list's empty view.
     */
    public void requery() {
        mDownloadManager = DownloadManager.getInstance(CourseApplication.getInstance());
        mDownloadManager.setAccessAllDownloads(true);

        DownloadManager.Query baseQuery;

        if (isDownloadingFragment) {
            baseQuery = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        } else {
            baseQuery = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        mSizeSortedCursor = mDownloadManager.query(baseQuery.orderBy(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, DownloadManager.Query.ORDER_DESCENDING));

        if (haveCursors()) {
            getActivity().startManagingCursor(mSizeSortedCursor);
            mStatusColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
            mIdColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
            mLocalUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
            mTitleColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
            mMediaTypeColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE);
            mReasonColumndId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);
            mUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);

            mSizeSortedAdapter = new DownloadAdapter(mContext, mSizeSortedCursor, mDownloadManager, this, isDownloadingFragment, handler);
            mSizeOrderedListView.setAdapter(mSizeSortedAdapter);

            mSizeOrderedListView.setEmptyView(mEmptyView);
        }
    }

    private void setupViews() {
        mSizeOrderedListView.setOnItemClickListener(this);
    }

    @Override
    protected void setListeners() {

        // The confirm dialog shows how many ids are selected. On confirm, each selected id is
        // deleted and then the set is emptied; cancel just closes the dialog.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (long id : mSelectedIds) {
                                // Each call scans the cursor again from the first row to find the
                                // id.
                                deleteDownload(id);
                            }
                            clearSelection();
                        }
                    }).setMessage(String.format(getString(R.string.confirm_download_selected_course), mSelectedIds
                        .size())).create();
                alertDialog.show();
            }
        });

        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main activity, passing 1 as the target fragment.
                IntentManager.startMainActivityToFragment( mContext, 1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This moves the shared cursor, so later reads that do not reposition it see this row.
        mSizeSortedCursor.moveToPosition(position);
        handleItemClick(mSizeSortedCursor);
    }

    private boolean haveCursors() {
        return mSizeSortedCursor != null;
    }

    /**
     * Callback when download checkbox selection changed
     */
    @Override
    public void onDownloadSelectionChanged(long downloadId, boolean checked) {
        // Adding an id already present, or removing one that is absent, changes nothing.
        if (checked) {
            mSelectedIds.add(downloadId);
        } else {
            mSelectedIds.remove(downloadId);
        }

        enableOrDisableDeleteMenu();
    }

    private void enableOrDisableDeleteMenu() {
        // The button is enabled exactly when at least one id is selected, and setEnabled is called
        // only when the state must change. For example, ticking the first row enables it, and
        // unticking that row disables it again.
        boolean shouldBeVisible = !mSelectedIds.isEmpty();
        boolean visible = deleteBtn.isEnabled();
        if (shouldBeVisible) {
            if (!visible) {
                deleteBtn.setEnabled(true);
            }
        } else if (!shouldBeVisible && visible) {
            deleteBtn.setEnabled(false);
        }
    }

    @Override
    public boolean isDownloadSelected(long id) {
        return mSelectedIds.contains(id);
    }

    /**
     * When an item is clicked, toggle its selection in edit mode; otherwise open it if it's
     * completed, or show a dialog matching its state.
     */
    public void handleItemClick(Cursor cursor) {
        // The id read here is also what the dialog handlers and the adapter receive.
        long id = cursor.getInt(mIdColumnId);
        // In edit mode a click only passes the id to the adapter and redraws; it never opens a
        // dialog or the player.
        if (editMode) {
            mSizeSortedAdapter.setDownload(id);
            mSizeSortedAdapter.notifyDataSetChanged();
            return;
        }

        // Only the listed statuses react; a status not listed here leaves the click with no
        // effect.
        switch (cursor.getInt(mStatusColumnId)) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                showRunningDialog(id);
                break;

            case DownloadManager.STATUS_SUCCESSFUL:
                String url = cursor.getString(mUriColumnId);
                String fileUrl = cursor.getString(mLocalUriColumnId);

                // Expired rows, judged by their remote URL, are ignored silently. Otherwise the
                // file opens if its local URI still exists; if not, the failed dialog offers a
                // restart ("The downloaded file has been deleted, download again?").
                if(!mSizeSortedAdapter.hasExpiredByID(url)){
                    if(FileUtils.existFileFromUri(fileUrl)){
                        openCurrentDownload(cursor);
                    }else {
                        showFailedDialog(id, "下载文件已被删除，重新下载么？");
                    }
                }
                break;

            case DownloadManager.STATUS_PAUSED:
                // The id and the dialog are kept so that onCancel can clear them. The keep button
                // has no listener and only dismisses the dialog; the remove button deletes the
                // download.
                if (isPausedForWifi(cursor)) {
                    mQueuedDownloadId = id;
                    mQueuedDialog = new AlertDialog.Builder(mContext).setTitle(R.string.dialog_title_queued_body)
                        .setMessage(R.string.dialog_queued_body)
                        .setPositiveButton(R.string.keep_queued_download, null)
                        .setNegativeButton(R.string.remove_download, getDeleteClickHandler(id))
                        .setOnCancelListener(this).show();
                } else {
                    showPausedDialog(id);
                }
                break;

            case DownloadManager.STATUS_FAILED:
                showFailedDialog(id, getErrorMessage(cursor));
                break;
        }
    }

    /**
     * Requires mSizeSortedAdapter to be set, which only happens when the query returned a cursor.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        if (editMode) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        mSizeSortedAdapter.setEditMode(editMode);
        mSizeSortedAdapter.notifyDataSetChanged();
    }

    private void chooseListToShow() {
        // The list starts hidden and is shown again only when the cursor has rows.
        mSizeOrderedListView.setVisibility(View.GONE);
        if (mSizeSortedCursor == null || mSizeSortedCursor.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the downloading tab tells the activity it is empty; the completed tab just
            // shows its empty view.
            if(isDownloadingFragment)
                ((DownloadCenterActivity)getActivity()).noDownloadingData();
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSizeOrderedListView.setVisibility(View.VISIBLE);
        }
    }

    private void showRunningDialog(final long downloadId) {
        // Cancelling a running download goes through the same delete path as removal, and the
        // positive button pauses it instead.
        new AlertDialog.Builder(mContext).setTitle(R.string.download_running).setMessage(R.string.dialog_running_body)
            .setNegativeButton(R.string.cancel_running_download, getDeleteClickHandler(downloadId))
            .setPositiveButton(R.string.pause_download, getPauseClickHandler(downloadId)).show();
    }

    /**
     * Each handler captures its own id, so a dialog acts on the row that was clicked even if the
     * cursor moves later.
     */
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
                // Confirms the pause with a toast reading "Download paused".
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

    private DialogInterface.OnClickListener getRestartClickHandler(final long downloadId) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDownloadManager.restartDownload(downloadId);
            }
        };
    }

    /**
     * If the row is found, its course record is first removed from the local database by its
     * remote URI. A successful or failed row whose local file lies under external storage is then
     * only marked deleted. Every other case (row not found, still in progress, no local file, or a
     * path outside external storage) falls through to remove(id). For example, a finished file
     * under the external root is marked deleted, while a pending row is removed.
     */
    private void deleteDownload(long id) {
        if (moveToDownload(id)) {
            int status = mSizeSortedCursor.getInt(mStatusColumnId);
            String cu = mSizeSortedCursor.getString(mUriColumnId);

            // 从数据库中删除该课程
            DownloadDBUtils.deleteCourseFromLocalDB(mContext, cu);

            boolean alreadyDownloaded = (status == DownloadManager.STATUS_SUCCESSFUL)
                || (status == DownloadManager.STATUS_FAILED);

            String localFilename = mSizeSortedCursor.getString(mLocalUriColumnId);
            if (alreadyDownloaded && localFilename != null) {
                Uri fileUri = Uri.parse(localFilename);
                String path = fileUri.getPath();

                if (path.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                    // Files on external storage are only marked deleted
                    mDownloadManager.markRowDeleted(id);

                    return;
                }
            }
        }

        // Otherwise remove the download through the DownloadManager
        mDownloadManager.remove(id);
    }

    private boolean moveToDownload(long downloadId) {
        // A linear scan from the first row. On a hit the cursor is left on that row so the caller
        // can read its columns; on an empty cursor or a miss it ends past the last row and false
        // is returned.
        mSizeSortedCursor.moveToFirst();

        while (!mSizeSortedCursor.isAfterLast()) {
            if (mSizeSortedCursor.getLong(mIdColumnId) == downloadId)
                return true;
            mSizeSortedCursor.moveToNext();
        }

        return false;
    }

    private boolean isPausedForWifi(Cursor cursor) {
        // A paused row counts as waiting for wifi only when its reason column equals
        // PAUSED_QUEUED_FOR_WIFI.
        return cursor.getInt(mReasonColumndId) == DownloadManager.PAUSED_QUEUED_FOR_WIFI;
    }

    private void showPausedDialog(final long downloadId) {
        // The paused dialog offers resume or delete for the given id.
        new AlertDialog.Builder(mContext).setTitle(R.string.download_queued).setMessage(R.string.dialog_paused_body)
            .setNegativeButton(R.string.delete_download, getDeleteClickHandler(downloadId))
            .setPositiveButton(R.string.resume_download, getResumeClickHandler(downloadId)).show();
    }

    private void openCurrentDownload(Cursor cursor) {
        // Reads from the row the cursor is on, so the caller must have positioned it first.
        String localUri = cursor.getString(mLocalUriColumnId);
        String title = cursor.getString(mTitleColumnId);
        DownloadDBUtils.getCourseHasDownloadedByUrl(mContext, localUri);
        // The player receives the local URI and the title of that row.
        IntentManager.startPlayerActivity( mContext, localUri, title);
    }

    private void showFailedDialog(final long downloadId, String dialogBody) {
        // The body is supplied by the caller, either a reason-specific error or the file-deleted
        // message; retry restarts the download.
        new AlertDialog.Builder(mContext).setTitle(R.string.dialog_title_not_available).setMessage(dialogBody)
            .setNegativeButton(R.string.delete_download, getDeleteClickHandler(downloadId))
            .setPositiveButton(R.string.retry_download, getRestartClickHandler(downloadId)).show();
    }

    private String getErrorMessage(Cursor cursor) {
        // Maps the failure reason to a message. A file that already exists gets its own text only
        // when it is on external storage; insufficient space picks the external or cache wording
        // by location; any other reason gets the generic failure text. For example,
        // ERROR_INSUFFICIENT_SPACE with a file URI under the external root gives the
        // external-space message.
        switch (cursor.getInt(mReasonColumndId)) {
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                if (isOnExternalStorage(cursor)) {
                    return getString(R.string.dialog_file_already_exists);
                } else {
                    return getUnknownErrorMessage();
                }

            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                if (isOnExternalStorage(cursor)) {
                    return getString(R.string.dialog_insufficient_space_on_external);
                } else {
                    return getString(R.string.dialog_insufficient_space_on_cache);
                }

            case DownloadManager.ERROR_CANNOT_RESUME:
                return getString(R.string.dialog_cannot_resume);

            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                return getString(R.string.dialog_media_not_found);
        }
        return getUnknownErrorMessage();
    }

    private boolean isOnExternalStorage(Cursor cursor) {
        String localUriString = cursor.getString(mLocalUriColumnId);
        // A row with no local URI cannot be on external storage.
        if (localUriString == null) {
            return false;
        }

        Uri localUri = Uri.parse(localUriString);
        // Only file URIs are compared by path; any other scheme counts as not external.
        if (!localUri.getScheme().equals("file")) {
            return false;
        }

        String path = localUri.getPath();
        String externalRoot = Environment.getExternalStorageDirectory().getPath();
        // A plain prefix test against the external storage root path.
        return path.startsWith(externalRoot);
    }

    private String getUnknownErrorMessage() {
        return getString(R.string.dialog_failed_body);
    }

    private void clearSelection() {
        // Only empties the set of ids; the adapter is not redrawn here.
        mSelectedIds.clear();
    }

    /**
     * Set only when the queued-for-wifi dialog is shown, and cleared when that dialog is
     * cancelled.
     */
    private AlertDialog mQueuedDialog;
    private Long mQueuedDownloadId = null;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the queued dialog is cancelled with back or a tap outside, not when one of its
        // buttons is pressed.
        mQueuedDownloadId = null;
        mQueuedDialog = null;
    }

}
