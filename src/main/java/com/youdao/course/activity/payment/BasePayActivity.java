/*
 * Base for payment screens. Each subclass supplies a PaymentListener, which this class passes to a
 * full-screen payment popup and also calls with onFail when the Huawei service connection fails,
 * after dismissing the loading dialog.
 */
package com.youdao.course.activity.payment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.api.ConnectionResult;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.listener.PaymentListener;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.course.view.payment.PaymentPopWindow;

/**
 * 支付页面基类：子类在 setPaymentListener 里给出支付结果回调，showPaymentWindow 弹出支付方式选择
 */
public abstract class BasePayActivity extends BaseBindingActivity {

    protected PaymentListener listener;

    protected PaymentPopWindow paymentPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setPaymentListener runs before super.onCreate, so listener is already set before any
        // step of the base class's creation can reach it.
        setPaymentListener();
        super.onCreate(savedInstanceState);
    }

    protected abstract void setPaymentListener();

    /**
     * 继续支付一个未付款的订单
     */
    public void showPaymentWindow(OrderInfoModel order) {
        View popupView = getLayoutInflater().inflate(R.layout.pop_window_payment, null);
        // Each call builds a new popup and overwrites the field, so only the latest popup stays
        // referenced.
        paymentPopWindow = new PaymentPopWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The listener handed over is whatever setPaymentListener assigned. It is null if a
        // subclass never set it.
        paymentPopWindow.initData(this, order, listener);
        paymentPopWindow.setAnimationStyle(R.style.PopupAnimation);
        paymentPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 华为支付服务连接失败，本次支付按失败处理
     */
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The loading dialog is dismissed even when no listener is set.
        onDismissLoadingDialog();
        if (listener != null) {
            listener.onFail();
        }
    }
}
