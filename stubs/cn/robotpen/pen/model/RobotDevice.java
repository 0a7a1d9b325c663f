// Stand-in for the robotpen SDK: a pen board (name, address, kind, firmware, stored offline notes).
package cn.robotpen.pen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RobotDevice implements Parcelable {
    private final String name;
    private final String address;
    private final int deviceVersion;
    private String bleFirmwareVerStr;
    private String mcuFirmwareVerStr;
    private int offlineNoteNum;

    public RobotDevice(String name, String address, int deviceVersion, String bleFirmwareVerStr,
                       String mcuFirmwareVerStr, int offlineNoteNum) {
        this.name = name;
        this.address = address;
        this.deviceVersion = deviceVersion;
        this.bleFirmwareVerStr = bleFirmwareVerStr;
        this.mcuFirmwareVerStr = mcuFirmwareVerStr;
        this.offlineNoteNum = offlineNoteNum;
    }

    private RobotDevice(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readInt());
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public String getBleFirmwareVerStr() {
        return bleFirmwareVerStr;
    }

    public String getMcuFirmwareVerStr() {
        return mcuFirmwareVerStr;
    }

    public int getOfflineNoteNum() {
        return offlineNoteNum;
    }

    public void setFirmware(String bleFirmwareVerStr, String mcuFirmwareVerStr) {
        if (bleFirmwareVerStr != null) {
            this.bleFirmwareVerStr = bleFirmwareVerStr;
        }
        if (mcuFirmwareVerStr != null) {
            this.mcuFirmwareVerStr = mcuFirmwareVerStr;
        }
    }

    public void clearOfflineNotes() {
        offlineNoteNum = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(deviceVersion);
        dest.writeString(bleFirmwareVerStr);
        dest.writeString(mcuFirmwareVerStr);
        dest.writeInt(offlineNoteNum);
    }

    public static final Creator<RobotDevice> CREATOR = new Creator<RobotDevice>() {
        @Override
        public RobotDevice createFromParcel(Parcel in) {
            return new RobotDevice(in);
        }

        @Override
        public RobotDevice[] newArray(int size) {
            return new RobotDevice[size];
        }
    };
}
