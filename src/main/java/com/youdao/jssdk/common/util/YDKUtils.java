package com.youdao.jssdk.common.util;

import android.net.Uri;

import java.io.File;

public class YDKUtils {

    /**
     * The id the page uses for a local file: its file URL, which the page's WebView can show.
     */
    public static String getLocalIdByPath(String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
