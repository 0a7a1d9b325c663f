/*
 * Queues log strings with their server in the log table and drains them all at once for upload.
 * getAllLogs reads and deletes inside one transaction, so each queued log is handed out exactly
 * once. It returns the logs grouped by server, in the order each server first appeared.
 */
package com.youdao.logstats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The queue of logs waiting for upload.
 */
public class DBLogManager {

    private final Context mContext;

    public DBLogManager(Context context) {
        mContext = context;
    }

    /**
     * The server string is stored as given; it is later used unchanged as the grouping key.
     */
    public void addLog(String log, String server) {
        ContentValues values = new ContentValues();
        values.put("server", server);
        values.put("log", log);
        DBHelper.getHelper(mContext).getWritableDatabase().insert(DBHelper.TABLE_LOG, null, values);
    }

    /**
     * Takes every queued log out of the queue, grouped by the JSON of its server in queue order.
     */
    public Map<String, List<String>> getAllLogs() {
        // LinkedHashMap keeps servers in first-seen order: rows (1,A,x), (2,B,y), (3,A,z) give
        // {A:[x,z], B:[y]}.
        Map<String, List<String>> logs = new LinkedHashMap<>();
        SQLiteDatabase db = DBHelper.getHelper(mContext).getWritableDatabase();
        db.beginTransaction();
        try {
            // If the table is empty it stays -1, and "_id <= -1" then deletes nothing, since ids
            // start at 1.
            long maxId = -1;
            Cursor cursor = db.query(DBHelper.TABLE_LOG, new String[]{"_id", "server", "log"}, null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    // Rows come in ascending _id, so the last id read is the highest.
                    maxId = cursor.getLong(0);
                    List<String> list = logs.get(cursor.getString(1));
                    if (list == null) {
                        list = new ArrayList<>();
                        logs.put(cursor.getString(1), list);
                    }
                    list.add(cursor.getString(2));
                }
            } finally {
                cursor.close();
            }
            // Only rows up to the last one read are deleted. For ids 3, 4 and 7, maxId 7 removes
            // all three, and the transaction keeps the delete tied to the read.
            db.delete(DBHelper.TABLE_LOG, "_id <= ?", new String[]{String.valueOf(maxId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return logs;
    }
}
