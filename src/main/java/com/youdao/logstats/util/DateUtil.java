/*
 * Static helpers that read the system clock, formatting the current moment as text in the JVM's
 * default time zone.
 */
package com.youdao.logstats.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String currentDate() {
        // Each call builds its own formatter because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
