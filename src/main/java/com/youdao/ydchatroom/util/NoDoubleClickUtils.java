package com.youdao.ydchatroom.util;

public class NoDoubleClickUtils {

    private static final int MIN_CLICK_INTERVAL = 1000;
    private static long sLastClickTime = 0;

    /**
     * True for a click that follows the last one within a second; that click is not counted.
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
