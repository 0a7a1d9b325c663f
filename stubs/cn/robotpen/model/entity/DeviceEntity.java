// Stand-in for the robotpen SDK: a Bluetooth device found by a scan.
package cn.robotpen.model.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class DeviceEntity implements Parcelable {
    private final String name;
    private final String address;

    public DeviceEntity(BluetoothDevice device) {
        String deviceName = null;
        try {
            deviceName = device.getName();
        } catch (SecurityException e) {
            // Without the Bluetooth permission the name stays unknown.
        }
        this.name = deviceName;
        this.address = device.getAddress();
    }

    private DeviceEntity(Parcel in) {
        name = in.readString();
        address = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A scan does not tell the firmware; it is known (RobotDevice) once connected, so 0 here.
     */
    public int getFirmwareVer() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }

    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };
}
