/*
 * Opens the "defaut.db" database on first use with the application context and keeps one
 * DaoSession in a static field. Every later call returns that session, whatever context is passed.
 */
package com.youdao.robolibrary.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.robotpen.model.db.DaoMaster;
import cn.robotpen.model.db.DaoSession;

public class DaoSessionUtils {
    private static DaoSession daoSession = null;
    public static DaoSession getDaoSession(Context context) {
        if (daoSession==null) {
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "defaut.db").getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
