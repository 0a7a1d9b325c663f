/*
 * Classifies a user id by its login-provider prefix; null or empty ids count as neither, and the
 * prefix check is case-sensitive.
 */
package com.youdao.ydtiku.util;

import android.text.TextUtils;

public class AccountUtils {

    public static boolean isQQLogin(String userid) {
        return TextUtils.isEmpty(userid) ? false : userid.startsWith("qq");
    }

    public static boolean isSinaLogin(String userid) {
        return TextUtils.isEmpty(userid) ? false : userid.startsWith("sina");
    }
}
