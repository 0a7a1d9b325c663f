/*
 * Names the database file, its schema version and the address table's columns, which
 * DBBaseManager's schema and DBAddressManager's queries share.
 */
package com.youdao.course.common.db;

import android.provider.BaseColumns;

public final class DBContract {

    public static final String DB_NAME = "youdao_course.db";

    /**
     * Raising this makes the helper drop and recreate the address table on the next open.
     */
    public static final int DB_VERSION = 3;

    public static class AddressEntry implements BaseColumns {
        public static final String TABLE_NAME = "address";

        public static final String REGION_ID = "regionId";

        public static final String REGION_NAME = "regionName";

        public static final String LEVEL = "level";

        public static final String PARENT_ID = "parentId";
    }

}
