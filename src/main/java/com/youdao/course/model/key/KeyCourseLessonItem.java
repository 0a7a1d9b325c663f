/*
 * Holds a seek time and a record image URL for one key-note entry. Both are plain fields set
 * through setters after the no-argument constructor.
 */
package com.youdao.course.model.key;

public class KeyCourseLessonItem {
    private long seekTime;

    private String recordImgUrl;

    public KeyCourseLessonItem() {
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
}
