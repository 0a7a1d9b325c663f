/*
 * Opens one shared SQLite database with three tables: queued logs, failed batches and page visits.
 * All the managers reach it through getHelper, so they share one open helper. closeHelper drops
 * it, and the next getHelper opens a new one.
 */
package com.youdao.logstats.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youdao.logstats.manager.YDLogTracker;

/**
 * The log queue database: queued logs, failed batches and page visits, each row with the JSON of
 * its log server.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Used only when the tracker has no log config; otherwise the config supplies the file name.
     */
    private static final String DB_NAME = "com_youdao_logstats.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_LOG = "log";
    static final String TABLE_FAILED_LOG = "failed_log";
    static final String TABLE_PAGE_LOG = "page_log";

    private static DBHelper sHelper;

    private DBHelper(Context context) {
        // The application context is used so the process-wide singleton does not hold on to
        // whatever context first asked for it.
        super(context.getApplicationContext(), YDLogTracker.getLogConfig() != null
                ? YDLogTracker.getLogConfig().getLogDBName() : DB_NAME, null, DB_VERSION);
    }

    /**
     * It is synchronized so two threads cannot each create a helper for the same file.
     */
    static synchronized DBHelper getHelper(Context context) {
        if (sHelper == null) {
            sHelper = new DBHelper(context);
        }
        return sHelper;
    }

    public static synchronized void closeHelper() {
        if (sHelper != null) {
            sHelper.close();
            // It is cleared after closing, so a later getHelper builds a fresh helper rather than
            // returning a closed one.
            sHelper = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, which the managers rely on for ordering by _id and for
        // deleting with "_id <= maxId".
        db.execSQL("CREATE TABLE " + TABLE_LOG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, server TEXT, log TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FAILED_LOG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, server TEXT, "
                + "content TEXT, count INTEGER, retry_times INTEGER, retry_date TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PAGE_LOG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, server TEXT, "
                + "page TEXT, start_time INTEGER, end_time INTEGER, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
