/*
 * Query and insert layer over AdDBHelper's LaunchAdItem table, comparing epoch-millisecond values
 * in the "startTime" and "endTime" columns. getTodayAd finds an ad whose window contains the
 * current time, getNeedDownloadResUrls finds ads starting or ending within the next N days, and
 * bulkInsertAds upserts a list through the helper's transaction call. The single instance comes
 * from a double-checked lock in getInstance.
 */
package com.youdao.course.ad;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.youdao.course.model.ad.LaunchAdItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

class AdDataStore {
    private static AdDataStore INSTANCE = null;

    private AdDataStore() {
    }

    public static AdDataStore getInstance() {
        if (INSTANCE == null) {
            synchronized (AdDataStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdDataStore();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Example with nDay 3: endTime is now plus 259,200,000 ms, and an ad matches when its
     * startTime or its endTime falls between now and endTime inclusive, so an ad that began
     * earlier and ends later than endTime matches neither. A null context or negative nDay returns
     * an empty list; a SQLException returns null.
     */
    List<LaunchAdItem> getNeedDownloadResUrls(Context context, int nDay) {
        if (context == null || nDay < 0) {
            return new ArrayList<>();
        }
        List<LaunchAdItem> results = null;
        long curTime = System.currentTimeMillis();
        long nDaysTime = 24L * 3600 * 1000 * nDay;
        long endTime = curTime + nDaysTime;
        try {
            results = AdDBHelper
                          .getHelper(context)
                          .getLaunchAdItemRuntimeDao()
                          .queryBuilder()
                          .where()
                          .between("startTime", curTime, endTime)
                          .or()
                          .between("endTime", curTime, endTime)
                          .query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Matches startTime <= now <= endTime, both inclusive, and returns the first row the query
     * yields, with no ordering applied; null when nothing matches or a SQLException occurs.
     * Synchronized on the store instance.
     */
    synchronized LaunchAdItem getTodayAd(Context context) {
        LaunchAdItem todayNeededItem = null;
        long curTime = System.currentTimeMillis();
        try {
            todayNeededItem =
                    AdDBHelper
                            .getHelper(context)
                            .getLaunchAdItemRuntimeDao()
                            .queryBuilder()
                            .where()
                            .le("startTime", curTime)
                            .and()
                            .ge("endTime", curTime)
                            .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return todayNeededItem;
    }

    /**
     * Null entries are skipped, and createOrUpdate replaces a row that already has the same String
     * id instead of adding a duplicate.
     */
    void bulkInsertAds(final Context context, final List<LaunchAdItem> adItems) {
        AdDBHelper.getHelper(context).doInTransaction(new Callable() {
            @Override
            public Object call() throws Exception {
                RuntimeExceptionDao<LaunchAdItem, String> dao =
                        AdDBHelper.getHelper(context).getLaunchAdItemRuntimeDao();
                for (LaunchAdItem item : adItems) {
                    if (item != null) {
                        dao.createOrUpdate(item);
                    }
                }
                return null;
            }
        }, null);
    }


    /**
     * Local midnight of today; the millisecond field is left as it was, so the result carries the
     * current millisecond.
     */
    private long getTodayStartTime() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        return currentDate.getTime().getTime();
    }

    /**
     * Local 23:59:59 of today, likewise keeping the current millisecond.
     */
    private long getTodayEndTime() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.HOUR_OF_DAY, 23);
        currentDate.set(Calendar.MINUTE, 59);
        currentDate.set(Calendar.SECOND, 59);
        return currentDate.getTime().getTime();
    }
}
