/*
 * Read-only teacher profile: fields are private with getters only and no setters or constructor,
 * so they are filled by reflection-based deserialization or Java serialization.
 */
package com.youdao.course.model.course;

import java.io.Serializable;

/**
 * @ClassName TeacherInfo.java
 * @about 教师
 */
public class TeacherInfo implements Serializable {

	/**
	 * Fixed so serialized teachers keep deserializing after compatible class edits.
	 */
	private static final long serialVersionUID = 1298813357710498379L;
	
	private int teacherId;//教师唯一标识
	private String name;//教师名字
	private String imgUrl;//教师照片
	private String description;//教师描述信息
	private String encourage;//教师学习鼓励
	private String detailUrl;//教师个人主页

	public int getTeacherId() {
		return teacherId;
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getEncourage() {
		return encourage;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

}
