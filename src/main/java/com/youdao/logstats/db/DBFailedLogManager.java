/*
 * Stores upload batches that failed, so they can be sent again later, in the failed_log table of
 * the shared database. The server object is written as JSON and rebuilt from it when rows are
 * read. Reading removes the rows, so each stored batch is handed out once.
 */
package com.youdao.logstats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.youdao.logstats.model.FailedLog;
import com.youdao.logstats.model.Server;
import com.youdao.logstats.util.LogStatsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Batches whose upload failed, waiting for a retry.
 */
public class DBFailedLogManager {

    /**
     * Used only to reach the shared DBHelper on each call; no database handle is kept here.
     */
    private final Context mContext;

    public DBFailedLogManager(Context context) {
        mContext = context;
    }

    public void addFailedLog(FailedLog log) {
        ContentValues values = new ContentValues();
        // The server is stored as JSON text and read back with the same class in getFailedLogs.
        values.put("server", LogStatsJson.getString(log.getLogServer(), Server.class));
        values.put("content", log.getLogContent());
        values.put("count", log.getLogCount());
        values.put("retry_times", log.getLogRetryTimes());
        values.put("retry_date", log.getLogRetryDate());
        DBHelper.getHelper(mContext).getWritableDatabase().insert(DBHelper.TABLE_FAILED_LOG, null, values);
    }

    /**
     * Takes at most max of the oldest failed batches out of the table.
     */
    public List<FailedLog> getFailedLogs(int max) {
        List<FailedLog> logs = new ArrayList<>();
        SQLiteDatabase db = DBHelper.getHelper(mContext).getWritableDatabase();
        // The reads and deletes commit together, so a failure part way leaves every row in the
        // table.
        db.beginTransaction();
        try {
            // Ordering by _id with the limit returns the oldest rows first; a max of 0 returns
            // none.
            Cursor cursor = db.query(DBHelper.TABLE_FAILED_LOG,
                    new String[]{"_id", "server", "content", "count", "retry_times", "retry_date"},
                    null, null, null, null, "_id", String.valueOf(max));
            try {
                while (cursor.moveToNext()) {
                    FailedLog log = new FailedLog();
                    log.setLogServer(LogStatsJson.getObj(cursor.getString(1), Server.class));
                    log.setLogContent(cursor.getString(2));
                    log.setLogCount(cursor.getInt(3));
                    log.setLogRetryTimes(cursor.getInt(4));
                    log.setLogRetryDate(cursor.getString(5));
                    logs.add(log);
                    // Each row is deleted as soon as it is read, so only the rows returned are
                    // removed, and older ones past the limit stay.
                    db.delete(DBHelper.TABLE_FAILED_LOG, "_id = ?", new String[]{cursor.getString(0)});
                }
            } finally {
                cursor.close();
            }
            // Only reached if no exception was thrown; endTransaction without this rolls the
            // deletes back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return logs;
    }
}
