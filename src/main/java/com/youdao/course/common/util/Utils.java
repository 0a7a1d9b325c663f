/*
 * Unrelated helpers: size and time formatting for display, the status bar height, MD5-based file
 * names and an image type check.
 */
package com.youdao.course.common.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 杂项工具
 */
public class Utils {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 文件大小的可读形式，如 1536 为 "1.5 KB"，0 或负数为 "0"
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        // Picks the 1024-power group by logarithm. For 1536, log base 1024 is about 1.06, so the
        // group is 1 and 1536 / 1024 = 1.5 gives "1.5 KB". Sizes beyond the TB group are capped
        // there and show as many TB, e.g. "2,048 TB".
        int group = (int) (Math.log10(size) / Math.log10(1024));
        if (group >= SIZE_UNITS.length) {
            group = SIZE_UNITS.length - 1;
        }
        // The pattern adds grouping separators and at most one decimal, so 1000 bytes stays in
        // group 0 and shows "1,000 B".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + SIZE_UNITS[group];
    }

    /**
     * 下拉刷新显示的时间，如 "05-01 12:30"
     */
    public static String getRefreshTime() {
        // A new SimpleDateFormat is made on each call, because instances are not safe to share
        // across threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name and returns 0 when the
        // platform has none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 以 MD5 作为文件名
     */
    public static String convertStringToMD5Format(String str) {
        return MD5.stringToMD5(str);
    }

    /**
     * 广告素材类型是否为图片
     */
    public static boolean isMimeImg(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // Lower-cased with Locale.US so the check does not depend on the device language. Accepts
        // a bare extension such as "JPG" or any "image/" MIME type.
        String type = mimeType.toLowerCase(Locale.US);
        return type.equals("jpg") || type.equals("jpeg") || type.equals("png") || type.equals("gif")
                || type.equals("webp") || type.equals("bmp") || type.startsWith("image/");
    }
}
