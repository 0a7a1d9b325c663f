/*
 * Matches the device maker or brand against one name, ignoring case; either match suffices.
 */
package com.youdao.course.common.util;

import android.os.Build;

/**
 * 按厂商区分的设备
 */
public class DeviceRoomUtils {

    /**
     * 锤子（Smartisan）手机
     */
    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.MANUFACTURER) || "smartisan".equalsIgnoreCase(Build.BRAND);
    }
}
