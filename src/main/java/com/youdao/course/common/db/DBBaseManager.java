/*
 * Holds the SQLite helper shared by every manager subclass and defines the address table schema.
 * The helper is static, so all instances use one database. open creates the helper lazily and
 * returns a writable database, and close discards it so the next open builds a new one.
 */
package com.youdao.course.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DBBaseManager {

  /**
   * _id is the autoincrement key that address queries order by.
   */
  private static final String CREATE_TABLE_ADDRESS =
        "CREATE TABLE " + DBContract.AddressEntry.TABLE_NAME + "("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + DBContract.AddressEntry.REGION_ID + " TEXT,"
        + DBContract.AddressEntry.REGION_NAME + " TEXT,"
        + DBContract.AddressEntry.LEVEL + " INTEGER,"
        + DBContract.AddressEntry.PARENT_ID + " TEXT"
        + " )";

    private static final String UPDATE_TABLE_ADDRESS =
        "DROP TABLE IF EXISTS " + DBContract.AddressEntry.TABLE_NAME;

    private static DatabaseHelper sHelper;
    private Context mContext;

    public DBBaseManager(Context context) {
        // Keeps the application context, which outlives any activity, for the static helper.
        this.mContext = context.getApplicationContext();
    }


    protected SQLiteDatabase open() {
        if (sHelper == null) {
            sHelper = new DatabaseHelper(mContext);
        }
        return sHelper.getWritableDatabase();
    }

    protected void close() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DBContract.DB_NAME, null, DBContract.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_ADDRESS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(UPDATE_TABLE_ADDRESS);
            onCreate(db);
        }
    }

}
