/*
 * Carries the data returned for one live session. It holds stream addresses, backgrounds, the chat
 * room id, the title, the user's id, nickname and avatar, and flags for teaching, free course and
 * video. Every member is a plain field with a matching getter and setter, with no checks or
 * conversions. String fields start null, booleans start false, and isVideo starts at 0 until set.
 */
package com.youdao.course.model.live;

public class ValidateInfo {

	/**
	 * The camera and screen backgrounds pair up in the same way as in LiveInfo.
	 */
	private String cameraBackground;

	/**
	 * The record URLs are kept apart from the pull addresses below, so the record and playback
	 * addresses can differ.
	 */
	private String recordCameraRtmpUrl;
	private String recordScreenRtmpUrl;
	/**
	 * There are four pull addresses, one for each pairing of camera or screen with the HLS or RTMP
	 * form named in the field.
	 */
	private String pullAddressCameraHls;
	private String pullAddressCameraRtmp;
	private String pullAddressScreenRtmp;
	private String pullAddressScreenHls;
	private String screenBackground;
	private String rateSet;
	/**
	 * This is the id of the session's chat room, stored as text.
	 */
	private String chatRoomID;

	private String title;
	private String userAvatar;
	private String userId;
	private String userNickName;
    /**
     * The getter is isTeachingNow, and the setter is setTeachingNow.
     */
    private boolean teachingNow;
    private String sshVideoUrl;
	/**
	 * The accessors are isFreeCourse and setFreeCourse, which drop the "is" prefix of the field
	 * name in the setter.
	 */
	private boolean isFreeCourse;

	/**
	 * This flag is an int, not a boolean. The class places no range on it, so any int given to
	 * setIsVideo is stored as is.
	 */
	private int isVideo;

	public String getTitle() {
		return title;
	}
	public boolean isTeachingNow() {
		return teachingNow;
	}
	public void setTeachingNow(boolean teachingNow) {
		this.teachingNow = teachingNow;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}


	public String getCameraBackground() {
		return cameraBackground;
	}
	public void setCameraBackground(String cameraBackground) {
		this.cameraBackground = cameraBackground;
	}
	public String getRecordCameraRtmpUrl() {
		return recordCameraRtmpUrl;
	}
	public void setRecordCameraRtmpUrl(String recordCameraRtmpUrl) {
		this.recordCameraRtmpUrl = recordCameraRtmpUrl;
	}
	public String getRecordScreenRtmpUrl() {
		return recordScreenRtmpUrl;
	}
	public void setRecordScreenRtmpUrl(String recordScreenRtmpUrl) {
		this.recordScreenRtmpUrl = recordScreenRtmpUrl;
	}
	public String getScreenBackground() {
		return screenBackground;
	}
	public void setScreenBackground(String screenBackground) {
		this.screenBackground = screenBackground;
	}
	public String getPullAddressCameraHls() {
		return pullAddressCameraHls;
	}
	public void setPullAddressCameraHls(String pullAddressCameraHls) {
		this.pullAddressCameraHls = pullAddressCameraHls;
	}
	public String getPullAddressCameraRtmp() {
		return pullAddressCameraRtmp;
	}
	public void setPullAddressCameraRtmp(String pullAddressCameraRtmp) {
		this.pullAddressCameraRtmp = pullAddressCameraRtmp;
	}
	public String getPullAddressScreenRtmp() {
		return pullAddressScreenRtmp;
	}
	public void setPullAddressScreenRtmp(String pullAddressScreenRtmp) {
		this.pullAddressScreenRtmp = pullAddressScreenRtmp;
	}
	public String getPullAddressScreenHls() {
		return pullAddressScreenHls;
	}
	public void setPullAddressScreenHls(String pullAddressScreenHls) {
		this.pullAddressScreenHls = pullAddressScreenHls;
	}

	public String getRateSet() {
		return rateSet;
	}
	public void setRateSet(String rateSet) {
		this.rateSet = rateSet;
	}
	public String getChatRoomID() {
		return chatRoomID;
	}
	public void setChatRoomID(String chatRoomID) {
		this.chatRoomID = chatRoomID;
	}

	public boolean isFreeCourse() {
		return isFreeCourse;
	}
	public void setFreeCourse(boolean freeCourse) {
		isFreeCourse = freeCourse;
	}

	/**
	 * Returns the stored int with no mapping, so 0 also means that setIsVideo was never called.
	 */
	public int getIsVideo() {
		return isVideo;
	}
	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

    /**
     * Like the other string fields, this URL is null until setSshVideoUrl is called.
     */
    public String getSshVideoUrl() {
        return sshVideoUrl;
    }

    public void setSshVideoUrl(String sshVideoUrl) {
        this.sshVideoUrl = sshVideoUrl;
    }
}
