/*
 * Stores one downloadable lesson video, mapped by ORMLite annotations onto the CourseDownload
 * table and keyed by its download url. Persisted fields describe the lesson and the result of its
 * download. The fields declared at the bottom carry no DatabaseField annotation and are transient,
 * so they live only in memory and are skipped by both the table and Java serialization. Every
 * field has a plain getter and setter, so callers decide the order in which the flags change.
 */
package com.youdao.course.model.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A lesson video that can be downloaded: the "video" of a lesson in the server JSON and a row of
 * the download table (keyed by download URL). downloading, lastStatus and selected are screen state
 * only and are not stored.
 */
@DatabaseTable(tableName = "CourseDownload")
public class CourseDownload implements Serializable {

    /** 下载地址，表的主键 */
    @DatabaseField(id = true)
    private String downloadUrl;
    /**
     * Course and lesson ids tie a row back to its lesson. They are not part of the key, so several
     * rows may share them.
     */
    @DatabaseField
    private String courseId;
    @DatabaseField
    private String lessonId;
    @DatabaseField
    private String lessonTitle;
    @DatabaseField
    private String subLessonTitle;
    /** 文件大小（字节） */
    @DatabaseField
    private long size;
    /** 过期时间，0 表示不过期 */
    @DatabaseField
    private long expireTime;
    /**
     * Stored separately from expireTime, and nothing here derives one from the other, so whoever
     * updates one must keep the other in step.
     */
    @DatabaseField
    private boolean hasExpired;
    /** 下载成功 */
    @DatabaseField
    private boolean downloaded;
    /** 下载结束，文件已在 localFileUri */
    @DatabaseField
    private boolean downloadFinished;
    /**
     * Location of the file on the device as a string, meaningful once downloadFinished is true.
     */
    @DatabaseField
    private String localFileUri;
    /**
     * Time of the download as a long, in whatever unit the setter is given.
     */
    @DatabaseField
    private long downloadTime;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The url is the primary key, so changing it makes ORMLite treat the object as a different
     * row.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getSubLessonTitle() {
        return subLessonTitle;
    }

    public void setSubLessonTitle(String subLessonTitle) {
        this.subLessonTitle = subLessonTitle;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isHasExpired() {
        return hasExpired;
    }

    public void setHasExpired(boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloadFinished() {
        return downloadFinished;
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public String getLocalFileUri() {
        return localFileUri;
    }

    public void setLocalFileUri(String localFileUri) {
        this.localFileUri = localFileUri;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * Active-download flag held in memory only. It reads false again whenever the object is
     * rebuilt from the table or deserialized.
     */
    private transient boolean downloading;

    /**
     * Last status seen for this item, held in memory only; it is 0 after a reload.
     */
    private transient int lastStatus;

    /**
     * Selection state for the screen, held in memory only, so it is false after each load.
     */
    private transient boolean selected;

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
