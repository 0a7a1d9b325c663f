// Stand-in for the robotpen SDK: battery level of the board, in steps, or charging.
package cn.robotpen.pen.model;

public enum AllBatteryType {
    PERCENT_0,
    PERCENT_20,
    PERCENT_40,
    PERCENT_60,
    PERCENT_80,
    PERCENT_100,
    PERCENT_CHARGING,
    PERCENT_CHARGING_FULL
}
