/*
 * ORMLite-based helper, through YDataHelper, for the database "xue_ad.db" at version 1 that holds
 * the LaunchAdItem table. getHelper hands out one shared instance, and the two DAO getters build
 * their DAO on first use and reuse it afterwards. close drops both cached DAOs, so the next getter
 * call builds new ones. AdDataStore reaches the table through getLaunchAdItemRuntimeDao.
 */
package com.youdao.course.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.youdao.YDatabase.YDataHelper;
import com.youdao.course.database.DownloadDBHelper;
import com.youdao.course.model.ad.LaunchAdItem;

import java.sql.SQLException;

public class AdDBHelper extends YDataHelper {

    private static final String DATABASE_NAME = "xue_ad.db";
    private static final int DATABASE_VERSION = 1;

    private static AdDBHelper sHelper = null;
    private Dao<LaunchAdItem, String> mLaunchAdItemDao = null;
    private RuntimeExceptionDao<LaunchAdItem, String> mLaunchAdItemRuntimeDao = null;

    AdDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first call's context builds the instance; contexts passed in later calls are ignored.
     */
    public static AdDBHelper getHelper(Context context) {
        if (sHelper == null)
            sHelper = new AdDBHelper(context);
        return sHelper;
    }

    @Override public void onCreate(SQLiteDatabase database,
                                   ConnectionSource connectionSource) {
        try {
            Log.i(DownloadDBHelper.class.getName(), "onCreate start");
            // createTableIfNotExists lets creation run without failing when the table already
            // exists; a SQLException is logged under DownloadDBHelper's class name and rethrown
            // unchecked.
            TableUtils.createTableIfNotExists(connectionSource, LaunchAdItem.class);
            Log.i(DownloadDBHelper.class.getName(), "onCreate end");
        } catch (SQLException e) {
            Log.e(DownloadDBHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    Dao<LaunchAdItem, String> getLaunchAdItemDao() throws SQLException {
        if (mLaunchAdItemDao == null) {
            mLaunchAdItemDao = getDao(LaunchAdItem.class);
        }
        return mLaunchAdItemDao;
    }

    /**
     * Variant whose operations throw unchecked exceptions instead of SQLException; AdDataStore
     * uses only this one.
     */
    RuntimeExceptionDao<LaunchAdItem, String> getLaunchAdItemRuntimeDao() {
        if (mLaunchAdItemRuntimeDao == null) {
            mLaunchAdItemRuntimeDao = getRuntimeExceptionDao(LaunchAdItem.class);
        }
        return mLaunchAdItemRuntimeDao;
    }

    @Override
    public void close() {
        super.close();
        mLaunchAdItemDao = null;
        mLaunchAdItemRuntimeDao = null;
    }

}
