/*
 * Sound locations: one is a file URL into the app's assets, the other a bare asset file name.
 */
package com.youdao.robolibrary.common;

public class RoboConsts {
    public final static String INJECT_SOUND_URL = "file:///android_asset/paper_inject_enject.mp3";
    public final static String DEVICE_CONNECT_SOUND_URL = "device_connect.mp3";
}
