/*
 * Lists download-provider entries through a CursorTreeAdapter, showing either active downloads
 * (paused, running or pending) or finished ones, depending on isDownloading. Column indexes are
 * resolved once in the constructor. Each row joins the cursor values with a CourseDownload record,
 * fetched by uri through an ORMLite DAO and cached in a map, which supplies lesson titles and
 * expiry. Selection is held by the DownloadSelectListener: rows ask it whether a download is
 * selected, and setDownload flips that state. When the active list becomes empty,
 * notifyDataSetChanged sends message 234 to the supplied handler.
 */
package com.youdao.course.adapter.download;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorTreeAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.database.DownloadDBHelper;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.view.download.DownloadItem;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.DateUtils;

import java.util.HashMap;

/**
 * Group and child rows both use the same DownloadItem view and the same binding. Bound values are
 * read from mCursor, which child rows point at their own cursor while they are bound.
 */
public class DownloadAdapter extends CursorTreeAdapter {

    private Context mContext;
    /**
     * Starts as the constructor's cursor. bindChildView(View) always reads from it, which is why
     * child binding swaps it for the duration of the call.
     */
    private Cursor mCursor;
    private Resources mResources;
    private boolean editMode = false;
    private boolean isDownloading = false;
    private Handler handler;
    /**
     * Taken once at construction, so expiry is checked against this fixed time. It is only
     * refreshed if it is 0.
     */
    private long currentDatime = DateUtils.getNowTimestamp();
    /**
     * Keyed by download uri. It also caches null results, so a uri with no record is not queried
     * again, because the lookup tests containsKey rather than the value.
     */
    private HashMap<String, CourseDownload> courseDownloadHashMap = new HashMap<>();
    private RuntimeExceptionDao<CourseDownload, String> courseDownloadStringDao;
    private DownloadItem.DownloadSelectListener mDownloadSelectionListener;
    private DownloadManager mDownloadManager;

    /**
     * These indexes come from the constructor's cursor and are reused for child cursors, so both
     * must share the same column layout. getColumnIndexOrThrow throws IllegalArgumentException if
     * a column is missing.
     */
    private final int mIdColumnId;
    private final int mTitleColumnId;
    private final int mStatusColumnId;
    private final int mReasonColumnId;
    private final int mTotalBytesColumnId;
    private final int mCurrentBytesColumnId;
    private final int mMediaTypeColumnId;
    private final int mDateColumnId;
    private final int mUriColumnId;

    public DownloadAdapter(Context context, Cursor c, DownloadManager downloadManager, DownloadItem.DownloadSelectListener eventListener, boolean isDownloading, Handler handler) {
        super(c, context);
        mContext = context;
        mCursor = c;
        mResources = mContext.getResources();
        mDownloadManager = downloadManager;
        this.isDownloading = isDownloading;
        this.handler = handler;
        this.courseDownloadStringDao = DownloadDBHelper.getHelper(context).getSimpleDataDao();
        this.mDownloadSelectionListener = eventListener;
        this.mIdColumnId = c.getColumnIndexOrThrow("_id");
        this.mTitleColumnId = c.getColumnIndexOrThrow("title");
        this.mStatusColumnId = c.getColumnIndexOrThrow("status");
        this.mReasonColumnId = c.getColumnIndexOrThrow("reason");
        this.mTotalBytesColumnId = c.getColumnIndexOrThrow("total_size");
        this.mCurrentBytesColumnId = c.getColumnIndexOrThrow("bytes_so_far");
        this.mMediaTypeColumnId = c.getColumnIndexOrThrow("media_type");
        this.mDateColumnId = c.getColumnIndexOrThrow("last_modified_timestamp");
        this.mUriColumnId = c.getColumnIndexOrThrow("uri");
    }

    /**
     * Both the group and child factories use this, so every row is a DownloadItem wired to the
     * selection listener.
     */
    public View newChildView() {
        DownloadItem view = (DownloadItem) LayoutInflater.from(mContext).inflate(R.layout.download_list_item, null);
        view.setSelectListener(mDownloadSelectionListener);
        return view;
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        DownloadManager.Query baseQuery;
        if (isDownloading) {
            baseQuery = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_PAUSED
                    | DownloadManager.STATUS_RUNNING
                    | DownloadManager.STATUS_PENDING);
        } else {
            baseQuery = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        }

        Cursor cursor = mDownloadManager.query(baseQuery.orderBy("last_modified_timestamp", DownloadManager.Query.ORDER_DESCENDING));
        return cursor;
    }

    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        return newChildView();
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        bindChildView(view);
    }

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        return newChildView();
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        // The group cursor is saved, mCursor points at the child cursor during binding, and the
        // finally block restores it even if binding throws. Without the restore, group rows would
        // be bound from the child cursor.
        Cursor groupCursor = mCursor;
        mCursor = cursor;
        try {
            bindChildView(view);
        } finally {
            mCursor = groupCursor;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The message is sent only in active-download mode, once the adapter has no rows.
        if (isDownloading && isEmpty() && handler != null) {
            handler.sendEmptyMessage(234);
        }
    }

    public void bindChildView(View convertView) {
        if (convertView instanceof DownloadItem) {
            // The id is stored on the view so the DownloadItem can report which download it shows.
            long downloadId = mCursor.getLong(mIdColumnId);
            ((DownloadItem) convertView).setDownloadId(downloadId);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.download_checkbox);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            TextView statusViewTv = (TextView) convertView.findViewById(R.id.tv_view_status);

            retrieveAndSetIcon(convertView);

            String title = mCursor.getString(mTitleColumnId);
            long totalBytes = mCursor.getLong(mTotalBytesColumnId);
            long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
            int status = mCursor.getInt(mStatusColumnId);
            String uri = mCursor.getString(mUriColumnId);

            CourseDownload courseDownload;
            // For a uri seen before, the cached record, or a cached null, is reused; otherwise one
            // DAO query is made and its result is cached.
            if (courseDownloadHashMap.containsKey(uri)) {
                courseDownload = courseDownloadHashMap.get(uri);
            } else {
                courseDownload = courseDownloadStringDao.queryForId(uri);
                courseDownloadHashMap.put(uri, courseDownload);
            }
            boolean hasExpired = false;


            // An empty title is replaced by the missing_title string. A non-empty lesson title
            // from the record overwrites it further down.
            if (title.length() == 0) {
                title = mResources.getString(R.string.missing_title);
            }
            setTextForView(convertView, R.id.download_title, title);

            int progress = getProgressValue(totalBytes, currentBytes);
            // A pending download gets an indeterminate bar, and no progress value is set.
            boolean indeterminate = (status == DownloadManager.STATUS_PENDING);
            progressBar.setIndeterminate(indeterminate);
            if (!indeterminate) {
                progressBar.setProgress(progress);
            }

            // The bar is hidden for failed and successful downloads and shown for every other
            // status.
            if (status != DownloadManager.STATUS_FAILED && status != DownloadManager.STATUS_SUCCESSFUL) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            // getSizeText gives an empty string for negative sizes, so an unknown total shows no
            // size.
            setTextForView(convertView, R.id.size_text, getSizeText(totalBytes));
            if (courseDownload != null) {
                if (currentDatime == 0) {
                    currentDatime = DateUtils.getNowTimestamp();
                }
                if (!TextUtils.isEmpty(courseDownload.getLessonTitle())) {
                    setTextForView(convertView, R.id.download_title, courseDownload.getLessonTitle());
                }

                if (!TextUtils.isEmpty(courseDownload.getSubLessonTitle())) {
                    setTextForView(convertView, R.id.download_subtitle, courseDownload.getSubLessonTitle());
                }

                // Once a record is flagged expired, it stays expired. Otherwise it expires when
                // expireTime is nonzero and earlier than currentDatime; an expireTime of 0 never
                // expires. The new flag is set only in memory and re-cached under the record's
                // download url, which is where hasExpiredByID looks.
                if (courseDownload.isHasExpired()) {
                    hasExpired = true;
                } else {
                    if (courseDownload.getExpireTime() != 0 && courseDownload.getExpireTime() < currentDatime) {
                        hasExpired = true;
                        courseDownload.setHasExpired(true);
                        courseDownloadHashMap.put(courseDownload.getDownloadUrl(), courseDownload);
                    } else {
                        hasExpired = false;
                    }
                }
            }

            // The active query returns only running, paused and pending downloads, so one of these
            // labels always applies. Active rows always use green text and the normal background.
            if (isDownloading) {
                if (status == DownloadManager.STATUS_RUNNING) {
                    statusViewTv.setText("下载中");
                } else if (status == DownloadManager.STATUS_PAUSED) {
                    statusViewTv.setText("暂停");
                } else if (status == DownloadManager.STATUS_PENDING) {
                    statusViewTv.setText("等待下载");
                }
                statusViewTv.setTextColor(mContext.getResources().getColor(R.color.text_green));
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_bg));
            } else {
                // Finished rows that have expired get gray text and the disabled background, and
                // the rest get the finished label in green.
                if (hasExpired) {
                    statusViewTv.setText(R.string.expired);
                    statusViewTv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_disabled_bg));
                } else {
                    statusViewTv.setText(R.string.video_is_over);
                    statusViewTv.setTextColor(mContext.getResources().getColor(R.color.text_green));
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_bg));
                }
            }

            // The check state comes from the listener on every bind. The box is shown only in edit
            // mode.
            checkBox.setChecked(mDownloadSelectionListener.isDownloadSelected(downloadId));
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

        }
    }

    public int getProgressValue(long totalBytes, long currentBytes) {
        // A total of -1 means the size is unknown, so progress shows 0, as it does for a total of
        // 0. For example, 25,000,000 of 100,000,000 bytes gives 25. The multiply is done in long to
        // avoid overflow.
        if (totalBytes == -1L || totalBytes == 0L) {
            return 0;
        }
        return (int) (currentBytes * 100L / totalBytes);
    }

    /**
     * Static, and it formats through the application instance. Negative totals give an empty
     * string; for example, -1 for an unknown size yields "".
     */
    public static String getSizeText(long totalBytes) {
        String sizeText = "";
        if (totalBytes >= 0) {
            sizeText = Formatter.formatFileSize(CourseApplication.getInstance(),
                    totalBytes);
        }
        return sizeText;
    }

    private void retrieveAndSetIcon(View view) {
    }

    private void setTextForView(View parent, int textViewId, String text) {
        TextView view = (TextView) parent.findViewById(textViewId);
        view.setText(text);
    }

    /**
     * Only changes checkbox visibility, for rows bound after the call.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    /**
     * Reports the opposite of the listener's current selection state for this id, so two calls
     * return it to where it started.
     */
    public void setDownload(long id) {

        if (mDownloadSelectionListener.isDownloadSelected(id)) {
            mDownloadSelectionListener.onDownloadSelectionChanged(id, false);
        } else {
            mDownloadSelectionListener.onDownloadSelectionChanged(id, true);
        }
    }

    /**
     * Reads only the cache, so it is true just for records already bound and found expired; an
     * unseen url gives false.
     */
    public boolean hasExpiredByID(String url) {
        CourseDownload courseDownload = courseDownloadHashMap.get(url);
        if (courseDownload != null && courseDownload.isHasExpired()) {
            return true;
        }
        return false;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Affects the status filter the next time a children cursor is requested, and the labels of
     * rows bound afterward.
     */
    public void setIsDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }
}
