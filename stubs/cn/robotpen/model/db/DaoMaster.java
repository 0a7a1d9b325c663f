// Stand-in for the robotpen SDK's note database: an SQLite file with notes, their blocks in order,
// and the trails of each block.
package cn.robotpen.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds one SQLite database, hands out sessions on it, and creates the three tables if absent, on
 * first open at version 1.
 */
public class DaoMaster {
    private final SQLiteDatabase db;

    public DaoMaster(SQLiteDatabase db) {
        this.db = db;
    }

    public DaoSession newSession() {
        return new DaoSession(db);
    }

    public static void createAllTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS note (note_key TEXT PRIMARY KEY, device_type INTEGER, title TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS block (block TEXT PRIMARY KEY, note_key TEXT, position INTEGER, user_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS trail (_id INTEGER PRIMARY KEY AUTOINCREMENT, block TEXT, color INTEGER, width REAL, points TEXT)");
    }

    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
