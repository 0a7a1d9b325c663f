/*
 * Shows the details of one order, whose id comes from the launching intent. The order is fetched
 * from the server on every resume and on each pull-to-refresh, and the parsed order is bound to
 * the data-binding layout. dealOrder hides the bottom bars and refund panels, then chooses the
 * logistics row, the course rows and the bottom buttons from the order's status and item type.
 * Paid orders also get the refund panel through initRefundView, and unpaid orders get continue-pay
 * and cancel buttons. A new shipping address comes back from the address screen, is sent to the
 * server, and is then followed by a fresh fetch of the order.
 */
package com.youdao.course.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.payment.BasePayActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.DateUtil;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.databinding.ActivityOrderDetailBinding;
import com.youdao.course.fragment.OrderCancelDialogFragment;
import com.youdao.course.listener.PaymentListener;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.course.model.order.OrderCourseModel;
import com.youdao.course.model.order.OrderExpressHistory;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.course.model.order.OrderItemModel;
import com.youdao.course.model.order.RefundCurRecord;
import com.youdao.coursenaive.activity.NaiveActivity;
import com.youdao.tools.DateUtils;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on what BasePayActivity provides: the binding and listener fields, showPaymentWindow and
 * onDismissLoadingDialog. It also overrides the base-class hooks getLayoutId, readIntent,
 * initControls, setListeners and setPaymentListener.
 */
public class OrderDetailActivity extends BasePayActivity {


    /**
     * Extra key that carries the order id. readIntent reads it straight from getExtras(), so the
     * launching intent must carry extras with this key.
     */
    public static final String BUNDLE_ORDER_ID = "bundle_order_id";
    /** 物流行：商品、快递公司、运单号 */
    public static final String EXPRESS = "%s<br/><font color=\"#737373\">%s  运单号：%s</font>";
    private static final String TAG = OrderDetailActivity.class.getSimpleName();

    /**
     * Both fields are set to this activity in initControls. The anonymous listeners use them
     * because there `this` would refer to the listener itself.
     */
    private Context mContext;
    private Activity mActivity;
    private OrderCancelDialogFragment mCancelDialogFragment;
    /**
     * Set once in readIntent. Used in the detail URL, by the cancel dialog and in the
     * address-update URL.
     */
    private String mOrderId;
    /**
     * Replaced by every successful fetch, and null when parsing fails. Click handlers read this
     * field when clicked, so they always act on the most recently fetched order.
     */
    private OrderInfoModel mOrderData;

    private ActivityOrderDetailBinding mBinding;

    @ViewId(R.id.srl_order_detail)
    private SwipeRefreshLayout mRefreshLayout;

    @ViewId(R.id.ll_content_view)
    private View mContentView;

    @ViewId(R.id.ll_package_container)
    private LinearLayout mPackageContainerLayout;

    /**
     * The order's item id, kept so the click handlers can put it into their analytics maps under
     * "courseId".
     */
    private String itemId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        // If the key is missing, mOrderId stays null and the detail URL is built without a usable
        // id.
        mOrderId = intent.getExtras().getString(BUNDLE_ORDER_ID);
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        mBinding = (ActivityOrderDetailBinding) binding;
        // Kept invisible until the first dealOrder call makes it visible, so the empty layout is
        // never shown before data arrives.
        mContentView.setVisibility(View.INVISIBLE);
        initSwipeRefreshLayout();
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Fetches on every resume, not just on create. This way changes made in the refund, express or
     * address screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrder();
    }

    @Override
    protected void setPaymentListener() {
        // Only a successful payment acts. It returns RESULT_OK to the caller and closes this
        // screen. Failure and the order-id callback are ignored.
        listener = new PaymentListener() {
            @Override
            public void onOrderIdReturn(String orderId) {
            }

            @Override
            public void onSucc() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail() {
            }
        };
    }

    /**
     * 获取订单信息服务器命令
     */
    private void getOrder() {
        // With no network, the request is skipped and any spinner started by a pull is stopped,
        // so the spinner is never left running.
        if (!NetWorkUtils.isNetworkAvailable(OrderDetailActivity.this)) {
            Toaster.toast(this, R.string.network_connect_unavailable);
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // The spinner stays on for the whole request, and both the success and the error callback
        // turn it off.
        mRefreshLayout.setRefreshing(true);

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The order id is substituted into the detail URL template.
                return String.format(HttpConsts.URL_ORDER_DETAIL, mOrderId);
            }

            @Override
            public Map<String, String> getHeaders() {
                // Sends the logged-in user's cookie header so the server can identify whose order
                // this is.
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                // The loading dialog and the spinner are cleared before the result is checked.
                // They stop even when the server reports an error code.
                onDismissLoadingDialog();
                mRefreshLayout.setRefreshing(false);
                // HttpResultFilter decides whether the payload counts as success. Only
                // onHttpSuccess passes the data on. The error path does nothing, so the previously
                // shown order stays on screen.
                HttpResultFilter.checkHttpResult(mContext, s, new HttpResultFilter.OnHttpResultListener() {
                    @Override
                    public void onHttpError(int errorCode, String msg) {
                    }

                    @Override
                    public void onHttpSuccess(final String data) {
                        dealOrder(data);
                    }
                });
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network-level failure only shows its message. Any content already displayed is
                // left as it was.
                Toaster.toast(mContext, volleyError.getMessage());
                onDismissLoadingDialog();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 网络数据返回处理
     *
     * @param data
     */
    private void dealOrder(final String data) {
        // Reset before every bind because dealOrder runs again on each refresh. Without this, a
        // bar shown for the old status (for example the unpaid bar) would stay visible after the
        // order became paid.
        mBinding.llBottomBtnUnpay.setVisibility(View.GONE);
        mBinding.llBottomBtnPay.setVisibility(View.GONE);
        mBinding.llLookRefundDetail.setVisibility(View.GONE);
        mBinding.llRefundCurrentContainer.setVisibility(View.GONE);

        // If parsing fails this is null. Nothing is bound, but the content view is still made
        // visible at the end.
        mOrderData = YJson.getObj(data, OrderInfoModel.class);
        if (mOrderData != null) {
            mBinding.setOrder(mOrderData);

            itemId = mOrderData.getItemId();
            // The sub-status line appears only for a paid order whose logistics status is past
            // READYING. The READYING branch below hides it again.
            if (mOrderData.getStatus().equals(OrderInfoModel.OrderStatus.PAID)
                    && !mOrderData.getLogisticsStatus().equals(OrderInfoModel.LogisticsStatus.READYING)) {
                mBinding.tvOrderSubStatus.setVisibility(View.VISIBLE);
            }
            // 如果有物流情况动态显示
            if (mOrderData.getLogisticsCurrent() != null) {
                // The row shows the status text and the update time of the list's first entry.
                OrderExpressHistory history = mOrderData.getLogisticsCurrent().get(0);
                mBinding.tvCurrentAddress.setText(history.getStatusTxt());
                mBinding.tvCurrentTime.setText(DateUtils.getSimpleDate(history.getUpdateTime()));
                // A tap logs the event and opens the express screen, passing the raw response JSON
                // rather than the parsed model.
                mBinding.llExpressContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,String> logMap = new HashMap<>();
                        logMap.put("courseId",itemId);
                        YDCommonLogManager.getInstance().logWithActionName(mActivity,"OrderPageLogisticsNews",logMap);
                        IntentManager.startOrderExpressActivity(mContext, data);
                    }
                });
            } else if (mOrderData.getLogisticsStatus().equals(OrderInfoModel.LogisticsStatus.READYING)) {
                mBinding.tvOrderSubStatus.setVisibility(View.GONE);
                mBinding.tvCurrentAddress.setText(getResources().getString(R.string.order_status_ready));
                mBinding.tvCurrentTime.setText(DateUtils.getSimpleDate(mOrderData.getPayTime()));
                mBinding.ivArrow.setVisibility(View.GONE);
            } else {
                mBinding.llExpressContainer.setVisibility(View.GONE);
                mBinding.dividerBlowExpress.setVisibility(View.GONE);
            }

            // Opens the address manager for a result under REQUEST_CODE_ADDRESSSET and passes the
            // current address along. onActivityResult handles the reply.
            mBinding.tvAddressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("courseId", itemId);
                    YDCommonLogManager.getInstance().logWithActionName(mActivity, "OrderPageAddressModifyBtn", logMap);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.course.address.info", mOrderData.getAddress());
                    IntentManager.startAddressManagerActivityForResult(mActivity,
                            2, REQUEST_CODE_ADDRESSSET, bundle);

                }
            });
            // Cleared first because this runs on every refresh. Without it the course rows would
            // pile up on each fetch.
            mPackageContainerLayout.removeAllViews();
            // A COURSE order adds one row built from the order, including its pay price. A PACKAGE
            // order adds one row per contained course, without a price. Other item types add no
            // rows.
            switch (mOrderData.getItemType()) {
                case COURSE:
                    mPackageContainerLayout.addView(getCourseView(mOrderData));
                    break;
                case PACKAGE:
                    List<OrderCourseModel> packageCourts = mOrderData.getItem().getCourses();
                    for (OrderCourseModel courseModel : packageCourts) {
                        mPackageContainerLayout.addView(getCourseView(courseModel, mOrderData.getStatus()));
                    }
                    break;
            }

            mBinding.btnContactService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the customer-service client through IntentManager.
                    IntentManager.startQiYuClient(mActivity);
                }
            });

            // 动态设置按钮状态
            switch (mOrderData.getStatus()) {
                // A paid order shows the paid bar. The logistics button is hidden when there is no
                // current logistics entry, and initRefundView sets up the refund and after-sale
                // views.
                case PAID:
                    mBinding.llBottomBtnPay.setVisibility(View.VISIBLE);
                    if (mOrderData.getLogisticsCurrent() == null) {
                        mBinding.btnLogistic.setVisibility(View.GONE);
                    }
                    mBinding.btnLogistic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> logMap = new HashMap<>();
                            logMap.put("courseId", itemId);
                            YDCommonLogManager.getInstance().logWithActionName(mActivity, "OrderPageLogisticsTrackingBtn", logMap);
                            IntentManager.startOrderExpressActivity(mActivity, data);
                        }
                    });
                    initRefundView(mOrderData);
                    break;
                // An unpaid order shows continue-pay and cancel. Continue-pay calls
                // showPaymentWindow with the current order, and a successful payment finishes the
                // screen through the payment listener.
                case UNPAID:
                    mBinding.llBottomBtnUnpay.setVisibility(View.VISIBLE);
                    mBinding.btnContinuePay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentWindow(mOrderData);
                        }
                    });

                    mBinding.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the dialog only when it has not been created yet or is not
                            // currently added, so repeated taps cannot stack two copies. The
                            // fragment instance is reused across taps.
                            if (mCancelDialogFragment == null || (!mCancelDialogFragment.isAdded())) {
                                // The network is checked before the dialog appears, so an offline
                                // tap only shows a toast.
                                if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                                    Toaster.toast(mActivity, R.string.network_connect_unavailable);
                                    return;
                                }
                                if (mCancelDialogFragment == null) {
                                    mCancelDialogFragment = new OrderCancelDialogFragment();
                                }
                                mCancelDialogFragment.setOrderId(mOrderId);
                                mCancelDialogFragment.setUpdateListener(new OrderCancelDialogFragment.UpdateListener() {
                                    @Override
                                    public void update() {
                                        // After a cancel succeeds, the local model's status is
                                        // updated, the caller gets OrderActivity.CANCEL_ORDER as
                                        // the result, and the screen closes.
                                        mOrderData.setStatus(12);
                                        setResult(OrderActivity.CANCEL_ORDER);
                                        finish();
                                    }
                                });
                                mCancelDialogFragment.show(getSupportFragmentManager(), OrderCancelDialogFragment.TAG);
                            }
                        }
                    });
                    break;
                // Any other status repeats the initial reset, so no action bar or refund-detail
                // link is shown.
                default:
                    mBinding.llBottomBtnUnpay.setVisibility(View.GONE);
                    mBinding.llBottomBtnPay.setVisibility(View.GONE);
                    mBinding.llLookRefundDetail.setVisibility(View.GONE);
                    break;
            }
        }
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 填写退款信息面板
     *
     * @param orderData
     */
    private void initRefundView(final OrderInfoModel orderData) {
        // Three paths depend on the current refund record's status. Any status other than 2 or -1
        // shows the progress panel and hides the express row. Status 2 shows the rejection tip
        // unless it was already dismissed. Anything else, including no record, shows neither. The
        // after-sale button and the refund amount are set up in every case.
        if (orderData.getCurRefundRecord() != null && orderData.getCurRefundRecord().status != 2
                && orderData.getCurRefundRecord().status != -1) {

            // While a refund record is shown, it takes the place of the logistics row.
            mBinding.llExpressContainer.setVisibility(View.GONE);

            final RefundCurRecord record = orderData.getCurRefundRecord();
            mBinding.llLookRefundDetail.setVisibility(View.VISIBLE);
            mBinding.tvLookRefundDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refund-detail web page is built from REFUND_DETAIL and the order id. The
                    // whole progress container below opens the same page.
                    String url = String.format(HttpConsts.REFUND_DETAIL, orderData.getOrderId());
                    IntentManager.startWebviewActivity(OrderDetailActivity.this, url);
                }
            });

            mBinding.tvRefundCurrentTitle.setText(OrderRefundActivity.getRecordStatus(this, record.status));
            mBinding.tvRefundCurrentTime.setText(DateUtil.getDateTime(record.updateTime));
            // The description line is hidden when the status has no description text, so no empty
            // line is left.
            if (StringUtils.isEmpty(OrderRefundActivity.getRecordDescStatus(this, record.status))) {
                mBinding.tvRefundCurrentStatus.setVisibility(View.GONE);
            } else {
                mBinding.tvRefundCurrentStatus.setVisibility(View.VISIBLE);
                mBinding.tvRefundCurrentStatus.setText(OrderRefundActivity.getRecordDescStatus(this, record.status));
            }
            mBinding.llRefundCurrentContainer.setVisibility(View.VISIBLE);
            mBinding.llRefundCurrentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("courseId", orderData.getItemId());
                    logMap.put("status", orderData.getRefundStatusTxt());
                    YDCommonLogManager.getInstance().logWithActionName(OrderDetailActivity.this, "RefundPlanBtn", logMap);
                    IntentManager.startWebviewActivity(OrderDetailActivity.this, String.format(HttpConsts.REFUND_DETAIL, orderData.getOrderId()));
                }
            });
        }else if(orderData.getCurRefundRecord() !=null && orderData.getCurRefundRecord().status ==2 && !PreferenceUtil.getBoolean(String.valueOf(orderData.getCurRefundRecord().id),false)){
            /**
             * 退款被拒绝原因
             */
            mBinding.tvRefundRejectReason.setText(getString(R.string.order_reject_reason));
            mBinding.rlRejectedReason.setVisibility(View.VISIBLE);
            // The tip is shown only while the preference keyed by the record id is false. Closing
            // the tip writes true, so each rejected record's tip is shown until the user dismisses
            // it once.
            mBinding.ivTipsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBinding.rlRejectedReason.setVisibility(View.GONE);
                    PreferenceUtil.putBoolean(String.valueOf(orderData.getCurRefundRecord().id),true);
                }
            });
        }
        // The button passes the whole order model to the refund screen and logs the tap with the
        // item id.
        mBinding.btnAftersale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> logMap = new HashMap<>();
                logMap.put("courseId", orderData.getItemId());
                YDCommonLogManager.getInstance().logWithActionName(OrderDetailActivity.this, "RefundBtn", logMap);
                IntentManager.startOrderRefundActivity(OrderDetailActivity.this, orderData);
            }
        });
        // The amount row appears only when the refund amount is above zero. Otherwise INVISIBLE
        // keeps its space in the layout instead of collapsing it.
        if (orderData.getDetail() != null && orderData.getDetail().refundAmount > 0) {
            mBinding.llRefundDetail.setVisibility(View.VISIBLE);
            mBinding.tvRefundDetail.setText("￥" + orderData.getDetail().refundAmount);
        } else {
            mBinding.llRefundDetail.setVisibility(View.INVISIBLE);
        }
    }

    private void initRefundRejectedView() {

    }

    /**
     * 单课程布局加载器
     *
     * @param orderData 订单信息
     * @return view
     */
    private View getCourseView(final OrderInfoModel orderData) {
        // Inflated against the container with attachToRoot false, so the container's layout params
        // apply but the caller still has to add the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_course_item, mPackageContainerLayout, false);
        OrderItemModel itemModel = orderData.getItem();
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_course_cet_label);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_course_title);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_order_course_time);
        TextView tvTeacher = (TextView) view.findViewById(R.id.tv_order_teacher_name);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_course_price);

        // The label shows only for a category with a non-empty name. The title is then formatted
        // with a template chosen by the name's length. A two-character name picks
        // order_title_4_space, three picks order_title_6_space and four picks order_title_8_space.
        // Any other length falls back to order_title_6_space.
        if (itemModel.getCourseCategory() != null) {
            String name = itemModel.getCourseCategory().getCategoryName();
            if (!StringUtils.isEmpty(name)) {
                tvLabel.setText(itemModel.getCourseCategory().getCategoryName());
                tvLabel.setVisibility(View.VISIBLE);
                String titleModel;
                switch (name.length()) {
                    case 2:
                        titleModel = mActivity.getResources().getString(R.string.order_title_4_space);
                        break;
                    case 3:
                        titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                        break;
                    case 4:
                        titleModel = mActivity.getResources().getString(R.string.order_title_8_space);
                        break;
                    default:
                        titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                        break;
                }
                tvTitle.setText(String.format(titleModel, itemModel.getCourseTitle()));
            } else {
                tvLabel.setVisibility(View.GONE);
                tvTitle.setText(itemModel.getCourseTitle());
            }

        } else {
            tvLabel.setVisibility(View.GONE);
            tvTitle.setText(itemModel.getCourseTitle());
        }

        tvTime.setText(itemModel.showTimeInOrderAdapter());
        tvTeacher.setText(itemModel.showTeacherInOrderAdapter());
        // Only single-course rows show a price, which is the order's pay price placed into the
        // order_pay_price format.
        tvPrice.setText(String.format(getResources()
                .getString(R.string.order_pay_price), orderData.getPayPrice()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseDetailActivity(orderData);
            }
        });
        // Gives the row the list selector background so it shows press feedback.
        view.setBackgroundResource(R.drawable.list_item_selector);
        return view;
    }

    /**
     * 套餐布局加载器
     *
     * @param courseModel 套餐课程信息
     * @return view
     */
    private View getCourseView(final OrderCourseModel courseModel, final OrderInfoModel.OrderStatus status) {
        // Same row layout as the single-course version, but no price is set and the title is drawn
        // in the lighter text color.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_order_course_item, mPackageContainerLayout, false);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_course_cet_label);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_course_title);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_order_course_time);
        TextView tvTeacher = (TextView) view.findViewById(R.id.tv_order_teacher_name);

        // The category is read without a null check, so every course in a package must have a
        // course category.
        String name = courseModel.getCourseCategory().getCategoryName();
        if (!StringUtils.isEmpty(name)) {
            tvLabel.setText(courseModel.getCourseCategory().getCategoryName());
            tvLabel.setVisibility(View.VISIBLE);

            String titleModel;
            // Uses the same length-to-template mapping as the single-course row.
            switch (name.length()) {
                case 2:
                    titleModel = mActivity.getResources().getString(R.string.order_title_4_space);
                    break;
                case 3:
                    titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                    break;
                case 4:
                    titleModel = mActivity.getResources().getString(R.string.order_title_8_space);
                    break;
                default:
                    titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                    break;
            }
            tvTitle.setText(String.format(titleModel, courseModel.getCourseTitle()));

        } else {
            tvLabel.setVisibility(View.GONE);
            tvTitle.setText(courseModel.getCourseTitle());
        }

        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.order_text_light_black));
        tvTime.setText(courseModel.showTimeInOrderAdapter());
        tvTeacher.setText(courseModel.showTeacherInOrderAdapter());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order's status, passed in from dealOrder, decides which detail page opens.
                startCourseDetailActivity(courseModel, status);
            }
        });
        view.setBackgroundResource(R.drawable.list_item_selector);
        return view;
    }

    /**
     * 跳转至课程详情页面
     */
    private void startCourseDetailActivity(OrderInfoModel infoModel) {
        // The native course detail opens for a paid order that has no current refund record or
        // one whose status is other than 3. Any other order opens the naive detail page.
        if (infoModel.getStatus() == OrderInfoModel.OrderStatus.PAID && (infoModel.getCurRefundRecord() == null || infoModel.getCurRefundRecord().status != 3)) {
            // Opens the native course detail by the order's item id.
            IntentManager.startCourseDetailActivity(mContext, infoModel.getItemId());
        } else {
            String s = HttpConsts.COURSE_DETAIL_WAP + infoModel.getItemId();
            // Opens the naive detail page for the same item id.
            NaiveActivity.startNaiveDetailPage(this, infoModel.getItemId());
        }
    }

    /**
     * 跳转至课程详情页面
     *
     * @param courseModel 单课程信息 对应套餐详情
     */
    private void startCourseDetailActivity(OrderCourseModel courseModel, OrderInfoModel.OrderStatus status) {
        // For a course inside a package, only the order status decides which page opens. The
        // refund record is not consulted.
        if (status == OrderInfoModel.OrderStatus.PAID) {
            IntentManager.startCourseDetailActivity(mContext, courseModel.getCourseId());
        } else {
            String s = HttpConsts.COURSE_DETAIL_WAP + courseModel.getCourseId();
            NaiveActivity.startNaiveDetailPage(this, courseModel.getCourseId());
        }
    }

    //自定义请求码
    private static final int REQUEST_CODE_ADDRESSSET = 0x37;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 处理用户添加邮寄地址返回的事件 */
        if (resultCode == RESULT_OK) {
            // Only the address request code is handled, and only for RESULT_OK. Cancelled or
            // unrelated results are ignored.
            switch (requestCode) {
                case REQUEST_CODE_ADDRESSSET:
                    Bundle bundle = data.getExtras();
                    // The address comes back under "com.course.address", a different key from the
                    // "com.course.address.info" used when sending it.
                    ShippingAddressInfo addressInfo = (ShippingAddressInfo) bundle.get("com.course.address");
                    //提交添加请求服务器命令
                    modifyAddress(addressInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the chosen address for this order. On success it fetches the order again so the new
     * address shows. On failure it shows and logs the error.
     */
    public void modifyAddress(final ShippingAddressInfo addressInfo) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                String s = null;
                try {
                    // The address is serialised to JSON and URL-encoded as UTF-8. JSON braces,
                    // quotes and spaces are not valid in a URL as they are.
                    s = URLEncoder.encode(YJson.getString(addressInfo, ShippingAddressInfo.class), "UTF-8");
                    // Both the order id and the encoded address are substituted into the
                    // set-address URL template.
                    s = String.format(HttpConsts.URL_ORDER_SET_ADDRESS, mOrderId, s);
                    Logcat.d("jdoe-url", s);
                } catch (Exception e) {
                    e.printStackTrace();
                    s = null;
                }
                return s;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                Logcat.d(TAG, s);
                onDismissLoadingDialog();
                // Fetches the order again, which also turns the refresh spinner on and off around
                // the request.
                getOrder();
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toaster.toast(mActivity, volleyError.getMessage());
                Logcat.e(TAG, volleyError.getMessage());
                onDismissLoadingDialog();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // Clears the toolbar title so only what the layout binds appears.
        mBinding.toolbar.setTitle("");

        // The spinner cycles through these four colors while it is refreshing.
        int[] mColorRes = new int[]{
                ContextCompat.getColor(this, R.color.refresh_1),
                ContextCompat.getColor(this, R.color.refresh_2),
                ContextCompat.getColor(this, R.color.refresh_3),
                ContextCompat.getColor(this, R.color.refresh_4)
        };
        mRefreshLayout.setColorSchemeColors(mColorRes);
        // A pull calls getOrder. When offline, getOrder turns the spinner off right away instead
        // of sending a request.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrder();
            }
        });
    }
}
