package com.youdao.ydliveplayer.model.course;

/**
 * The lesson the live room shows, as the lesson info request returns it: titles, state, times
 * and the downloadable video.
 */
public class CourseInfoModel {

    private String title;
    private String subTitle;
    private String courseTitle;
    private int status;
    private long startTime;
    private long endTime;
    private String liveId;
    private VideoModel video;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public VideoModel getVideo() {
        return video;
    }

    public void setVideo(VideoModel video) {
        this.video = video;
    }
}
