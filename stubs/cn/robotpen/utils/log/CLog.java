// Stand-in for the robotpen SDK: its log, on android.util.Log under the tag "RobotPen".
package cn.robotpen.utils.log;

import android.util.Log;

public class CLog {
    private static final String TAG = "RobotPen";
    private static boolean enabled = true;

    public static void init(boolean enabled) {
        CLog.enabled = enabled;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }
}
