/*
 * Opens a single SQLite database of CourseDownload records and hands out ORMLite DAOs for it.
 * getHelper keeps one shared helper, and onCreate creates the CourseDownload table when the
 * database is first created. Each DAO getter builds its DAO on first use and caches it until close
 * clears the cache.
 */
package com.youdao.course.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.youdao.YDatabase.YDataHelper;
import com.youdao.course.R;
import com.youdao.course.model.download.CourseDownload;

import java.sql.SQLException;

public class DownloadDBHelper extends YDataHelper {
    private static final String DATABASE_NAME = "xue_download.db";
    private static final int DATABASE_VERSION = 1;//数据库表的版本号
    /**
     * The shared instance. It is set by the first getHelper call, and close does not reset it.
     */
    private static DownloadDBHelper helper = null;
    private Dao<CourseDownload, String> courseDownloadDao = null;//DAO
    private RuntimeExceptionDao<CourseDownload, String> courseDownloadRuntimeDao = null;//RuntimeExceptionDao

    public DownloadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION,R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // 创建表
            Log.i(DownloadDBHelper.class.getName(), "onCreate");
            // IfNotExists makes this a no-op when the table is already present.
            TableUtils.createTableIfNotExists(connectionSource, CourseDownload.class);
        } catch (SQLException e) {
            Log.e(DownloadDBHelper.class.getName(), "Can't create database", e);
            // onCreate cannot throw the checked SQLException, so it is wrapped, and the error
            // reaches whoever opened the database.
            throw new RuntimeException(e);
        }
    }

    /**
     * 单例获取该Helper
     */
    public static synchronized DownloadDBHelper getHelper(Context context) {
        // Only the first caller's Context is used, and later contexts are ignored. synchronized
        // stops two threads from each building a helper.
        if (helper == null) {
            helper = new DownloadDBHelper(context);
        }
        return helper;
    }

    /**
     * 获得course下载的类对应的DAO
     */
    public Dao<CourseDownload, String> getDao() throws SQLException {
        if (courseDownloadDao == null) {
            // If the base class throws SQLException here, the field stays null, so the next call
            // tries again.
            courseDownloadDao = getDao(CourseDownload.class);
        }
        return courseDownloadDao;
    }

    /**
     * 获得CourseDownload类对应的RuntimeExceptionDao
     */
    public RuntimeExceptionDao<CourseDownload, String> getSimpleDataDao() {
        if (courseDownloadRuntimeDao == null) {
            // This variant rethrows SQL errors as unchecked exceptions, so callers need no
            // try/catch.
            courseDownloadRuntimeDao = getRuntimeExceptionDao(CourseDownload.class);
        }
        return courseDownloadRuntimeDao;
    }

    /**
     * 释放资源
     */
    @Override
    public void close() {
        super.close();
        // Clearing both caches makes the next getter call ask the base class for new DAOs after
        // the helper is closed.
        courseDownloadDao = null;
        courseDownloadRuntimeDao = null;
    }
}
