/*
 * Wraps a list of categories, and its toString joins their names.
 */
package com.youdao.course.model.course;

import java.util.List;

/**
 * @ClassName CourseCategoryList.java
 * @about 分类列表
 */
public class CourseCategoryList {

	private List<CourseCategory> data;//数据

	public List<CourseCategory> getData() {
		return data;
	}

	public void setData(List<CourseCategory> data) {
		this.data = data;
	}
	
	@Override
	public String toString() {
		String str="";
	 if(data==null||data.size()==0)
		 return str;
	 // Each name gets a trailing space, so names A and B give "A B "; null or empty data returned
	 // "" above.
	 for(CourseCategory category:data){
		 str +=category.getName()+" ";
	 }
		return str;
	 }
	
}
