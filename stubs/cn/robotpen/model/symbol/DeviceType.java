// Stand-in for the robotpen SDK: kinds of pen board, with the range of their device coordinates.
package cn.robotpen.model.symbol;

public enum DeviceType {
    P1(1, 22600, 16650),
    T9A(9, 22600, 16650);

    private final int value;
    private final int width;
    private final int height;

    DeviceType(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public int getValue() {
        return value;
    }

    /**
     * Range of the device's x coordinate.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Range of the device's y coordinate.
     */
    public int getHeight() {
        return height;
    }

    /**
     * An unknown version number is taken for a T9A board.
     */
    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return T9A;
    }
}
