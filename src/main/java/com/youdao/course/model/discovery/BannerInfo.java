/*
 * A carousel banner on the discovery page: an image plus a target that type selects, either a web
 * url or a course.
 */
package com.youdao.course.model.discovery;

import java.io.Serializable;

/**
 * 发现页的轮播图
 */
public class BannerInfo implements Serializable {

    private String image;
    /** 0 网页，其他为课程 */
    private int type;
    private String url;
    /**
     * Course id as a string, meant for types other than 0.
     */
    private String courseId;

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCourseId() {
        return courseId;
    }

}
