package com.youdao.downloadprovider.constant;

public class Constants {

    /** Verbose logging of file operations. */
    public static final boolean LOGVV = false;

    public static final String TAG = "YDDownload";
}
