/*
 * The contract for a lesson list on the download screen: the host reads the chosen lessons with
 * getDownloadList, drives select-all and select-none, and learns of selection changes through the
 * Handler it sets.
 */
package com.youdao.course.activity.base;

import android.os.Handler;

import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.course.model.course.LessonInfo;

import java.util.ArrayList;

/**
 * 课程下载页中一个可选择课时的列表。选择变化通过 setSelectionHandler 给出的 Handler 通知。
 */
public abstract class DownloadBaseFragment extends BaseFragment {

    protected boolean isBuy;

    protected void onIsBuySet(boolean isBuy) {
    }

    public abstract ArrayList<LessonInfo> getDownloadList();

    public abstract void selectAll();

    public abstract void unSelectAll();

    public abstract void setSelectionHandler(Handler handler);

    public abstract boolean isAllSelected();

    public abstract boolean hasSelected();
}
