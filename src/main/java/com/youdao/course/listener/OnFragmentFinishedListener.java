/*
 * Callback that receives the index of a finished fragment.
 */
package com.youdao.course.listener;

public interface OnFragmentFinishedListener {

	public void onFragmentFinished(int index);
}
