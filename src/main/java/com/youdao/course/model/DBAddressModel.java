/*
 * A plain holder for one region row, with a getter and setter for each field. Every field is a
 * String and stays null until set, including level and parentId.
 */
package com.youdao.course.model;

/**
 * 地区表（省、市、区）的一行。
 */
public class DBAddressModel {

    private String regionId;
    private String regionName;
    /**
     * Kept as text, not as a number.
     */
    private String level;
    private String parentId;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

}
