package com.youdao.ydchatroom.util;

import android.text.TextUtils;

public class LiveStringUtils {

    /**
     * Drops a zero fraction from a number string: "99.00" gives "99", "9.50" gives "9.5".
     */
    public static String removeDoubleZeros(String number) {
        if (TextUtils.isEmpty(number) || !number.contains(".")) {
            return number;
        }
        String result = number.replaceAll("0+$", "");
        return result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
    }
}
