// Stand-in for the robotpen SDK's note database: a session on it (see DaoMaster for the tables).
package cn.robotpen.model.db;

import android.database.sqlite.SQLiteDatabase;

public class DaoSession {
    private final SQLiteDatabase db;

    DaoSession(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
