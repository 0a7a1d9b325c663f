package com.youdao.coursenaive.common;

import android.os.Environment;

public class Consts {

    /**
     * Where a downloaded JS bundle of the pages is kept.
     */
    public static final String BUNDLE_FILE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/youdao/course/naive/index.android.bundle";
}
