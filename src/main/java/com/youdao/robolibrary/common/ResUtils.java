/*
 * Gives directories under the external storage root in the youdao/course/robo tree and creates
 * them on first use.
 */
package com.youdao.robolibrary.common;

import android.os.Environment;

import java.io.File;

public class ResUtils {
    private static final String ROOT_DIR = "youdao/course/robo";

    /**
     * 外部存储下答题板的保存目录，没有时创建
     */
    public static String getSavePath(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
