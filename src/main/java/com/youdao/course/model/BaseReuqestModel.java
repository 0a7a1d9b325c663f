/*
 * Base response holder: an integer result code plus the unparsed JSON payload string.
 */
package com.youdao.course.model;

/**
 * @ClassName BaseReuqestModel.java
 * @about 网络请求返回基类
 */
public class BaseReuqestModel {

	/**
	 * 请求响应code，0代表成功，其它都代表失败
	 */
	private int issucc;

	/**
	 * 返回值json
	 */
	private String value;

	public int getIssucc() {
		return issucc;
	}

	public void setIssucc(int issucc) {
		this.issucc = issucc;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return 请求是否成功
	 */
	public boolean requestSucc() {
		// An unset code defaults to 0, so it reads as success.
		return issucc == 0;
	}
}
