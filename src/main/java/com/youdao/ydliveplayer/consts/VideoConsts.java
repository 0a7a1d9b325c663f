/*
 * Holds global flags; LiveHttpConsts copies DEBUG and CLIENT once, when it loads.
 */
package com.youdao.ydliveplayer.consts;

public class VideoConsts {
    public static boolean DEBUG = false;

    public static String CLIENT = "androidDict";

    public static boolean IS_COURSE_REC_TEST = true;
    public static final int DISCONNECTED_FROM_WIFI = 33;
}
