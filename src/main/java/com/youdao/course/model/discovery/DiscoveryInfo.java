/*
 * Holds the three lists behind a discovery screen: banners, topics and courses. Each list starts
 * as an empty ArrayList, so a getter returns non-null unless a setter stored null. Getters hand
 * back the stored list itself, so a caller's changes alter this object.
 */
package com.youdao.course.model.discovery;

import com.youdao.course.model.course.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryInfo {

    private List<BannerInfo> bannerList = new ArrayList<BannerInfo>();
    private List<TopicInfo> topicList = new ArrayList<TopicInfo>();
    private List<CourseInfo> courseInfoList = new ArrayList<CourseInfo>();

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public List<CourseInfo> getCourseInfoList() {
        return courseInfoList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }

    public void setCourseInfoList(List<CourseInfo> courseInfoList) {
        this.courseInfoList = courseInfoList;
    }
}
