// Stand-in for the maker's database library (com.youdao.YDatabase): the ORMLite open-helper base of
// the app's databases, adding doInTransaction.
package com.youdao.YDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public abstract class YDataHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "YDataHelper";

    public YDataHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
            int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public YDataHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
            int databaseVersion, int configFileId) {
        super(context, databaseName, factory, databaseVersion, configFileId);
    }

    /** The app's helpers create their tables only if absent, so an upgrade runs onCreate again. */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        onCreate(database, connectionSource);
    }

    /**
     * Runs callable in one transaction on connectionSource (this helper's own when null): all its
     * writes land or, when it throws, none. Returns its result, or null when it failed.
     */
    public <T> T doInTransaction(Callable<T> callable, ConnectionSource connectionSource) {
        try {
            return TransactionManager.callInTransaction(
                    connectionSource == null ? getConnectionSource() : connectionSource, callable);
        } catch (SQLException e) {
            Log.e(TAG, "transaction failed", e);
            return null;
        }
    }
}
