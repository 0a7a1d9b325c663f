/*
 * Small string helpers for display: price formatting, phone masking and suffix extraction, plus a
 * fixed table of month names.
 */
package com.youdao.course.common.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 日历页的月份名，下标 0-11 */
    public static final String[] MONTH_ARRAY = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 价格显示：保留两位小数并去掉末尾的 0，如 99.00 为 "99"，99.50 为 "99.5"，1.499999 为 "1.5"
     */
    public static String removeDoubleZeros(double value) {
        // new BigDecimal(double) takes the exact binary value. It is rounded once, half up, to two
        // places, and trailing zeros are then stripped: 99.50 becomes 99.5.
        BigDecimal decimal = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Zero is answered directly, so every zero input gives "0" whatever scale the stripping
        // leaves.
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /**
     * 手机号中间四位显示为 *，如 13812345678 为 138****5678；不足 11 位时原样返回
     */
    public static String markPhoneMiddle(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first 3 characters and everything from index 7. A string longer than 11
        // therefore shows more than 4 trailing characters; with 12 characters the last 5 are
        // shown.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 末尾 num 个字符，不足时返回原串
     */
    public static String getLastNum(String str, int num) {
        if (str == null || str.length() <= num) {
            return str;
        }
        // num 0 gives an empty string for any non-empty input.
        return str.substring(str.length() - num);
    }
}
