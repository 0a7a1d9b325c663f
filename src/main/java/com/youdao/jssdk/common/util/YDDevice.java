/*
 * Converts pixels to density-independent pixels, rounded to nearest.
 */
package com.youdao.jssdk.common.util;

import android.content.Context;

public class YDDevice {

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 3 px at density 2 gives 1.5 + 0.5, so 2.
        return (int) (px / density + 0.5f);
    }
}
