/*
 * Holds one address with setters, a joined display form and an in-place HTML unescape. The class
 * is both Serializable and Parcelable. The Parcel constructor and writeToParcel must keep the same
 * field order, and CREATOR rebuilds instances on the receiving side.
 */
package com.youdao.course.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 收货地址
 */
public class ShippingAddressInfo implements Serializable, Parcelable {

    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    /** 是否默认地址 */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 省市区加详细地址
     */
    public String getFullAddress() {
        // Joins the parts with no separator, and a null part becomes the text "null". For example,
        // province "A", city "B", area null and address "C" give "ABnullC".
        return province + city + area + address;
    }

    /**
     * The server returns name and address HTML-escaped; this turns them back into plain text.
     */
    public void unsecapeHtml4() {
        // Changes only name and address, in place. Calling it twice unescapes twice, so "&amp;lt;"
        // becomes "&lt;" and then "<".
        name = StringEscapeUtils.unescapeHtml4(name);
        address = StringEscapeUtils.unescapeHtml4(address);
    }

    /**
     * A public no-argument constructor, needed because declaring the Parcel constructor removes
     * the implicit one.
     */
    public ShippingAddressInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven strings, then one byte. Any change on
     * one side must be mirrored on the other.
     */
    protected ShippingAddressInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        mobile = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        isDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        // The boolean goes as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ShippingAddressInfo> CREATOR = new Creator<ShippingAddressInfo>() {
        @Override
        public ShippingAddressInfo createFromParcel(Parcel in) {
            return new ShippingAddressInfo(in);
        }

        @Override
        public ShippingAddressInfo[] newArray(int size) {
            return new ShippingAddressInfo[size];
        }
    };

}
