/*
 * Callback for a progress bar's current and maximum progress.
 */
package com.youdao.course.view.progressbar;

public interface OnProgressBarListener {  
    /** 
     * 当进度发生变化时回调
     */  
    void onProgressChange(int current, int max);  
}
