/*
 * Finds which process the code runs in by matching the current pid against the running app
 * processes that ActivityManager reports, and checks whether a given push service class runs under
 * a given package. Any lookup exception is swallowed and becomes an empty name or false.
 */
package com.youdao.course.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.youdao.course.common.constant.Consts;

import java.util.List;

public class ThreadUtils {
    /**
     * Whether the current process is exactly the main course process.
     * @param context
     * @return
     */
    public static boolean isCourseProcess(Context context) {
        int pid = android.os.Process.myPid();
        String processName = ThreadUtils.getProcessNameByPID(context, pid);
        // An exact match; isCourseNimProcess below accepts any name with this as its prefix, so
        // the main process matches there too.
        return !TextUtils.isEmpty(processName) && processName.equals(Consts.PROCESS_NAME);
    }

    public static boolean isCourseNimProcess(Context context) {
        int pid = android.os.Process.myPid();
        String processName = ThreadUtils.getProcessNameByPID(context, pid);
        return !TextUtils.isEmpty(processName) && processName.startsWith(Consts.PROCESS_NAME);
    }

    /**
     * Returns the empty string when no running process has the pid or the lookup throws, which is
     * why callers test the result with TextUtils.isEmpty.
     */
    public static String getProcessNameByPID(Context context, int pid) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static boolean isCoursePushServiceRunning(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo service : services) {
                // Stops at the first service whose class name matches and returns whether its
                // package is the fixed one; when nothing matches, the method returns false.
                if ("com.netease.pushservice.core.NetEasePushMessageService_V1".equals(service.service.getClassName())) {
                    return service.service.getPackageName().equals("com.youdao.course");
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
