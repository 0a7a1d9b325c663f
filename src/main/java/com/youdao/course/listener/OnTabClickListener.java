/*
 * Callback that receives the index of a clicked tab.
 */
package com.youdao.course.listener;

public interface OnTabClickListener {

	public void onTabClick(int inedx);
}
