/*
 * One lesson of a key course, with the lesson's expiry time and the knowledge points collected in
 * it. All fields are read through getters, and the list is returned as held.
 */
package com.youdao.course.model.key;

import java.io.Serializable;
import java.util.List;

/**
 * 重点课中一节课及其收藏的知识点
 */
public class KeyCourseLessonInfo implements Serializable {

    private String lessonId;
    private String lessonName;
    private long expireTime;
    private List<KeyCourseLessonItem> collectList;

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public List<KeyCourseLessonItem> getCollectList() {
        return collectList;
    }

}
