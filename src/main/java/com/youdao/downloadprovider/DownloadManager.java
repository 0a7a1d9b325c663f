/*
 * Keeps a persistent queue of HTTP downloads and runs them one at a time. enqueue writes a Request
 * as a PENDING row, and schedule hands the id to a single-thread executor. There, download moves
 * the row from PENDING to RUNNING and then to SUCCESSFUL, FAILED or PAUSED while it streams the
 * response into the destination file. Every status write goes through update, which changes a row
 * only when its current status is in a given bit mask, and then announces the change on
 * CONTENT_URI. pauseDownload and markRowDeleted only edit the row; a running download sees that at
 * its next progress check and stops. Query builds the cursors callers read, bound to the same URI.
 */
package com.youdao.downloadprovider;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.youdao.downloadprovider.constant.Constants;
import com.youdao.downloadprovider.notification.DownloadNotification;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's download queue: requests are kept in a SQLite table (the columns below) and
 * downloaded over HTTP one after another into their destination files. Every change of a row is
 * announced on {@link #CONTENT_URI}, so that cursors from {@link #query} can be requeried (see
 * {@link DownloadStatusObserver}).
 */
public class DownloadManager {

    /**
     * Serves as the key for change notifications: notifyChange announces it after each write, and
     * runQuery binds every cursor to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.youdao.downloadprovider/my_downloads");

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_MEDIA_TYPE = "media_type";
    /**
     * Stays -1 until the server reports a length in download, and is set back to -1 by
     * restartDownload.
     */
    public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
    /**
     * Set to the destination URI only when a download succeeds, in finish.
     */
    public static final String COLUMN_LOCAL_URI = "local_uri";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_REASON = "reason";
    /**
     * Written at most about once per PROGRESS_INTERVAL_MS while running, and once more when the
     * stream ends or the download stops.
     */
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";
    /**
     * Refreshed by every update call; it is the default sort key of Query.
     */
    public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";

    /**
     * Each status is its own bit, so statuses combine into masks for update and
     * Query.setFilterByStatus; for example PENDING | RUNNING = 3.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 1 << 1;
    public static final int STATUS_PAUSED = 1 << 2;
    public static final int STATUS_SUCCESSFUL = 1 << 3;
    public static final int STATUS_FAILED = 1 << 4;

    /**
     * Codes written to the reason column of a row that ends FAILED.
     */
    public static final int ERROR_UNKNOWN = 1000;
    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_INSUFFICIENT_SPACE = 1006;
    public static final int ERROR_DEVICE_NOT_FOUND = 1007;
    public static final int ERROR_CANNOT_RESUME = 1008;
    public static final int ERROR_FILE_ALREADY_EXISTS = 1009;

    /**
     * Reasons stored with STATUS_PAUSED. The two network reasons are also cleared when
     * connectivity changes; PAUSED_BY_APP waits for resumeDownload.
     */
    public static final int PAUSED_WAITING_FOR_NETWORK = 2;
    public static final int PAUSED_QUEUED_FOR_WIFI = 3;
    public static final int PAUSED_BY_APP = 5;

    /**
     * Bits of the allowed-network mask; checkNetwork counts every connected network that is not
     * Wi-Fi as NETWORK_MOBILE.
     */
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 1 << 1;

    /** Notification show types: none, only when finished, while running and when finished. */
    public static final int NOTIFICATION_HIDDEN = 0;
    public static final int NOTIFICATION_COMPLETED_ONLY = 1;
    public static final int NOTIFICATION_PROGRESS_AND_COMPLETED = 2;

    private static final String TABLE = "downloads";
    /**
     * A URI string whose path names the file that is written, resumed and deleted.
     */
    private static final String COLUMN_DESTINATION = "destination";
    /**
     * Request headers kept as JSON object text and applied to the connection in download.
     */
    private static final String COLUMN_HEADERS = "headers";
    /**
     * Mask of NETWORK_* bits; 0 means any network.
     */
    private static final String COLUMN_NETWORK_TYPES = "allowed_network_types";
    private static final String COLUMN_NOTIFICATION_TYPE = "notification_type";
    /**
     * Fully qualified name of a DownloadNotification subclass, instantiated by reflection for each
     * notification.
     */
    private static final String COLUMN_NOTIFICATION_CLASS = "notification_class";
    private static final String COLUMN_VISIBLE = "visible_in_downloads_ui";
    /**
     * 1 hides the row from Query and keeps download from taking it; remove is what deletes the row
     * itself.
     */
    private static final String COLUMN_DELETED = "deleted";
    /**
     * Minimum gap between progress writes; it is also how often a running download checks whether
     * it was paused or deleted.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * The single instance per process, built by getInstance.
     */
    private static DownloadManager sInstance;

    /**
     * Application context, so the singleton does not hold on to an Activity.
     */
    private final Context mContext;
    private final DBHelper mHelper;
    /**
     * One worker thread: downloads run strictly one after another in submission order, and a job
     * queued while another runs waits until that one returns.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Notifications are built on the main thread through this handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // made on first use by register() or enqueue(), on the caller's (looper) thread
    private DownloadStatusObserver mStatusObserver;
    private boolean mAccessAllDownloads;

    /**
     * Runs on the thread of the first getInstance call, and does its database work there
     * synchronously.
     */
    private DownloadManager(Context context) {
        mContext = context.getApplicationContext();
        mHelper = new DBHelper(mContext);
        // downloads cut off by the end of the process start again
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STATUS_PENDING);
        // A fresh instance has no download in progress, so any RUNNING row left from an earlier
        // process goes back to PENDING. download then resumes it from the length of the partial
        // file.
        mHelper.getWritableDatabase().update(TABLE, values, COLUMN_STATUS + " = ?",
                new String[]{String.valueOf(STATUS_RUNNING)});
        // Rescheduled in _id order, because idsWithStatus sorts by _id, so older requests run
        // first.
        for (long id : idsWithStatus(STATUS_PENDING)) {
            schedule(id);
        }
        // downloads waiting for a network start again when connectivity changes
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast arrives on the main thread. The database work moves to the
                // download thread, so it waits behind any download in progress.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        resumeNetworkPaused();
                    }
                });
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Moves every row paused for a network reason back to PENDING and reschedules it; rows paused
     * by the app stay paused. The network itself is not checked here: download calls checkNetwork
     * again and pauses the row once more if the new network still does not fit.
     */
    private void resumeNetworkPaused() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STATUS_PENDING);
        values.put(COLUMN_REASON, 0);
        values.put(COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        int count = mHelper.getWritableDatabase().update(TABLE, values,
                COLUMN_STATUS + " = ? AND " + COLUMN_REASON + " IN (?, ?)",
                new String[]{String.valueOf(STATUS_PAUSED), String.valueOf(PAUSED_WAITING_FOR_NETWORK),
                        String.valueOf(PAUSED_QUEUED_FOR_WIFI)});
        if (count > 0) {
            notifyChange();
            // Schedules every PENDING row, not only the rows just changed. A duplicate job for an
            // id finds the row no longer PENDING in download and returns at once.
            for (long id : idsWithStatus(STATUS_PENDING)) {
                schedule(id);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context passed to
     * later calls is ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    /**
     * Whether queries include the rows of every caller (there is only this app's queue here).
     */
    public void setAccessAllDownloads(boolean accessAllDownloads) {
        mAccessAllDownloads = accessAllDownloads;
    }

    /**
     * Starts delivering status changes to the listeners given to {@link #enqueue}.
     */
    public void register() {
        // Only the first call creates and registers the observer; later calls do nothing.
        if (mStatusObserver == null) {
            mStatusObserver = new DownloadStatusObserver();
            mStatusObserver.register(this);
        }
    }

    /**
     * Queues the request; the listener hears of its progress. Returns the id of the download.
     */
    public Long enqueue(Request request, DownloadStatusObserver.DownloadListener listener) {
        // insert returns the new _id, or -1 if the row could not be written. toContentValues
        // throws before this point when no destination was set.
        long id = mHelper.getWritableDatabase().insert(TABLE, null, request.toContentValues());
        // Without a listener, no observer is created here.
        if (listener != null) {
            register();
            mStatusObserver.addDownloadListener(id, listener);
        }
        notifyChange();
        schedule(id);
        return id;
    }

    /**
     * The cursor holds the table as it was at call time and is notified on CONTENT_URI of later
     * changes; the caller must close it.
     */
    public Cursor query(Query query) {
        return query.runQuery(mContext, mHelper.getReadableDatabase());
    }

    /**
     * Only a PENDING or RUNNING row changes (mask 3). A RUNNING one stops at its next progress
     * check and keeps its partial file and byte count.
     */
    public void pauseDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STATUS_PAUSED);
        values.put(COLUMN_REASON, PAUSED_BY_APP);
        update(id, values, STATUS_PENDING | STATUS_RUNNING);
    }

    /**
     * Only a PAUSED row moves to PENDING, whatever its pause reason. schedule runs only when the
     * row changed, so resuming an id that is not paused does nothing.
     */
    public void resumeDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STATUS_PENDING);
        values.put(COLUMN_REASON, 0);
        if (update(id, values, STATUS_PAUSED) > 0) {
            schedule(id);
        }
    }

    /**
     * Downloads a finished or failed download again from the start.
     */
    public void restartDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, STATUS_PENDING);
        values.put(COLUMN_REASON, 0);
        values.put(COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
        values.put(COLUMN_TOTAL_SIZE_BYTES, -1);
        // Only SUCCESSFUL or FAILED rows match. The file is deleted after the row update succeeds
        // and before the job is queued, so download finds no partial file and sends no Range
        // header.
        if (update(id, values, STATUS_SUCCESSFUL | STATUS_FAILED) > 0) {
            deleteFile(id);
            schedule(id);
        }
    }

    /**
     * Hides the downloads from queries and stops them; their files stay until {@link #remove}.
     */
    public void markRowDeleted(long... ids) {
        // Mask ~0 has every bit set, so the flag is written whatever the status. A RUNNING row
        // keeps status RUNNING, but isStillRunning then reports false and the download stops.
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_DELETED, 1);
            update(id, values, ~0);
        }
    }

    /**
     * Stops the downloads and deletes them with their files. Returns how many were removed.
     */
    public int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            // The file is deleted first because deleteFile reads its path from the row that the
            // next line deletes.
            deleteFile(id);
            count += mHelper.getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
            // The observer exists only after register, or after an enqueue with a listener.
            if (mStatusObserver != null) {
                mStatusObserver.removeListener(id);
            }
        }
        // One notification covers the whole batch, and it is sent even when nothing was removed.
        notifyChange();
        return count;
    }

    /**
     * Does nothing when the row is gone or has no destination; the result of File.delete is not
     * checked.
     */
    private void deleteFile(long id) {
        String destination = readString(id, COLUMN_DESTINATION);
        if (destination != null) {
            new File(Uri.parse(destination).getPath()).delete();
        }
    }

    /**
     * Central write. It adds the timestamp to values, then changes the row only when its current
     * status shares a bit with fromStatusMask. Example: pauseDownload passes 3 (PENDING |
     * RUNNING); a row with status 4 (PAUSED) gives 4 & 3 = 0, so it stays unchanged, the count is
     * 0 and no notification is sent. Callers use the count to learn whether the transition
     * happened.
     */
    private int update(long id, ContentValues values, int fromStatusMask) {
        values.put(COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        int count = mHelper.getWritableDatabase().update(TABLE, values,
                COLUMN_ID + " = ? AND (" + COLUMN_STATUS + " & ?) != 0",
                new String[]{String.valueOf(id), String.valueOf(fromStatusMask)});
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        // Observers of CONTENT_URI, including cursors from query, learn of the change here. The
        // null observer means no observer is left out.
        mContext.getContentResolver().notifyChange(CONTENT_URI, null);
    }

    /**
     * Matches the status exactly, ordered by _id ascending.
     */
    private List<Long> idsWithStatus(int status) {
        List<Long> ids = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_ID},
                COLUMN_STATUS + " = ?", new String[]{String.valueOf(status)}, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * Null when the row is missing or the column holds null.
     */
    private String readString(long id, String column) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{column},
                COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns at once. The job reads the row later, so the state of the row at that time decides
     * what download does.
     */
    private void schedule(final long id) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    /**
     * True only while the row exists, is still RUNNING and is not marked deleted; pauseDownload,
     * markRowDeleted and remove each make it false.
     */
    private boolean isStillRunning(long id) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_STATUS, COLUMN_DELETED},
                COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == STATUS_RUNNING && cursor.getInt(1) == 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs on the download thread: fetches the URL into the destination file, resuming a partial
     * file, and keeps the row up to date.
     */
    private void download(long id) {
        // Takes only a PENDING row that is not deleted, so a row that was paused, deleted, removed
        // or already handled by an earlier job is skipped.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE,
                new String[]{COLUMN_URI, COLUMN_DESTINATION, COLUMN_HEADERS, COLUMN_NETWORK_TYPES, COLUMN_TITLE},
                COLUMN_ID + " = ? AND " + COLUMN_STATUS + " = ? AND " + COLUMN_DELETED + " = 0",
                new String[]{String.valueOf(id), String.valueOf(STATUS_PENDING)}, null, null, null);
        String url;
        String destination;
        String headers;
        int networkTypes;
        String title;
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            url = cursor.getString(0);
            destination = cursor.getString(1);
            headers = cursor.getString(2);
            networkTypes = cursor.getInt(3);
            title = cursor.getString(4);
        } finally {
            cursor.close();
        }

        // The network is checked before the row turns RUNNING. A row paused here waits for the
        // connectivity receiver or for resumeDownload.
        int pausedReason = checkNetwork(networkTypes);
        if (pausedReason != 0) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, STATUS_PAUSED);
            values.put(COLUMN_REASON, pausedReason);
            update(id, values, STATUS_PENDING);
            return;
        }
        ContentValues running = new ContentValues();
        running.put(COLUMN_STATUS, STATUS_RUNNING);
        // From here on the row is RUNNING, which finish, saveBytes and isStillRunning depend on.
        update(id, running, STATUS_PENDING);

        File file = new File(Uri.parse(destination).getPath());
        HttpURLConnection conn = null;
        try {
            // If the parent directory is missing and cannot be created, the download fails before
            // any connection is opened.
            if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                finish(id, STATUS_FAILED, ERROR_DEVICE_NOT_FOUND, title);
                return;
            }
            // The length of a partial file from an earlier attempt, which becomes the start of the
            // Range.
            long existing = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (headers != null) {
                // Header text that is not valid JSON throws JSONException and ends as
                // ERROR_UNKNOWN.
                JSONObject json = new JSONObject(headers);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    conn.setRequestProperty(key, json.getString(key));
                }
            }
            // Set after the custom headers, so it replaces any Range header the request carried.
            // Example: a 1000-byte partial file asks for bytes=1000-.
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = conn.getResponseCode();
            boolean append;
            // 206 appends to the partial file. 200 means the server sent the whole body, so the
            // file is rewritten from byte 0. Any other code fails, and 416 is reported as
            // ERROR_CANNOT_RESUME.
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                existing = 0;
            } else {
                finish(id, STATUS_FAILED, code == 416 ? ERROR_CANNOT_RESUME : ERROR_UNHANDLED_HTTP_CODE, title);
                return;
            }
            long length = conn.getContentLength();
            // The content length counts only the bytes still to come. Example: 1000 bytes on disk
            // and a 206 reply of length 500 give a total of 1500; an unknown length of -1 stores
            // -1.
            long total = length < 0 ? -1 : existing + length;
            ContentValues progress = new ContentValues();
            progress.put(COLUMN_TOTAL_SIZE_BYTES, total);
            progress.put(COLUMN_MEDIA_TYPE, conn.getContentType());
            update(id, progress, STATUS_RUNNING);

            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[8192];
                long done = existing;
                // Starting at 0 makes the first read always pass the interval check (now - 0 >=
                // 500), so progress is written right after the first chunk.
                long lastUpdate = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastUpdate >= PROGRESS_INTERVAL_MS) {
                        lastUpdate = now;
                        // Checked only once per interval, so a pause or delete takes effect within
                        // about PROGRESS_INTERVAL_MS, plus the time of one blocking read.
                        if (!isStillRunning(id)) {
                            // paused or deleted: keep the partial file for a resume
                            saveBytes(id, done);
                            return;
                        }
                        saveBytes(id, done);
                        showNotification(id, title, STATUS_RUNNING, done, total);
                    }
                }
                // The final count once the stream ends, stored before finish.
                saveBytes(id, done);
            } finally {
                // Both streams are closed on every path out of the loop, including the early
                // return after a pause.
                out.close();
                in.close();
            }
            // Reached only after the whole stream was read; finish still requires the row to be
            // RUNNING.
            finish(id, STATUS_SUCCESSFUL, 0, title);
        } catch (IOException e) {
            Log.w(Constants.TAG, "download " + id + " failed", e);
            // Every I/O failure, from a refused connection to a failed write, is classed by the
            // free space left: 0 usable bytes in the parent directory gives
            // ERROR_INSUFFICIENT_SPACE, and anything else gives ERROR_HTTP_DATA_ERROR.
            finish(id, STATUS_FAILED, file.getParentFile() != null && file.getParentFile().getUsableSpace() == 0
                    ? ERROR_INSUFFICIENT_SPACE : ERROR_HTTP_DATA_ERROR, title);
        } catch (JSONException e) {
            finish(id, STATUS_FAILED, ERROR_UNKNOWN, title);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The mask RUNNING | PAUSED lets the last count be stored even after the app paused the row in
     * the middle of a read; a PENDING or finished row is left alone.
     */
    private void saveBytes(long id, long bytes) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BYTES_DOWNLOADED_SO_FAR, bytes);
        update(id, values, STATUS_RUNNING | STATUS_PAUSED);
    }

    /**
     * The mask RUNNING means a row that was paused or removed in the meantime is not overwritten,
     * and then no notification is shown.
     */
    private void finish(long id, int status, int reason, String title) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        values.put(COLUMN_REASON, reason);
        if (status == STATUS_SUCCESSFUL) {
            // local_uri is written in the same update as the status, so showNotification below can
            // read it.
            values.put(COLUMN_LOCAL_URI, readString(id, COLUMN_DESTINATION));
        }
        if (update(id, values, STATUS_RUNNING) > 0) {
            showNotification(id, title, status, 0, 0);
        }
    }

    /**
     * Runs on the download thread. It reads the row's notification settings and posts the display
     * to the main thread.
     */
    private void showNotification(final long id, final String title, final int status, final long current, final long total) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE,
                new String[]{COLUMN_NOTIFICATION_TYPE, COLUMN_NOTIFICATION_CLASS, COLUMN_LOCAL_URI},
                COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        final int type;
        final String className;
        final String localUri;
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            type = cursor.getInt(0);
            className = cursor.getString(1);
            localUri = cursor.getString(2);
        } finally {
            cursor.close();
        }
        // A missing class name or HIDDEN shows nothing. COMPLETED_ONLY skips progress but still
        // shows the final success or failure.
        if (className == null || type == NOTIFICATION_HIDDEN
                || (type == NOTIFICATION_COMPLETED_ONLY && status == STATUS_RUNNING)) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new instance is made for every notification; any failure, including a
                    // class that is not a DownloadNotification, is only logged.
                    DownloadNotification notification = (DownloadNotification) Class.forName(className).newInstance();
                    notification.notify(mContext, id, title, status, current, total,
                            localUri == null ? null : Uri.parse(localUri));
                } catch (Exception e) {
                    Log.w(Constants.TAG, "no notification " + className, e);
                }
            }
        });
    }

    /**
     * 0 when the network allows the download now, else why it waits.
     */
    private int checkNetwork(int allowedTypes) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network, or one that is not connected, the result is
        // PAUSED_WAITING_FOR_NETWORK whatever the mask.
        if (info == null || !info.isConnected()) {
            return PAUSED_WAITING_FOR_NETWORK;
        }
        int type = info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        // Example: allowedTypes = NETWORK_WIFI (2) on a mobile connection gives type 1 and 2 & 1 =
        // 0, so the result is PAUSED_QUEUED_FOR_WIFI. With allowedTypes 0, any connected network
        // passes.
        if (allowedTypes != 0 && (allowedTypes & type) == 0) {
            return PAUSED_QUEUED_FOR_WIFI;
        }
        return 0;
    }

    /**
     * A download to add to the queue.
     */
    public static class Request {
        private final Uri mUri;
        private Uri mDestinationUri;
        private CharSequence mTitle;
        private int mAllowedNetworkTypes;
        /**
         * Maps header names to values; adding the same name again replaces the earlier value.
         */
        private final JSONObject mHeaders = new JSONObject();
        private int mNotificationShowType = NOTIFICATION_HIDDEN;
        private Class<? extends DownloadNotification> mNotificationClass;

        public Request(Uri uri) {
            // Anything but http or https is rejected here, before it can reach the table.
            String scheme = uri.getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }
            mUri = uri;
        }

        /**
         * Required: toContentValues throws at enqueue when it is unset. download and deleteFile
         * use only its getPath(), so that path must name the file.
         */
        public Request setDestinationUri(Uri uri) {
            mDestinationUri = uri;
            return this;
        }

        public Request setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /** A mask of NETWORK_MOBILE and NETWORK_WIFI; 0 allows any network. */
        public Request setAllowedNetworkTypes(int flags) {
            mAllowedNetworkTypes = flags;
            return this;
        }

        public Request addRequestHeader(String header, String value) {
            try {
                // A JSONException from put is rethrown as an unchecked exception.
                mHeaders.put(header, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        /**
         * The class is stored by name and instantiated later by reflection, so it needs a public
         * no-argument constructor.
         */
        public Request setNotificationShowType(int showType, Class<? extends DownloadNotification> notification) {
            mNotificationShowType = showType;
            mNotificationClass = notification;
            return this;
        }

        /**
         * Called by enqueue. Every new row starts PENDING with 0 bytes and an unknown total of -1,
         * and its headers are always stored as JSON text ("{}" when there are none). Visibility
         * and deletion take the column defaults 1 and 0.
         */
        ContentValues toContentValues() {
            if (mDestinationUri == null) {
                throw new IllegalStateException("no destination for " + mUri);
            }
            ContentValues values = new ContentValues();
            values.put(COLUMN_URI, mUri.toString());
            values.put(COLUMN_DESTINATION, mDestinationUri.toString());
            values.put(COLUMN_TITLE, mTitle == null ? null : mTitle.toString());
            values.put(COLUMN_HEADERS, mHeaders.toString());
            values.put(COLUMN_NETWORK_TYPES, mAllowedNetworkTypes);
            values.put(COLUMN_NOTIFICATION_TYPE, mNotificationShowType);
            values.put(COLUMN_NOTIFICATION_CLASS, mNotificationClass == null ? null : mNotificationClass.getName());
            values.put(COLUMN_STATUS, STATUS_PENDING);
            values.put(COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
            values.put(COLUMN_TOTAL_SIZE_BYTES, -1);
            values.put(COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
            return values;
        }
    }

    /**
     * Which downloads a query returns, and in which order.
     */
    public static class Query {
        public static final int ORDER_ASCENDING = 1;
        public static final int ORDER_DESCENDING = 2;

        /**
         * 0 means no status filter.
         */
        private int mStatusFlags;
        private boolean mOnlyVisible;
        /**
         * By default the most recently changed row comes first.
         */
        private String mOrderByColumn = COLUMN_LAST_MODIFIED_TIMESTAMP;
        private int mOrderDirection = ORDER_DESCENDING;

        /** A mask of STATUS_* values. */
        public Query setFilterByStatus(int flags) {
            mStatusFlags = flags;
            return this;
        }

        public Query setOnlyIncludeVisibleInDownloadsUi(boolean value) {
            mOnlyVisible = value;
            return this;
        }

        public Query orderBy(String column, int direction) {
            // Only these two columns are accepted because the name goes straight into the ORDER BY
            // text.
            if (!COLUMN_LAST_MODIFIED_TIMESTAMP.equals(column) && !COLUMN_TOTAL_SIZE_BYTES.equals(column)) {
                throw new IllegalArgumentException("Cannot order by " + column);
            }
            mOrderByColumn = column;
            // Any direction other than ORDER_ASCENDING sorts descending.
            mOrderDirection = direction;
            return this;
        }

        /**
         * Rows marked deleted are always left out. Example: flags STATUS_RUNNING | STATUS_PAUSED
         * (6) keep the rows whose status & 6 is not 0. Ties in the sort column are broken by _id,
         * ascending.
         */
        Cursor runQuery(Context context, SQLiteDatabase db) {
            StringBuilder selection = new StringBuilder(COLUMN_DELETED + " = 0");
            List<String> args = new ArrayList<>();
            if (mStatusFlags != 0) {
                selection.append(" AND (" + COLUMN_STATUS + " & ?) != 0");
                args.add(String.valueOf(mStatusFlags));
            }
            if (mOnlyVisible) {
                selection.append(" AND " + COLUMN_VISIBLE + " != 0");
            }
            Cursor cursor = db.query(TABLE, null, selection.toString(), args.toArray(new String[0]), null, null,
                    mOrderByColumn + (mOrderDirection == ORDER_ASCENDING ? " ASC" : " DESC") + ", " + COLUMN_ID);
            // Binds the cursor to CONTENT_URI, so the notifyChange after each write tells its
            // observers that the data changed.
            cursor.setNotificationUri(context.getContentResolver(), CONTENT_URI);
            return cursor;
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, "yd_downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The defaults match what the code expects of a new row: total -1 (unknown), 0 bytes,
            // reason 0, visible 1 and not deleted. Status and timestamp have no default and are
            // always written by toContentValues.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_URI + " TEXT, "
                    + COLUMN_TITLE + " TEXT, "
                    + COLUMN_MEDIA_TYPE + " TEXT, "
                    + COLUMN_TOTAL_SIZE_BYTES + " INTEGER DEFAULT -1, "
                    + COLUMN_BYTES_DOWNLOADED_SO_FAR + " INTEGER DEFAULT 0, "
                    + COLUMN_LOCAL_URI + " TEXT, "
                    + COLUMN_STATUS + " INTEGER, "
                    + COLUMN_REASON + " INTEGER DEFAULT 0, "
                    + COLUMN_LAST_MODIFIED_TIMESTAMP + " INTEGER, "
                    + COLUMN_DESTINATION + " TEXT, "
                    + COLUMN_HEADERS + " TEXT, "
                    + COLUMN_NETWORK_TYPES + " INTEGER DEFAULT 0, "
                    + COLUMN_NOTIFICATION_TYPE + " INTEGER DEFAULT 0, "
                    + COLUMN_NOTIFICATION_CLASS + " TEXT, "
                    + COLUMN_VISIBLE + " INTEGER DEFAULT 1, "
                    + COLUMN_DELETED + " INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
