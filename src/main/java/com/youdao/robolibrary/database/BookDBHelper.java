/*
 * Opens the SQLite database for book pages through OrmLite and creates both tables on first open.
 * One helper is kept per process and built from the application context, so it holds no activity.
 * All access goes through the synchronized getHelper.
 */
package com.youdao.robolibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.youdao.robolibrary.model.BookRelocateModel;
import com.youdao.robolibrary.model.BookStorageDaoModel;

import java.sql.SQLException;

/**
 * 答题板本地存储 "robo_book.db"：每页的作答（BookStorage）和校准偏移（BookRelocation）
 */
public class BookDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "robo_book.db";
    /**
     * Raising this makes SQLite call onUpgrade instead of onCreate on an existing database, and
     * onUpgrade does nothing here.
     */
    private static final int DATABASE_VERSION = 1;

    private static BookDBHelper sHelper = null;

    private BookDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized BookDBHelper getHelper(Context context) {
        if (sHelper == null) {
            sHelper = new BookDBHelper(context.getApplicationContext());
        }
        return sHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table untouched.
            TableUtils.createTableIfNotExists(connectionSource, BookStorageDaoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BookRelocateModel.class);
        } catch (SQLException e) {
            Log.e(BookDBHelper.class.getName(), "Can't create database", e);
            // Rethrown unchecked so a failed schema creation stops the open instead of leaving a
            // database without tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
