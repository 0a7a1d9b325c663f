/*
 * Reports the free space on external storage after checking that it is mounted.
 */
package com.youdao.course.common.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间
 */
public class MemoryUtils {

    /**
     * 外部存储的可用字节数，未挂载时为 -1
     */
    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Counts the free bytes that apps may use, not the total capacity.
        return stat.getAvailableBytes();
    }
}
