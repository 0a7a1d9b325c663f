/*
 * Carries the settings for playing a live session. These are camera and screen background strings,
 * camera and screen pull addresses named for RTMP, and a rate set kept as a plain string. Every
 * field is a String that stays null until its setter runs, and no accessor checks or converts a
 * value.
 */
package com.youdao.course.model.live;

public class LiveInfo {

	private String cameraBackground;
	private String pullAddressCameraRtmp;
	private String pullAddressScreenRtmp;
	/**
	 * The rate set is stored as raw text, and this class does not parse it.
	 */
	private String rateSet;
	private String screenBackground;

	public String getCameraBackground() {
		return cameraBackground;
	}
	public void setCameraBackground(String cameraBackground) {
		this.cameraBackground = cameraBackground;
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
	public String getRateSet() {
		return rateSet;
	}
	public void setRateSet(String rateSet) {
		this.rateSet = rateSet;
	}
	public String getScreenBackground() {
		return screenBackground;
	}
	public void setScreenBackground(String screenBackground) {
		this.screenBackground = screenBackground;
	}

}
