/*
 * Stores pen connection preferences, namely whether any device has ever connected and the last
 * device's identifier. Turns the board battery state reported by the pen service into display text
 * or a number. Non-charging battery states are expected to be named PERCENT_<n>, and the number is
 * taken by removing the PERCENT_ prefix.
 */
package com.youdao.robolibrary.common;

import android.os.RemoteException;

import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.model.AllBatteryType;

import com.youdao.tools.PreferenceUtil;

public class DeviceUtils {

    public static boolean hasConnectedBefor() {
        return PreferenceUtil.getBoolean(RoboPreferenceConsts.ROBO_HAS_CONNECTED_BEFORE, false);
    }

    public static void setHasConnectedBefor() {
        PreferenceUtil.putBoolean(RoboPreferenceConsts.ROBO_HAS_CONNECTED_BEFORE, true);
    }

    public static String getLastConnectedDevice() {
        return PreferenceUtil.getString(RoboPreferenceConsts.ROBO_LAST_CONNECTED_DEVICE, null);
    }

    public static void setLastConnectedDevice(String attr) {
        PreferenceUtil.putString(RoboPreferenceConsts.ROBO_LAST_CONNECTED_DEVICE, attr);
    }

    /**
     * Returns "" when the service or its battery info is null. The two charging states map to
     * fixed labels; any other state becomes its number plus %, so PERCENT_80 with prefix "电量"
     * gives 电量80%.
     */
    public static String getBoardBattery(IRemoteRobotService service, String prefixString) throws RemoteException {
        String board_battery = "";
        // Each getRemainBatteryEM call goes through the service and may throw RemoteException,
        // which is passed on to the caller.
        if (service != null && service.getRemainBatteryEM() != null) {
            AllBatteryType batteryType = service.getRemainBatteryEM().getALLBatteryType();
            switch (batteryType) {
                case PERCENT_CHARGING:
                    board_battery = "充电中";
                    break;
                case PERCENT_CHARGING_FULL:
                    board_battery = "已充满";
                    break;
                default:
                    board_battery = service.getRemainBatteryEM().getALLBatteryType().toString();
                    if (prefixString == null)
                        board_battery = board_battery.replace("PERCENT_", "") + "%";
                    else
                        board_battery = prefixString + board_battery.replace("PERCENT_", "") + "%";
                    break;
            }

        }
        return board_battery;
    }
    /**
     * Returns 101 when there is no service or battery info, 102 while charging and 103 when full.
     * Any other state is parsed to its number, so PERCENT_60 gives 60. Callers can tell the codes
     * from real percentages because the codes are above 100.
     */
    public static int getBoardBatteryPercent(IRemoteRobotService service) throws RemoteException {
        int battery_percent = 0;
        if (service != null && service.getRemainBatteryEM() != null) {
            switch (service.getRemainBatteryEM().getALLBatteryType()) {
                case PERCENT_CHARGING:
                    battery_percent = 102;
                    break;
                case PERCENT_CHARGING_FULL:
                    battery_percent = 103;
                    break;
                default:
                    battery_percent = Integer.parseInt(service.getRemainBatteryEM().getALLBatteryType().toString().replace("PERCENT_", ""));
                    break;
            }

        }else{
            battery_percent = 101;
        }
        return battery_percent;
    }
}
