/*
 * ORMLite-mapped, Serializable record of one launch ad, stored as a row of the LaunchAdItem table.
 * It is filled through the full constructor or through setters. The no-argument constructor lets
 * ORMLite create it reflectively before setting the columns. getSplashFile derives a local file
 * location for the creative from its source and type.
 */
package com.youdao.course.model.ad;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.youdao.course.ad.AdManager;
import com.youdao.course.common.util.Utils;

import java.io.File;
import java.io.Serializable;

/**
 * 广告中间层模型
 */
@DatabaseTable(tableName = "LaunchAdItem")
public class LaunchAdItem implements Serializable {
    /**
     * A fixed serial id keeps Java-serialized copies readable while the id stays unchanged.
     * Editing it makes earlier serialized objects fail to load.
     */
    private static final long serialVersionUID = -3418860107728399845L;
    /**
     * advId is the ORMLite id column, so it serves as the primary key: two items with the same
     * advId map to one row.
     */
    @DatabaseField(id = true)
    private String advId;// 广告ID
    @DatabaseField
    private long startTime;// 广告开启时间
    @DatabaseField
    private long endTime;// 广告结束时间
    @DatabaseField
    private String advType;// 广告类型
    @DatabaseField
    private String mimeSrc;// 广告素材地址
    @DatabaseField
    private String mimeType;// 素材类型
    @DatabaseField
    private String showInterval;// 素材展示时间
    @DatabaseField
    private String title;// 广告主题
    @DatabaseField
    private String desc;// 广告描述
    @DatabaseField
    private String link;// 广告跳转链接
    @DatabaseField
    private String entity;// 广告跳转实体
    /**
     * DataType.SERIALIZABLE makes ORMLite write the whole String array as one serialized byte
     * column and rebuild a new array on read. The same holds for monitorClickUrls below.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String monitorImprUrls[];// 展示监控地址
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String monitorClickUrls[];// 点击监控地址
    @DatabaseField
    private String weight;// 权重
    @DatabaseField
    private String modTime;
    @DatabaseField
    private int limit;// 最大显示次数

    public LaunchAdItem() {
    }

    /**
     * Sets every column in one call. The two URL arrays are kept by reference, so later edits to
     * the passed arrays show through the getters.
     */
    public LaunchAdItem(String advId, long startTime, long endTime, String advType, String mimeSrc, String mimeType,
                        String showInterval, String title, String desc, String link, String entity,
                        String[] monitorImprUrls, String[] monitorClickUrls, String weight, String modTime, int limit) {
        super();
        this.advId = advId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.advType = advType;
        this.mimeSrc = mimeSrc;
        this.mimeType = mimeType;
        this.showInterval = showInterval;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.entity = entity;
        this.monitorImprUrls = monitorImprUrls;
        this.monitorClickUrls = monitorClickUrls;
        this.weight = weight;
        this.modTime = modTime;
        this.limit = limit;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAdvType() {
        return advType;
    }

    public void setAdvType(String advType) {
        this.advType = advType;
    }

    public String getMimeSrc() {
        return mimeSrc;
    }

    public void setMimeSrc(String mimeSrc) {
        this.mimeSrc = mimeSrc;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getShowInterval() {
        return showInterval;
    }

    public void setShowInterval(String showInterval) {
        this.showInterval = showInterval;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String[] getMonitorImprUrls() {
        return monitorImprUrls;
    }

    public void setMonitorImprUrls(String[] monitorImprUrls) {
        this.monitorImprUrls = monitorImprUrls;
    }

    public String[] getMonitorClickUrls() {
        return monitorClickUrls;
    }

    public void setMonitorClickUrls(String[] monitorClickUrls) {
        this.monitorClickUrls = monitorClickUrls;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 开屏图片本地存储路径
     */
    public File getSplashFile() {
        // The name depends only on mimeSrc and mimeType, so the same creative always resolves to
        // the same file under AdManager.AD_PIC_PATH. For example, mimeType "jpg" gives the
        // MD5-format string of mimeSrc followed by ".jpg", and a null mimeType ends the name in
        // ".null". Building the File does not touch the disk, so callers must check that it
        // exists.
        return new File(AdManager.AD_PIC_PATH, Utils.convertStringToMD5Format(mimeSrc) + "." + mimeType);
    }

}
