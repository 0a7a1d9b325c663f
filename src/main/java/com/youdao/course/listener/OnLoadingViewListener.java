/*
 * Callbacks to show a loading dialog, optionally with hint text, and dismiss it.
 */
package com.youdao.course.listener;

public interface OnLoadingViewListener {

	public void onShowLoadingDialog();

	public void onShowLoadingDialog(String hints);

	public void onDismissLoadingDialog();
}
