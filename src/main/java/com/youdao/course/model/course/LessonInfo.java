/*
 * Serializable record of one lesson inside a course, keyed by string course, lesson and sub-lesson
 * ids plus an int id, carrying titles, video and attachment locations, start timestamp, season
 * data, a status code, an attached download record and a selection flag. Accessors copy values in
 * and out unchanged, and isLive is the only derived value.
 */
package com.youdao.course.model.course;

import com.youdao.course.model.download.CourseDownload;

import java.io.Serializable;

public class LessonInfo implements Serializable {
	
	/**
	 * Fixed so saved lesson objects still deserialize after compatible class changes; changing it
	 * makes old serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8859080142479533848L;

	private int id;
	
	private String courseId; //课程id
	
	private String lessonId; //课时id
	
	private String subLessonId; //小课id
	
	private String attachment;// 附件路径

	/**
	 * Duration is kept as text, not a number, so any arithmetic on it needs parsing first.
	 */
	private String duration;// 视频时长
	
	private String lessonTitle;// 课时标题
	
	private long startTime;//课时开始时间 时间戳
	
	private int status;//状态 1 live
	
	private String subLessonTitle;//小课标题
	
	
	private String videoUrl;//视频链接
	
	private int subLesson;//小课编号
	
	private int schedule;//第几季
	
	private int scheduleId;//第几季id
	
	private String scheduleTitle;//第几季标题
	
    /**
     * Serialized along with the lesson, so a non-null value must itself be Serializable or writing
     * the lesson throws NotSerializableException.
     */
    private CourseDownload recordInfo;
	
	/**
	 * Plain flag defaulting to false; its getter is named getDownloadChecked, not
	 * isDownloadChecked.
	 */
	private boolean downloadChecked;

	public String getLessonId() {
		return lessonId;
	}

	public String getSubLessonId() {
		return subLessonId;
	}

	public String getAttachment() {
		return attachment;
	}

	public String getDuration() {
		return duration;
	}

	public String getLessonTitle() {
		return lessonTitle;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public void setSubLessonId(String subLessonId) {
		this.subLessonId = subLessonId;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setLessonTitle(String lessonTitle) {
		this.lessonTitle = lessonTitle;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getSubLesson() {
		return subLesson;
	}

	public void setSubLesson(int subLesson) {
		this.subLesson = subLesson;
	}

	public String getSubLessonTitle() {
		return subLessonTitle;
	}

	public void setSubLessonTitle(String subLessonTitle) {
		this.subLessonTitle = subLessonTitle;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getSchedule() {
		return schedule;
	}

	public void setSchedule(int schedule) {
		this.schedule = schedule;
	}
	
	public int getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}
	
	public String getScheduleTitle() {
		return scheduleTitle;
	}

	public void setScheduleTitle(String scheduleTitle) {
		this.scheduleTitle = scheduleTitle;
	}
	
	public CourseDownload getRecordInfo() {
		return recordInfo;
	}

	public void setRecordInfo(CourseDownload recordInfo) {
		this.recordInfo = recordInfo;
	}
	
	public boolean getDownloadChecked() {
		return downloadChecked;
	}

	public void setDownloadChecked(boolean downloadChecked) {
		this.downloadChecked = downloadChecked;
	}
	
	public boolean isLive(){
		// Every status other than 1, including the default 0 of an unset field, counts as not
		// live.
		return status == 1;
	}

}
