/*
 * Models one key point in a live course: a seek time, a record image URL, a collection count, and
 * whether the current entry is collected. Its fields can be filled by the four-argument
 * constructor or one at a time through setters.
 */
package com.youdao.course.model.live;

public class CourseKeyModel {

    private long seekTime;
    private String recordImgUrl;
    private long collectionTimes;
    private boolean isCollected;

    /**
     * Leaves seekTime and collectionTimes at 0, recordImgUrl null, and isCollected false.
     */
    public CourseKeyModel() {
    }

    /**
     * The arguments are stored in the same order as the fields are declared.
     */
    public CourseKeyModel(long seekTime, String recordImgUrl, long collectionTimes, boolean isCollected) {
        this.seekTime = seekTime;
        this.recordImgUrl = recordImgUrl;
        this.collectionTimes = collectionTimes;
        this.isCollected = isCollected;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public String getRecordImgUrl() {
        return recordImgUrl;
    }

    public void setRecordImgUrl(String recordImgUrl) {
        this.recordImgUrl = recordImgUrl;
    }

    public long getCollectionTimes() {
        return collectionTimes;
    }

    public void setCollectionTimes(long collectionTimes) {
        this.collectionTimes = collectionTimes;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }
}
