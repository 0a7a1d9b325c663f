/*
 * Watches the download provider's download list and reports per-download state changes to
 * listeners keyed by download id. register opens a cursor over downloads visible in the downloads
 * UI and attaches two observers. When the underlying data changes, the content observer requeries
 * the cursor, and the requery notifies the data-set observer, which walks the rows and passes each
 * registered download's status to its listener. Listeners are added with addDownloadListener, and
 * unRegister detaches the observers, closes the cursor and clears the listeners.
 */
package com.youdao.downloadprovider;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;

public class DownloadStatusObserver {
    /**
     * new Handler() in the observer's constructor binds to the Looper of the thread creating this
     * object, so construction must happen on a Looper thread such as the main thread, and change
     * notifications arrive there.
     */
    private MyContentObserver mContentObserver = new MyContentObserver();
    private MyDataSetObserver mDataSetObserver = new MyDataSetObserver();
    private Cursor mDateSortedCursor;
    /**
     * Created lazily by the first addDownloadListener and null until then.
     */
    private LongSparseArray<DownloadListener> mListeners;

    /**
     * 注册下载监听
     *
     * @param downloadTag 下载id
     * @param listener 下载监听
     */
    public void addDownloadListener(Long downloadTag, DownloadListener listener) {
        if (mListeners == null) {
            mListeners = new LongSparseArray<>();
        }
        // The Long tag is unboxed to a long key, so it must not be null, and adding a second
        // listener for the same id replaces the first.
        mListeners.put(downloadTag, listener);
    }

    /**
     * 注册下载状态监听
     */
    public void register(DownloadManager downloadManager) {
        downloadManager.setAccessAllDownloads(true);
        DownloadManager.Query baseQuery = new DownloadManager.Query()
                .setOnlyIncludeVisibleInDownloadsUi(true);
        // The cursor is kept in a field because both observers read and requery it, so register
        // must run before any change can be dispatched.
        mDateSortedCursor = downloadManager.query(baseQuery);
        mDateSortedCursor.registerContentObserver(mContentObserver);
        mDateSortedCursor.registerDataSetObserver(mDataSetObserver);
    }

    /**
     * 取消注册下载状态监听
     */
    public void unRegister() {
        if (mDateSortedCursor != null) {
            mDateSortedCursor.unregisterContentObserver(mContentObserver);
            mDateSortedCursor.unregisterDataSetObserver(mDataSetObserver);
            mDateSortedCursor.close();
        }
        removeListeners();
    }

    /**
     * 清空注册的监听
     */
    public void removeListeners() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    /**
     * 根据下载Id清理DownloadListener
     *
     * @param key 下载id
     */
    public void removeListener(long key) {
        if (mListeners != null) {
            mListeners.remove(key);
        }
    }


    private class MyContentObserver extends ContentObserver {


        public MyContentObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // Requerying refreshes the rows and triggers MyDataSetObserver.onChanged, which does
            // the actual dispatch.
            mDateSortedCursor.requery();
        }
    }

    private class MyDataSetObserver extends DataSetObserver {


        @Override
        public void onChanged() {


            DownloadListener listener = null;
            while (mDateSortedCursor.moveToNext()) {
                long downloadId = mDateSortedCursor
                        .getLong(mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                // If no listener was ever added there is nothing to notify, so the scan stops at
                // the first row.
                if (mListeners == null) {
                    return;
                }
                listener = mListeners.get(downloadId);
                if (listener != null) {
                    String uri = mDateSortedCursor
                            .getString(mDateSortedCursor
                                    .getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    int status = mDateSortedCursor.getInt(mDateSortedCursor
                            .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    // Only these five statuses are reported and any other value is skipped. For
                    // example, a running row with 512 of 2048 bytes yields onDownloadProgress(id,
                    // 512, 2048, uri).
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            listener.onDownloadPause(downloadId, uri);
                            break;

                        case DownloadManager.STATUS_PENDING:
                            listener.onDownloadPending(downloadId, uri);
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            long downloaded = mDateSortedCursor
                                    .getLong(mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.
                                            COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long total = mDateSortedCursor
                                    .getLong(mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.
                                            COLUMN_TOTAL_SIZE_BYTES));
                            listener.onDownloadProgress(downloadId, downloaded, total, uri);
                            break;

                        case DownloadManager.STATUS_SUCCESSFUL:
                            listener.onDownloadFinish(downloadId, uri);
                            // Finished and failed downloads drop their listener, so later changes
                            // to that row are no longer reported.
                            removeListener(downloadId);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // The failure reason column is read as a string and passed on as
                            // errMsg.
                            String reason = mDateSortedCursor
                                    .getString(mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                            listener.onDownloadFailed(downloadId, reason);
                            removeListener(downloadId);
                            break;
                    }
                }
            }
        }
    }


    public interface DownloadListener {
        /**
         * 下载等待监听
         */
        void onDownloadPending(long downloadId, String path);

        /**
         * 下载暂停监听
         */
        void onDownloadPause(long downloadId, String path);

        /**
         * 下载进度监听
         *
         * @param current 已下载字节数
         * @param total 总字节数
         */
        void onDownloadProgress(long downloadId, long current, long total, String path);

        /**
         * 下载成功监听
         */
        void onDownloadFinish(long downloadId, String path);

        /**
         * 下载失败监听
         */
        void onDownloadFailed(long downloadId, String errMsg);

    }


}
