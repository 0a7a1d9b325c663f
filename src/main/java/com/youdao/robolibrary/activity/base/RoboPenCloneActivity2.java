/*
 * Base activity for pen screens on top of RobotPenActivity. It keeps itself as mContext and owns
 * one modal loading dialog that is reused and dismissed in onDestroy. The pen command methods at
 * the end have empty bodies here, so on a screen that does not override one, the call does
 * nothing.
 */
package com.youdao.robolibrary.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import cn.robotpen.pen.callback.RobotPenActivity;

import com.youdao.robolibrary.R;

/**
 * 笔相关页面的基类：绑定笔服务（getPenServiceBinder，连上后回调 onServiceConnected），
 * 笔的各个回调由子类按需覆盖；另有加载框
 */
public abstract class RoboPenCloneActivity2 extends RobotPenActivity {

    protected Context mContext;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissLoading();
        super.onDestroy();
    }

    public void startLoading() {
        startLoading(getString(R.string.book_loading));
    }

    public void startLoading(String text) {
        // Showing a dialog on a finishing activity can fail once its window is gone, so the
        // request is dropped.
        if (isFinishing()) {
            return;
        }
        // Created once and then reused, so later calls only change the message; it cannot be
        // cancelled, so only dismissLoading hides it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // The pen service commands below are answered by the device through the matching *CallBack
    // methods; screens that offer them override these.

    public void setSyncPassWordWithOldPassWord(String oldPassword, String newPassword) {
    }

    public void opneReportedData() {
    }

    public void closeReportedData() {
    }

    public void cleanDeviceDataWithType(int type) {
    }

    public void startSyncNoteWithPassWord(String password) {
    }
}
