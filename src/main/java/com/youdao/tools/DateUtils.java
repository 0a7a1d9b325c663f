/*
 * Time helpers: the current epoch milliseconds, and formatting a millisecond time with a pattern
 * in the China locale.
 */
package com.youdao.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static long getNowTimestamp() {
        return System.currentTimeMillis();
    }

    /** The time as "yyyy.MM.dd HH:mm". */
    public static String getSimpleDate(long time) {
        return getSimpleDate(time, "yyyy.MM.dd HH:mm");
    }

    public static String getSimpleDate(long time, String pattern) {
        // A new formatter is built on every call, so no instance is shared between threads; the
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
