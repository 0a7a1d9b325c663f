// Stand-in for the robotpen SDK: one point of an offline note, 5 bytes: state (0 leave, 16 down,
// 17 move), x and y as little-endian unsigned shorts.
package cn.robotpen.model;

import cn.robotpen.model.symbol.DeviceType;

public class DevicePoint {
    private final DeviceType deviceType;
    private final int state;
    private final int x;
    private final int y;

    public DevicePoint(DeviceType deviceType, byte[] data, int index) {
        int state = data[index] & 0xff;
        if (state != 0 && state != 16 && state != 17) {
            throw new IllegalArgumentException("no point at " + index);
        }
        this.deviceType = deviceType;
        this.state = state;
        this.x = (data[index + 1] & 0xff) | (data[index + 2] & 0xff) << 8;
        this.y = (data[index + 3] & 0xff) | (data[index + 4] & 0xff) << 8;
        if (x > deviceType.getWidth() || y > deviceType.getHeight()) {
            throw new IllegalArgumentException("point off the board at " + index);
        }
    }

    public boolean isLeave() {
        return state == 0;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
