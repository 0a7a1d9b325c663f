/*
 * Detects whether the device runs EMUI and whether its EMUI version is at least 3.1, which
 * canUpdateHMS() reports. isEMUI() first looks for any of three keys in the system build.prop and,
 * if none is found, falls back to the version string from getEmuiVersion(), which reads a system
 * property through reflection. compareVersion() compares dotted numeric versions part by part.
 */
package com.youdao.course.common.util;

import android.os.Environment;

import com.youdao.tools.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";//华为部分
    private static final String KEY_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";//华为部分
    private static final String KEY_EMUI_LEVEL = "ro.build.hw_emui_api_level";//华为部分

    public static boolean isEMUI() {
        boolean status = false;
        try {
            Properties osProps = new Properties();
            // Any failure to open or read build.prop makes isEMUI() return false without trying
            // the getEmuiVersion() fallback.
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                osProps.load(in);
            } finally {
                in.close();
            }
            if (osProps.containsKey(KEY_EMUI_VERSION)
                    || osProps.containsKey(KEY_CONFIG_HW_SYS_VERSION)
                    || osProps.containsKey(KEY_EMUI_LEVEL)) {
                status = true;
            } else if (getEmuiVersion().contains("EmotionUI_"))
                status = true;
            else {
                status = false;
            }
        } catch (Exception e) {
            status = false;
        }
        return status;
    }

    public static String getEmuiVersion() {
        String mVersion = "";
        try {
            // SystemProperties is not public API, so its static get(String) is called by
            // reflection; any failure, such as the class or method being absent, gives "".
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", String.class);
            mVersion = (String) getMethod.invoke(classType, KEY_EMUI_VERSION);

        } catch (Exception e) {
            mVersion = "";
        }
        return mVersion;
    }

    public static boolean canUpdateHMS() {
        boolean isTrue = false;
        String mVersion = getEmuiVersion();

        if (!StringUtils.isEmpty(mVersion)) {
            // Strips the prefix, so "EmotionUI_4.0" becomes "4.0", which compares above "3.1". A
            // version with a non-numeric part throws inside compareVersion() and leaves the result
            // false.
            mVersion = mVersion.replace("EmotionUI_", "");
            try {
                if (compareVersion(mVersion, "3.1") >= 0) {
                    isTrue = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isTrue;
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        // Compares parts as integers from left to right, so "3.10" is above "3.9". Extra trailing
        // zero parts are ignored: "3.1.0" against "3.1" gives 0, while "3.1.2" against "3.1" gives
        // 1. The result is always -1, 0 or 1, and a non-numeric part throws NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        } else {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int index = 0;
            int minLen = Math.min(version1Array.length, version2Array.length);
            int diff = 0;
            // Stops at the first differing part and leaves that part's difference in diff. If all
            // shared parts match, only the longer version's remaining parts decide.
            while (index < minLen
                    && (diff = Integer.parseInt(version1Array[index])
                    - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }
            if (diff == 0) {
                for (int i = index; i < version1Array.length; i++) {
                    if (Integer.parseInt(version1Array[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < version2Array.length; i++) {
                    if (Integer.parseInt(version2Array[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        }
    }
}
