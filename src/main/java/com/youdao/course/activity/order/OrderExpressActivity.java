/*
 * Shows the shipments of one order that arrives as a JSON string in the launching intent. The
 * string is read first, then the layout is bound and initView parses the order, binds it and adds
 * one clickable row per shipment. The content stays invisible while rows are built and is shown at
 * the end even if parsing gave no order. Tapping a row opens a web page tracking that shipment.
 */
package com.youdao.course.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.ActivityOrderExpressBinding;
import com.youdao.course.model.order.OrderExpressInfoModel;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.yjson.YJson;

public class OrderExpressActivity extends BaseBindingActivity {

    public static final String BUNDLE_KEY_ORDER = "bundle_key_order_express";

    private ActivityOrderExpressBinding mBinding;
    private Context mContext;
    private String mOrderJson;

    @ViewId(R.id.ll_content_view)
    private View mContentView;
    @ViewId(R.id.ll_express_container)
    private LinearLayout mExpressContainerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_express;
    }

    @Override
    protected void readIntent() {
        // The order is kept as raw JSON here and only parsed in initView.
        mOrderJson = getIntent().getExtras().getString(BUNDLE_KEY_ORDER);
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;

        // Hidden so a half-filled screen is never drawn; initView makes it visible once the rows
        // are added.
        mContentView.setVisibility(View.INVISIBLE);
        mBinding = (ActivityOrderExpressBinding) binding;

        initView();
    }

    @Override
    protected void setListeners() {

    }

    private void initView() {
        final OrderInfoModel order = YJson.getObj(mOrderJson, OrderInfoModel.class);
        if (order != null) {
            mBinding.setOrder(order);
            // Rows are added only when the order is marked as sent by express and carries a
            // shipment list; an empty list adds none.
            if (order.isExpressage() && order.getExpressInfo() != null) {
                for (final OrderExpressInfoModel express : order.getExpressInfo()) {
                    // Passing false keeps the row detached while still taking layout params from
                    // the container; addView attaches it below.
                    View expressView = LayoutInflater.from(mContext).inflate(R.layout.view_order_express, mExpressContainerLayout, false);
                    TextView expressTv = (TextView) expressView.findViewById(R.id.tv_express);
                    // The shared template takes item, company and tracking id in that order, and
                    // Html.fromHtml renders its markup.
                    expressTv.setText(Html.fromHtml(String.format(OrderDetailActivity.EXPRESS,
                            express.getItem(), express.getCompany(), express.getLogisticId())));
                    expressView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is built on each click from the carrier and tracking id of
                            // this row's shipment, captured through the final loop variable.
                            String expressTrackUrl = String.format("http://m.kuaidi100.com/index_all.html?type=%s&postid=%s",
                                    express.getCompany(), express.getLogisticId());
                            IntentManager.startWebviewActivity(OrderExpressActivity.this, expressTrackUrl);
                        }
                    });
                    mExpressContainerLayout.addView(expressView);
                }
            }
        }
        // Reached whether or not the JSON parsed, so an unparseable order shows an empty screen
        // instead of a blank one.
        mContentView.setVisibility(View.VISIBLE);
    }
}
