/*
 * Shows a short or long toast from either a string resource id or a literal message text, with
 * each call creating a new Toast through the given context and showing it immediately.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void toast(Context context, int msgIdRes) {
        Toast.makeText(context, msgIdRes, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, int msgIdRes) {
        Toast.makeText(context, msgIdRes, Toast.LENGTH_LONG).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
