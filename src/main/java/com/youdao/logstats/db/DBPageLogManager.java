/*
 * Records page visits, each with server, page name, start and end times and optional extra string
 * parameters, in the page_log table. The extras map is stored as Gson JSON and parsed back into a
 * map on read. getPageLogs drains the table in one transaction and returns the visits grouped by
 * server in insertion order, so each stored visit is returned once.
 */
package com.youdao.logstats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youdao.logstats.model.PageLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Page visits waiting to be turned into events.
 */
public class DBPageLogManager {

    private final Context mContext;
    /**
     * A single Gson instance is used both to write the extras and to read them back, so the two
     * formats match.
     */
    private final Gson mGson = new Gson();

    public DBPageLogManager(Context context) {
        mContext = context;
    }

    public void addPageLog(PageLog log) {
        ContentValues values = new ContentValues();
        // Unlike failed batches, the server arrives already as a string and is stored unchanged.
        values.put("server", log.getLogServer());
        values.put("page", log.getPageName());
        values.put("start_time", log.getStartTime());
        values.put("end_time", log.getEndTime());
        // A null map is stored as SQL NULL rather than the text "null", and that is what the
        // isNull check on read depends on.
        values.put("extra", log.getExtraParams() == null ? null : mGson.toJson(log.getExtraParams()));
        DBHelper.getHelper(mContext).getWritableDatabase().insert(DBHelper.TABLE_PAGE_LOG, null, values);
    }

    /**
     * Takes every stored visit out of the table, grouped by the JSON of its server in time order.
     */
    public Map<String, List<PageLog>> getPageLogs() {
        Map<String, List<PageLog>> logs = new LinkedHashMap<>();
        SQLiteDatabase db = DBHelper.getHelper(mContext).getWritableDatabase();
        db.beginTransaction();
        try {
            // It stays -1 for an empty table, so the delete below removes no rows.
            long maxId = -1;
            Cursor cursor = db.query(DBHelper.TABLE_PAGE_LOG,
                    new String[]{"_id", "server", "page", "start_time", "end_time", "extra"},
                    null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    // Ids are read in ascending order, so this ends as the highest id read.
                    maxId = cursor.getLong(0);
                    PageLog log = new PageLog();
                    log.setLogServer(cursor.getString(1));
                    log.setPageName(cursor.getString(2));
                    log.setStartTime(cursor.getLong(3));
                    log.setEndTime(cursor.getLong(4));
                    // A NULL extra leaves the PageLog's extras unset instead of holding an empty
                    // map.
                    if (!cursor.isNull(5)) {
                        // The TypeToken gives Gson the full generic type, so the result is a Map
                        // of String to String rather than a raw map.
                        Map<String, String> extra = mGson.fromJson(cursor.getString(5),
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        log.setExtraParams(extra);
                    }
                    // Visits with the same server string share one list, in insertion order, and
                    // servers keep their first-seen order.
                    List<PageLog> list = logs.get(log.getLogServer());
                    if (list == null) {
                        list = new ArrayList<>();
                        logs.put(log.getLogServer(), list);
                    }
                    list.add(log);
                }
            } finally {
                cursor.close();
            }
            // Deleting by the highest id read removes exactly the rows turned into PageLogs, in
            // the same transaction as the read.
            db.delete(DBHelper.TABLE_PAGE_LOG, "_id <= ?", new String[]{String.valueOf(maxId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return logs;
    }
}
