/*
 * Date helpers built around days packed as yyyyMMdd integers, such as 20240305. They also give
 * relative-time labels, format and parse millisecond timestamps, and count days between two
 * instants. getYesterday and getLastSevenDay step across month and year boundaries with their own
 * month-length rules rather than a calendar. isYesterday compares a packed value against today's.
 */
package com.youdao.course.common.util;

import com.youdao.tools.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DateUtil {
    /**
     * 获取当前日期
     */
    public static int getCurDateByInt() {
        Calendar c = Calendar.getInstance();

        // Calendar months start at 0, hence the +1: 5 March 2024 becomes 2024*10000 + 3*100 + 5 =
        // 20240305.
        int date = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1)
                * 100 + c.get(Calendar.DATE);
        return date;
    }

    /**
     * 获取当前日期
     */
    public static String getCurDate() {
        Calendar c = Calendar.getInstance();

        int date = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1)
                * 100 + c.get(Calendar.DATE);
        return Integer.toString(date);
    }

    /**
     * 获取当前年月日小时
     */
    public static int getCurDateAndHourByInt() {
        Calendar c = Calendar.getInstance();

        // The hour is added as two more digits, so 5 March 2024 at 14:00 gives 2024030514; this
        // fits in an int only while year*1000000 stays below Integer.MAX_VALUE.
        int date = c.get(Calendar.YEAR) * 1000000 + (c.get(Calendar.MONTH) + 1)
                * 10000 + c.get(Calendar.DATE) * 100
                + c.get(Calendar.HOUR_OF_DAY);
        return date;
    }

    /**
     * 获取今天在一周中是星期几
     *
     * @return 星期一为1，星期天为7
     */
    public static int getCurWeekDayByInt() {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives Monday=1 and
        // Sunday=0, which is remapped below.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w <= 0)
            w = 7;
        return w;
    }

    /**
     * 获取包含当天在内的七天中第一天的日期（即六天前）
     */
    public static int getLastSevenDay(int day) {
        if (day <= 7)
            return 0;
        int y = day / 10000;
        int m = (day - y * 10000) / 100;
        int d = day % 100;
        // Within a month six is subtracted directly: 20240310 gives 20240304.
        if (d >= 7)
            day -= 6;
        else {
            int d1;
            if (m == 3) {
                if (y % 4 == 0)
                    d1 = 29;
                else
                    d1 = 28;
                // Stepping back into February uses 29 days when the year is divisible by 4:
                // 20240305 gives 20240200 + (5 + 29 - 6) = 20240228.
                day = y * 10000 + (m - 1) * 100 + (d + d1 - 6);
            } else if (m == 1) {
                // Stepping back into December of the previous year: 20240103 gives 20231200 + (3 +
                // 25) = 20231228.
                day = (y - 1) * 10000 + 12 * 100 + (d + 25);
            } else {
                if (m == 5 || m == 7 || m == 10 || m == 12 )
                    d1 = 30;
                else
                    d1 = 31;
                day = y * 10000 + (m - 1) * 100 + (d + d1 - 6);
            }
        }
        return day;
    }

    public static boolean isYesterday(int date) {
        int t = getCurDateByInt();
        // Zero and any date from today onward are never treated as yesterday.
        if (date == 0 || date >= t)
            return false;
        int y = getYesterday(t);

        return y == date;
    }

    /**
     * 获得日历中的昨天
     *
     * @param today
     */
    public static int getYesterday(int today) {
        if (today <= 0)
            return 0;
        int y = today / 10000;
        int m = (today - y * 10000) / 100;
        int d = today % 100;
        int d1;
        // On the first of a month the result is the previous month's last day: 20240301 gives
        // 20240229, 20240101 gives 20231231 and 20240501 gives 20240430.
        if (d >= 2) {
            d -= 1;
        } else {
            if (m == 3) {
                if (y % 4 == 0)
                    d1 = 29;
                else
                    d1 = 28;
                d = d1;
                m = m - 1;
            } else if (m == 1) {
                d = 31;
                y = y - 1;
                m = 12;
            } else {
                // 判断上个月的天数
                if (m == 5 || m == 7 || m == 10 || m == 12)
                    d1 = 30;
                else
                    d1 = 31;
                d = d1;
                m = m - 1;
            }
        }
        return y * 10000 + m * 100 + d;
    }

    /**
     * 获得大概的服务器更新时间,根据时间间隔算出刚刚，几小时前，几天前，一个月前
     * @param mLastServerUpdateTime 毫秒为单位
     */
    public static String getAsyncTimeSpan(long mLastServerUpdateTime){
        if (mLastServerUpdateTime <= 0) {
            return null;
        }
        long timeSpan = System.currentTimeMillis() - mLastServerUpdateTime;
        // A time in the future returns null, like a non-positive input.
        if (timeSpan < 0) {
            return null;
        }
        String syncInfo = null;
        // Integer division truncates to whole minutes, then hours, then days: 90 minutes gives
        // "1小时前更新", and 1500 minutes (25 hours) gives "1天前更新".
        long minutes = timeSpan / (1000 * 60);
        // 一分钟当作刚刚
        if (minutes <= 1) {
            syncInfo = "刚刚更新";
        } else if (minutes > 1) {
            // 如果大于一小时显示几小时前
            if (minutes > 60) {
                long hours = minutes / 60;
                // 如果大于一天显示几天前
                if (hours > 24) {
                    long days = hours / 24;
                    // 如果大于三十天显示一月前
                    if (days < 30) {
                        syncInfo = days + "天前更新";
                    } else {
                        syncInfo = "一个月前更新";
                    }
                } else {
                    syncInfo = hours + "小时前更新";
                }
            } else {
                syncInfo = minutes + "分钟前更新";
            }
        }
        return syncInfo;
    }

    public static String getDateTime(long timeStamp){
        return DateUtils.getSimpleDate(timeStamp, "yyyy.MM.dd HH:mm");
    }

    public static String getDate(long timeStamp){
        return DateUtils.getSimpleDate(timeStamp, "yyyy.MM.dd");
    }

    public static long getTimeStamp(String timeStamp) {
        // Parses "yyyy-MM-dd HH:mm" in the default time zone, a different layout from the dotted
        // text getDateTime produces; text that fails to parse returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");  //输入时间的格式
        Date date = new Date();

        long lt = 0;
        try {
            lt = simpleDateFormat.parse(timeStamp).getTime();
        } catch (ParseException e) {
        }
        return lt;
    }

    public static int getTimeBetween(long start, long end) {
        // Both instants are moved to midnight in the default zone first, so 23:00 to 01:00 the
        // next day counts as 1, and an end before the start gives a negative count.
        int days = Days.daysBetween(new DateTime(start).withTimeAtStartOfDay(), new DateTime(end).withTimeAtStartOfDay())
                .getDays();
        return days;
    }
}
