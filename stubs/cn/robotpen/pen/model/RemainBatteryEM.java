// Stand-in for the robotpen SDK: the battery report of the connected board.
package cn.robotpen.pen.model;

public class RemainBatteryEM {
    private final AllBatteryType batteryType;

    public RemainBatteryEM(AllBatteryType batteryType) {
        this.batteryType = batteryType;
    }

    public AllBatteryType getALLBatteryType() {
        return batteryType;
    }
}
