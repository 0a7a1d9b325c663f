/*
 * Shows a popup where the user picks Alipay, WeChat or Huawei payment, asks the server to create
 * or resume an order, and hands the server's reply to the chosen payment SDK. The constructor only
 * binds views and builds the Huawei client. One of the initData overloads must run before submit,
 * because it supplies the activity, listener, handler and price. The network reply is parsed and
 * routed to PaymentListener callbacks: Alipay goes through a worker thread and PaymentHandler,
 * WeChat through static fields on WXPayEntryActivity, and Huawei through a client connection that
 * may defer the pay call until onConnected. orderId is shared state, and a non-empty value makes
 * the next submit a resume request.
 */
package com.youdao.course.view.payment;

import android.content.Context;
import android.content.IntentSender;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.payment.BasePayActivity;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HuaweiUtil;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.databinding.PopWindowPaymentBinding;
import com.youdao.course.listener.PaymentListener;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.course.model.alipay.PayResult;
import com.youdao.course.model.base.BaseCourseModel;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.course.model.payment.PaymentInfo;
import com.youdao.course.model.payment.PaymentResultModel;
import com.youdao.course.model.payment.PaymentSubmitModel;
import com.youdao.course.wxapi.WXPayEntryActivity;
import com.youdao.retrofitlib.MyCallback;
import com.youdao.retrofitlib.ResponseError;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PackageUtil;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own Huawei connection callback and failure listener, so connection results come back
 * into onConnected and onConnectionFailed on this window.
 */
public class PaymentPopWindow extends PopupWindow implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    /**
     * These values also serve as payment type codes. Other methods compare against the literals 0,
     * 1 and 2, so renumbering them breaks the mapping to "alipay", "weixin" and "huawei".
     */
    private static final int ALIPAY_GROUP = 0;
    private static final int WEIXIN_GROUP = 1;
    private static final int HUAWEI_GROUP = 2;
    private PopWindowPaymentBinding mBinding;
    private Context mContext;
    /**
     * Holds the group chosen last. initViews sets it at construction, and submit reads it when the
     * button is pressed.
     */
    private int paymentSelection;
    /**
     * Set only by the detailed initData and left null by the order-based one. sendWeiXinPayment
     * checks it for null to decide where the item id comes from.
     */
    private PaymentInfo paymentInfo;
    private String price;
    private String couponId;
    private String couponCode;
    private ShippingAddressInfo address;
    private String comment;
    private BasePayActivity mActivity;
    private PaymentListener listener;
    /**
     * Created fresh in each initData with a weak reference to this window. It lets the Alipay
     * worker thread post its result back to the looper of the thread that called initData.
     */
    private PaymentHandler mHandler;
    /**
     * A non-empty value makes submit send a resume request for this order instead of creating a
     * new one.
     */
    private String orderId;
    /**
     * Reported to analytics as "1" or "0" and copied to WXPayEntryActivity before a WeChat
     * payment.
     */
    private boolean discount;
    private String itemId;
    private HuaweiApiClient mHuaweiApiClient;
    /**
     * Huawei pay data stored when the client was not yet connected; onConnected replays it.
     */
    private PaymentResultModel paymentResultModel;

    /**
     * Passed to startResolutionForResult, so the activity receives the Huawei pay outcome in its
     * activity-result handling under this request code.
     */
    private final int REQ_CODE_PAY = 4001;

    /**
     * mBinding and mContext must be assigned first, because initViews, initListeners and
     * initHuaweiClient all use them. The window accepts touches, including touches outside it, and
     * the adjust-resize mode lets the soft keyboard resize the content.
     */
    public PaymentPopWindow(View contentView, int width,
                            int height, boolean focusable) {
        super(contentView, width, height, focusable);
        mBinding = DataBindingUtil.bind(contentView);
        mContext = contentView.getContext();
        setTouchable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
        initListeners();
        initHuaweiClient();
    }

    private void initViews() {
        // The Huawei row is made visible and preselected only when HuaweiUtil reports support;
        // otherwise Alipay is preselected.
        if (HuaweiUtil.isHuaweiPaySupported()){
            mBinding.huaweiGroup.setVisibility(View.VISIBLE);
            choosePaymentMethod(HUAWEI_GROUP);
        }else {
            choosePaymentMethod(ALIPAY_GROUP);
        }
    }

    /**
     * Prepares a new order and keeps the coupon, address and comment for the submit JSON. In the
     * discount test, a couponCode of "" with a null couponId gives true, because only null is
     * checked for the code; a null couponCode with a couponId of "" gives false.
     */
    public void initData(BasePayActivity activity, PaymentInfo paymentInfo,
            String couponId, String couponCode, String price,
            ShippingAddressInfo address, String comment, PaymentListener listener) {
        this.paymentInfo = paymentInfo;
        this.price = price;
        this.listener = listener;
        this.couponCode = couponCode;
        this.couponId = couponId;
        this.address = address;
        this.comment = comment;
        mActivity = activity;
        mHandler = new PaymentHandler(new WeakReference<>(this));
        mBinding.setPrice(price);
        discount = couponCode != null || !TextUtils.isEmpty(couponId);
        // When the price equals the price_zero string resource, the Huawei row is hidden.
        if (TextUtils.equals(mActivity.getResources().getString(R.string.price_zero),price)){
            mBinding.huaweiGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares to resume an existing order. The order supplies the id, payable price and item id,
     * and the non-empty orderId sends submit down the resume path.
     */
    public void initData(BasePayActivity activity, OrderInfoModel order, PaymentListener listener) {
        orderId = order.getOrderId();
        price = order.getPayPrice();
        itemId = order.getItemId();
        this.listener = listener;
        mActivity = activity;
        mHandler = new PaymentHandler(new WeakReference<>(this));
        mBinding.setPrice(price);
        discount = order.hasCoupon();
        if (TextUtils.equals(mActivity.getResources().getString(R.string.price_zero),price)){
            mBinding.huaweiGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping a group row only changes the selection. Only the submit button sends a request,
     * using whatever paymentSelection holds at that moment.
     */
    private void initListeners() {
        mBinding.icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.alipayGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePaymentMethod(ALIPAY_GROUP);
            }
        });
        mBinding.weixinPayuGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePaymentMethod(WEIXIN_GROUP);
            }
        });
        mBinding.huaweiGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePaymentMethod(HUAWEI_GROUP);
            }
        });
        mBinding.btnPaymentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPayment();
            }
        });
    }

    private void initHuaweiClient() {
        //创建华为支付客户端实例，连接成功回调onConnected，失败回调onConnectionFailed
        mHuaweiApiClient = new HuaweiApiClient.Builder(mContext)
                .addApi(HuaweiPay.PAY_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    /**
     * Marks exactly one check image as selected and records the type. For an unknown type no view
     * changes, but the value is still stored.
     */
    private void choosePaymentMethod(int type) {
        switch (type) {
            case ALIPAY_GROUP: {
                mBinding.ivAlipayCheck.setSelected(true);
                mBinding.ivWeixinPayCheck.setSelected(false);
                mBinding.ivHuaweiCheck.setSelected(false);
            }
                break;
            case WEIXIN_GROUP: {
                mBinding.ivAlipayCheck.setSelected(false);
                mBinding.ivWeixinPayCheck.setSelected(true);
                mBinding.ivHuaweiCheck.setSelected(false);
            }
            break;
            case HUAWEI_GROUP: {
                mBinding.ivAlipayCheck.setSelected(false);
                mBinding.ivWeixinPayCheck.setSelected(false);
                mBinding.ivHuaweiCheck.setSelected(true);
            }
            default:
                break;
        }
        paymentSelection = type;
    }

    private void submitPayment() {
        // Resume versus new is decided by orderId alone. For example, after a reply that carries
        // an order id, a second submit sends a resume URL.
        sendPaymentRequest(paymentSelection, !TextUtils.isEmpty(orderId));
    }

    /**
     * Logs the tap to analytics first, so the event is recorded even when the WeChat check or the
     * network check returns early. It then builds the URL and sends an asynchronous request with
     * the user's cookie header.
     */
    private void sendPaymentRequest(final int paymentType, boolean isResume) {
        Map<String, String> map = new HashMap<String, String>();
        String typeString = "";
        // Any other paymentType leaves the logged type as an empty string.
        if (paymentType == 0) {
            typeString = "alipay";
        }
        if (paymentType == 1) {
            typeString = "weixin";
        }
        if (paymentType == 2) {
            typeString = "huawei";
        }
        map.put("vendor", "yingyongbao");
        map.put("type", typeString);
        map.put("discount", discount ? "1" : "0");
        // Resume events take the resource id from the order's itemId; new-order events read
        // paymentInfo, so paymentInfo must be non-null on that path.
        if (isResume) {
            map.put("resourceId", itemId);
            YDCommonLogManager.getInstance().logWithActionName(mContext,
                    "CoursePayContinue", map);
        } else {
            map.put("resourceId", String.valueOf(paymentInfo.getItemId()));
            YDCommonLogManager.getInstance().logWithActionName(mContext,
                    "CoursePayCertain", map);
        }

        // The WeChat-installed check runs before the network check, so a device without WeChat
        // sees that message even when offline.
        if (paymentType == 1
                && !PackageUtil.isInstalled(mContext, Consts.WEIXIN_PACKAGE_NAME)) {
            Toaster.show(mContext, R.string.payment_weixin_not_installed);
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            Toaster.show(mContext, R.string.network_connect_unavailable);
            return;
        }

        // For a new order, the submit model is serialized by YJson and URL-encoded as UTF-8 into
        // priceString, which fills the second slot of the URL template. Resume requests leave it
        // empty and put only orderId into the URL.
        PaymentSubmitModel submitJson = new PaymentSubmitModel();
        String priceString = "";
        if (!isResume) {
            submitJson.setPrice(price);
            submitJson.setItemType(paymentInfo.getItemType());
            submitJson.setMobile(paymentInfo.getMobile());

            if (address != null) {
                submitJson.setAddress(address);
            }
            if (!TextUtils.isEmpty(couponCode)) {
                submitJson.setCouponCode(couponCode);
            }
            if (!TextUtils.isEmpty(couponId)) {
                submitJson.setCouponId(couponId);
            }
            if (!TextUtils.isEmpty(comment)) {
                submitJson.setComment(comment);
            }

            try {
                priceString = URLEncoder.encode(
                        YJson.getString(submitJson, PaymentSubmitModel.class),
                        "UTF-8");
            } catch (Exception e) {
                // If serialization or encoding throws, the model's toString is used without
                // encoding.
                e.printStackTrace();
                priceString = submitJson.toString();
            }
        }

        String url = "";
        // Each branch fills the HttpConsts template for its vendor and appends the Env common
        // info; an unknown type leaves url empty.
        switch (paymentType) {
            case 0: {
                if (isResume) {
                    url = String.format(HttpConsts.ALIPAY_RESUME_URL, orderId) + Env.agent().getCommonInfo();
                } else {
                    url = String.format(HttpConsts.ALIPAY_URL, paymentInfo.getItemId(),
                            priceString) + Env.agent().getCommonInfo();
                }
            }
            break;
            case 1: {
                if (isResume) {
                    url = String.format(HttpConsts.WEIXIN_RESUME_URL, orderId) + Env.agent().getCommonInfo();
                } else {
                    url = String.format(HttpConsts.WEIXIN_PAY_URL,
                            paymentInfo.getItemId(), priceString) + Env.agent().getCommonInfo();
                }
            }
            break;
            case 2: {
                if (isResume) {
                    url = String.format(HttpConsts.HUAWEI_RESUME_URL, orderId) + Env.agent().getCommonInfo();
                } else {
                    url = String.format(HttpConsts.HUAWEI_PAY_URL,
                            paymentInfo.getItemId(), priceString) + Env.agent().getCommonInfo();
                }
            }
            break;
            default:
                break;
        }
        Map<String,String> headers = YDUserManager.getInstance(mContext).getCookieHeader();
        RetrofitManager.getInstance().getResponseToString(url, headers, new MyCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The window is dismissed on every server reply, including failures.
                parsePaymentResult(result, paymentType);
                dismiss();
            }

            @Override
            public void onFail(ResponseError responseError, Throwable throwable) {
                // A network or HTTP failure shows a fixed server-error text, and no listener
                // callback fires.
                Toaster.showMsg(mActivity, "服务器出错。");
                dismiss();
            }
        });
    }

    /**
     * On success with data, records any returned order id and dispatches by paymentType. On
     * failure, status 2 is treated as already paid and calls onSucc. Otherwise, a reply that
     * carries an order id gives onOrderIdReturn then onFail, and any other reply shows the
     * server's error text.
     */
    private void parsePaymentResult(String result, final int paymentType) {
        Logcat.d(toString(), "result : " + result);
        BaseCourseModel<PaymentResultModel> model = YJson.getObj(
                result,
                new TypeToken<BaseCourseModel<PaymentResultModel>>() {
                });
        if (model.isSucc()) {
            final PaymentResultModel paymentModel = model.getData();
            if (paymentModel != null) {
                // orderId is updated here only when a listener is set.
                if (!TextUtils.isEmpty(paymentModel.getOrderId())) {
                    if (listener != null) {
                        listener.onOrderIdReturn(paymentModel.getOrderId());
                        orderId = paymentModel.getOrderId();
                    }
                }
                if (paymentType == 2){
                    hwPay(paymentModel);
                }else if (paymentType == 0){
                    // The Alipay SDK call runs on a separate thread. Its result string is sent
                    // through mHandler so that processing and toasts happen on the handler's
                    // thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(mActivity);
                            // Drops the first four characters of the server result before handing
                            // it to the SDK. For example, "abcdXYZ" becomes "XYZ", and a result
                            // shorter than four characters throws.
                            String paymentString = paymentModel.getResult()
                                    .substring(4);
                            String result = alipay.pay(paymentString, true);
                            // If initData never ran, mHandler is null and the SDK result is
                            // dropped.
                            if (mHandler != null) {
                                Message msg = new Message();
                                msg.what = PaymentHandler.SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }else {
                    // Any type other than 0 or 2 is sent to WeChat.
                    sendWeiXinPayment(paymentModel);
                }
            }
        } else {
            if (model.getStatus() == 2) {
                Toaster.show(mContext, R.string.payment_succ_toast);
                listener.onSucc();
                sendSuccLog();
            } else {
                if (model.getData() != null
                        && !TextUtils.isEmpty(model.getData().getOrderId())) {
                    orderId = model.getData().getOrderId();
                    listener.onOrderIdReturn(orderId);
                    listener.onFail();
                    sendFailLog();
                } else {
                    Toaster.showMsg(mContext, model.getError());
                }
            }
        }
    }

    /**
     * Pays at once when the client is connected. Otherwise it shows a connecting message, stores
     * the model and starts a connection, and onConnected replays the stored pay data.
     */
    private void hwPay(PaymentResultModel paymentModel){
        if (mHuaweiApiClient.isConnected()) {
            asyncCallPay(paymentModel);
        } else {
            Toaster.showMsg(mContext, "正在连接华为移动服务...");
            mHuaweiApiClient.connect();
            this.paymentResultModel = paymentModel;
        }
    }

    /**
     * Declared static so it holds no hidden reference to the window. The weak reference lets a
     * window that has been collected drop the message without error.
     */
    private static class PaymentHandler extends Handler {
        WeakReference<PaymentPopWindow> payWindow;
        private static final int SDK_PAY_FLAG = 1;

        public PaymentHandler(WeakReference<PaymentPopWindow> payWindow) {
            this.payWindow = payWindow;
        }

        @Override
        public void handleMessage(Message msg) {
            // If the window has been collected, the message is ignored.
            if (payWindow.get() != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // PayResult parses the raw string returned by the SDK into status fields.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payWindow.get().processAlipayResult(payResult);
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Status "9000" takes the success path. Other statuses show a toast chosen by code and then
     * call onFail. For example, a status of "123" shows the failure text followed by "：123".
     */
    private void processAlipayResult(PayResult payResult) {
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            // The refresh flag is written before the listener check, so it is set even when no
            // listener exists.
            PreferenceUtil.putBoolean("need_refresh_my_course", true);
            if (listener != null) {
                Toaster.show(mContext, R.string.payment_succ_toast);
                listener.onSucc();
                sendSuccLog();
            }
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(mContext, R.string.confirming_payment_result,
                        Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "4000")) {
                Toast.makeText(mContext, R.string.payment_failed_busy,
                        Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(resultStatus)) {
                    Toast.makeText(mContext, mContext.getText(R.string.alipay_payment_failed) + "：" + resultStatus,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.alipay_payment_failed,
                            Toast.LENGTH_SHORT).show();
                }
            }
            if (listener != null) {
                listener.onFail();
                sendFailLog();
            }
        }
    }

    /**
     * The type is derived from paymentSelection, so a Huawei selection (2) logs an empty type. The
     * resource id comes from itemId when present, and otherwise from paymentInfo.
     */
    private void sendFailLog() {
        Map<String, String> map = new HashMap<String, String>();
        String type = "";
        if (paymentSelection == 0) {
            type = "alipay";
        }
        if (paymentSelection == 1) {
            type = "weixin";
        }
        map.put("vendor", "yingyongbao");
        map.put("type", type);
        if (!TextUtils.isEmpty(itemId)) {
            map.put("resourceId", itemId);
            map.put("discount", discount ? "1" : "0");
        } else {
            map.put("resourceId", String.valueOf(paymentInfo.getItemId()));
            map.put("discount", discount ? "1" : "0");
        }
        YDCommonLogManager.getInstance().logWithActionName(mContext,
                "CoursePayFail", map);
    }

    /**
     * The type field is the constant "alipay" for every caller, including the status-2 path in
     * parsePaymentResult.
     */
    private void sendSuccLog() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vendor", "yingyongbao");
        map.put("type", "alipay");
        if (!TextUtils.isEmpty(itemId)) {
            map.put("resourceId", itemId);
            map.put("discount", discount ? "1" : "0");
        } else {
            map.put("resourceId", String.valueOf(paymentInfo.getItemId()));
            map.put("discount", discount ? "1" : "0");
        }
        YDCommonLogManager.getInstance().logWithActionName(mContext,
                "PaySuccess", map);
    }

    /**
     * WXPayEntryActivity reads the item id, discount flag and listener from static fields, so
     * these must be written before sendReq. On the order-based path, the item id comes from
     * itemId.
     */
    private void sendWeiXinPayment(PaymentResultModel result) {
        if (paymentInfo == null) {
            WXPayEntryActivity.itemID = itemId;
        } else {
            WXPayEntryActivity.itemID = String
                    .valueOf(paymentInfo.getItemId());
        }
        WXPayEntryActivity.discount = discount;
        WXPayEntryActivity.listener = listener;
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // When the pay parameters are missing, only a toast is shown; no request is sent and the
        // listener is not told.
        if (result != null && result.getPayParams() != null) {
            PayReq request = new PayReq();

            // partnerId comes from the result model itself, while the other request fields are
            // copied from its payParams.
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = result.getPartnerid();
            request.prepayId = result.getPayParams().getPrepayid();
            request.packageValue = result.getPayParams().getPackageName();
            request.nonceStr = result.getPayParams().getNoncestr();
            request.timeStamp = result.getPayParams().getTimestamp();
            request.sign = result.getPayParams().getSign();
            msgApi.sendReq(request);
        } else {
            Toaster.showMsg(mContext, mContext.getString(R.string.weixin_payment_params_null));
        }
    }

    @Override
    public void onConnected() {
        // Acts only when hwPay deferred a payment; a connection with no pending model does
        // nothing.
        if (paymentResultModel != null)
            asyncCallPay(paymentResultModel);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Forwarded to the activity, so mActivity must already be set by initData when the
        // connection fails.
        mActivity.onConnectionFailed(connectionResult);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Copies the model into a map and then into the Huawei PayReq. The casts require getSdkChannel
     * to yield an Integer and the other fields to yield Strings; any other type throws
     * ClassCastException. A loading dialog is shown before the pay call and dismissed in the
     * callback.
     */
    private void asyncCallPay(PaymentResultModel paymentModel) {
        //初始化调用SDK支付参数
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", paymentModel.getMerchantId());
        params.put("applicationID",paymentModel.getApplicationID());
        params.put("amount",paymentModel.getAmount());
        params.put("productName",paymentModel.getProductName());
        params.put("productDesc",paymentModel.getProductDesc());
        params.put("requestId",paymentModel.getRequestId());
        params.put("sdkChannel", paymentModel.getSdkChannel());
        params.put("urlver",paymentModel.getUrlver());
        com.huawei.hms.support.api.entity.pay.PayReq payReq = new com.huawei.hms.support.api.entity.pay.PayReq();
        payReq.productName = (String) params.get("productName");
        payReq.productDesc = (String) params.get("productDesc");
        payReq.merchantId = paymentModel.getMerchantId();
        payReq.applicationID = (String) params.get("applicationID");
        payReq.amount = (String) params.get("amount");
        payReq.requestId = (String) params.get("requestId");
        payReq.sdkChannel = (Integer) params.get("sdkChannel");
        payReq.urlVer = (String) params.get("urlver");
        payReq.sign = paymentModel.getSign();
        payReq.merchantName = paymentModel.getMerchantName();
        mActivity.onShowLoadingDialog();
        PendingResult<com.huawei.hms.support.api.pay.PayResult> payResultPending = HuaweiPay.HuaweiPayApi.pay(mHuaweiApiClient, payReq);
        payResultPending.setResultCallback(new ResultCallback<com.huawei.hms.support.api.pay.PayResult>() {
            @Override
            public void onResult(com.huawei.hms.support.api.pay.PayResult payResult) {
                mActivity.onDismissLoadingDialog();
                Status status = payResult.getStatus();
                // Status 0 launches the Huawei pay screen through startResolutionForResult, and
                // the final outcome arrives at the activity under REQ_CODE_PAY. If that launch
                // fails, onFail is called.
                if (status.getStatusCode() == 0) {
                    try {
                        status.startResolutionForResult(mActivity, REQ_CODE_PAY);
                    } catch (IntentSender.SendIntentException e) {
                        listener.onFail();
                    }
                } else if (30000 == status.getStatusCode()) {
                    listener.onFail();
                    Toaster.showMsg(mActivity, mActivity.getResources().getString(R.string.huawei_payment_cancel));
                } else {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Exposes this window's client so code outside the window can use the same connection.
     */
    public HuaweiApiClient getHuaweiApiClient() {
        return mHuaweiApiClient;
    }
}
