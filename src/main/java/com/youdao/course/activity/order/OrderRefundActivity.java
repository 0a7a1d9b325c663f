/*
 * Shows the order passed in the refundOrderInfo extra and the status of its current refund record.
 * Tapping the apply button opens the refund detail web page for that order id and closes this
 * screen. initControls relies on readIntent having filled order, and it finishes at once when no
 * order came in. The two static helpers turn a refund status code into display text.
 */
package com.youdao.course.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.order.OrderInfoModel;

/**
 * 申请退款：显示订单，退款申请在退款页面里提交
 */
public class OrderRefundActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(R.id.tv_refund_order_id)
    private TextView orderIdView;

    @ViewId(R.id.tv_refund_status)
    private TextView statusView;

    @ViewId(R.id.btn_refund_apply)
    private TextView applyButton;

    /**
     * Null when the intent carries no refundOrderInfo extra.
     */
    private OrderInfoModel order;

    /**
     * 退款状态：0 已提交，1 审核通过、退款中，2 已退款，3 被拒绝，4 已撤销
     */
    public static String getRecordStatus(Context context, int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.refund_status_submitted);
            case 1:
                return context.getString(R.string.refund_status_refunding);
            case 2:
                return context.getString(R.string.refund_status_refunded);
            case 3:
                return context.getString(R.string.refund_status_rejected);
            case 4:
                return context.getString(R.string.refund_status_cancelled);
            default:
                // Any code outside 0 to 4, for example -1 or 5, gives an empty string instead of
                // an error.
                return "";
        }
    }

    /**
     * 退款状态的说明，没有说明的状态给出空串
     */
    public static String getRecordDescStatus(Context context, int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.refund_desc_submitted);
            case 1:
                return context.getString(R.string.refund_desc_refunding);
            case 3:
                return context.getString(R.string.refund_desc_rejected);
            // Codes 2 and 4 land here as well, so only 0, 1 and 3 get a description.
            default:
                return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void readIntent() {
        order = (OrderInfoModel) getIntent().getSerializableExtra("refundOrderInfo");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.refund_title));
        }
        // Finishing and returning keeps the lines below from reading a null order. The toolbar
        // title above is still set.
        if (order == null) {
            finish();
            return;
        }
        orderIdView.setText(order.getOrderId());
        // With no current refund record, the status view keeps whatever text the layout gave it.
        if (order.getCurRefundRecord() != null) {
            statusView.setText(getRecordStatus(this, order.getCurRefundRecord().status));
        }
    }

    @Override
    protected void setListeners() {
        applyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The order id is formatted into the REFUND_DETAIL template. Calling finish right after
        // starting the page takes this screen off the back stack, so going back from the web page
        // skips it.
        IntentManager.startWebviewActivity(this, String.format(HttpConsts.REFUND_DETAIL, order.getOrderId()));
        finish();
    }
}
