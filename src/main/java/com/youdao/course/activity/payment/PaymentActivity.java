/*
 * Runs a checkout screen for a course or package. On creation it fetches the payment details and
 * normalises a package into a single course record. When the course needs an address it loads the
 * default shipping address, and when coupons are usable it picks the best available one and has
 * the server validate it before the price changes. The pay button asks for a bound mobile first,
 * then sends free items to a sign-up POST, sends paid items that need an address to the address
 * screen, and otherwise opens PaymentPopWindow. Sub-screens report back through onActivityResult
 * by request code, and network callbacks write the shared fields that the pay button reads.
 */
package com.youdao.course.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.ActivityPaymentBinding;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.listener.PaymentListener;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.course.model.base.BaseCourseModel;
import com.youdao.course.model.payment.CouponCodeModel;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.course.model.payment.PaymentCourseInfo;
import com.youdao.course.model.payment.PaymentInfo;
import com.youdao.course.view.payment.PaymentPopWindow;
import com.youdao.retrofitlib.MyCallback;
import com.youdao.retrofitlib.ResponseError;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.tools.DateUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付
 */
public class PaymentActivity extends BasePayActivity implements View.OnClickListener {

    /**
     * 电话绑定页面
     */
    private static final int BIND_MOBILE_CODE = 21;

    /**
     * 修改地址地址
     */
    private static final int SET_ADDRESS_CODE = 22;
    /**
     * 添加地址地址
     */
    private static final int SET_ADDRESS_ADD_CODE = 23;
    /**
     * 修改优惠券
     */
    private static final int SET_VOUCHER_CODE = 24;
    /**
     * When this request returns RESULT_OK the purchase is treated as done: the result is passed
     * up, a my-course refresh flag is stored and the screen closes.
     */
    private static final int GO_EPAY_CODE = 25;

    /**
     * Cast from the inherited binding in initControls; every view update in this class goes
     * through its setters.
     */
    private ActivityPaymentBinding mBinding;


    /**
     * Both set to this in initControls, then used by dialog listeners and network callbacks that
     * cannot use the plain this.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Rebuilt on every pay tap that passes the mobile and address checks.
     */
    private PaymentPopWindow paymentPopWindow;

    //课程id
    private String itemId;

    /**
     * 课程类型
     */
    private String itemType;

    //价格
    private String price = null;
    //订单号
    private String orderId;
    //支付信息
    private PaymentInfo paymentInfo;

    /**
     * Null means no address is known; for an address-usable paid course the pay button then asks
     * the user to add one instead of paying.
     */
    private ShippingAddressInfo shippingAddressInfo;

    //优惠券
    private CouponCodeModel couponCode;
    /**
     * Set together with couponCode by validateCode, or separately from the coupon screen result,
     * where either may come back null.
     */
    private CouponModel couponVoucher;
    /**
     * Sum of the code and coupon promotion amounts; reset to 0 on every calculatePrice call.
     */
    private double couponPrice;


    //是否免费
    private boolean isFree = false;
    /**
     * Records the id from each non-default address fetch; default fetches leave it unchanged.
     */
    private String lastAddressId = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        // The id and type go into the detail URL, the coupon screen and the coupon validation
        // parameters.
        itemId = intent.getStringExtra(IntentConsts.PAYMENT_ITEM_ID);
        itemType = intent.getStringExtra(IntentConsts.PAYMENT_ITEM_TYPE);
        if (TextUtils.isEmpty(itemType)) {
            // Defaults to "1" when the extra is absent or empty, so each request that uses
            // itemType gets a value.
            itemType = "1";
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;

        mBinding = (ActivityPaymentBinding) binding;
        // Shows a zero discount until a coupon is applied.
        mBinding.setCouponTotal("0");

        // The loading dialog stays up until the detail handling dismisses it, through
        // autoUseVouncher or showErrorDialog, or the detail request fails and the page closes.
        onShowLoadingDialog();
        requestPaymentDetail();
    }


    @Override
    protected void setListeners() {
        mBinding.btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("resourceId", itemId);
                map.put("vendor", "yingyongbao");
                // Reports "1" when either coupon field is set, otherwise "0".
                map.put("discount", couponCode == null && couponVoucher == null? "0" : "1");
                YDCommonLogManager.getInstance().logWithActionName(PaymentActivity.this, "CoursePay", map);

                // Checked first, so a tap before the details have loaded (paymentInfo null) also
                // leads to the bind-phone prompt.
                if (paymentInfo == null || StringUtils.isEmpty(paymentInfo.getMobile())) {
                    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(mContext);
                    confirmDialog.setMessage(R.string.bind_mobile_please);
                    confirmDialog.setNegativeButton(R.string.cancel, null);
                    confirmDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String mobile = null;
                            if (paymentInfo != null) {
                                mobile = paymentInfo.getMobile();
                            }
                            // The current mobile, possibly null, is passed so the bind screen can
                            // show it; an OK result triggers refreshMobile.
                            IntentManager.startBindPhoneActivityForResult(mActivity, mobile, BIND_MOBILE_CODE);
                        }
                    });
                    confirmDialog.show();
                } else if (isFree) {
                    signUpFree();
                } else {
                    // An OK result from the add-address screen reloads the default address into
                    // shippingAddressInfo.
                    if (paymentInfo.getCourse().isAddressUsable() && shippingAddressInfo == null) {
                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(mContext);
                        confirmDialog.setMessage(R.string.please_input_address);
                        confirmDialog.setNegativeButton(R.string.cancel, null);
                        confirmDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                IntentManager.startAddressActivityForResult(mActivity, SET_ADDRESS_ADD_CODE, false, null);
                            }
                        });
                        confirmDialog.show();
                    } else {
                        View popupView = getLayoutInflater().inflate(R.layout.pop_window_payment, null);
                        paymentPopWindow = new PaymentPopWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        // Both stay null when no coupon is selected; the voucher id is sent as
                        // text.
                        String couponId = null;
                        String couponCodeString = null;
                        if (couponVoucher != null) {
                            couponId = String.valueOf(couponVoucher.getId());
                        }
                        if (couponCode != null) {
                            couponCodeString = couponCode.getCode();
                        }
                        // Hands over the values as they are at tap time, including the typed
                        // comment; the listener receives the order id, success or failure.
                        paymentPopWindow.initData(PaymentActivity.this, paymentInfo, couponId, couponCodeString, price, shippingAddressInfo, mBinding.etPaymentComment.getText().toString(), listener);
                        paymentPopWindow.setAnimationStyle(R.style.PopupAnimation);
                        paymentPopWindow.showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

        // These three views are dispatched by the onClick(View) switch below.
        mBinding.btnAddressChange.setOnClickListener(this);
        mBinding.btnInfoChange.setOnClickListener(this);
        mBinding.couponGroup.setOnClickListener(this);

    }


    /**
     * Called after phone binding returns OK. It refetches the account mobile, stores it in
     * paymentInfo and rebinds the view so the next pay tap passes the mobile check.
     */
    private void refreshMobile() {
        String url = HttpConsts.USER_MOBILE_URL + Env.agent().getCommonInfo();
        Map<String, String> headers = YDUserManager.getInstance(mContext).getCookieHeader();
        RetrofitManager.getInstance().getResponseToString(url, headers, new MyCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reply is read as {"success": boolean, "result": mobile string}.
                    if (jsonObject.getBoolean("success")) {
                        paymentInfo.setMobile(jsonObject.getString("result"));
                        mBinding.setPayment(paymentInfo);
                    } else {
                        Toaster.showMsg(mContext, getString(R.string.bind_phone_fail));
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the loading dialog is still dismissed below.
                    e.printStackTrace();
                }
                onDismissLoadingDialog();
            }

            @Override
            public void onFail(ResponseError responseError, Throwable throwable) {
                Toaster.showMsg(mContext, getString(R.string.bind_phone_fail));
                onDismissLoadingDialog();
            }
        });
    }

    /**
     * Uses the default-address URL when isDefault is set or the id is empty, otherwise
     * SINGLE_ADDRESS_URL formatted with the id. For example, (false, "") stores "" in
     * lastAddressId but still fetches the default address.
     */
    private void getShippingAddress(boolean isDefault, String addressId) {
        if (!isDefault) {
            lastAddressId = addressId;
        }
        String url;
        if (isDefault || TextUtils.isEmpty(addressId)) {//默认地址
            url = HttpConsts.DEFAULT_ADDRESS_URL + Env.agent().getCommonInfo();
        } else {//选择地址
            url = String.format(HttpConsts.SINGLE_ADDRESS_URL, addressId) + Env.agent().getCommonInfo();
        }
        Map<String, String> headers = YDUserManager.getInstance(mContext).getCookieHeader();
        RetrofitManager.getInstance().getResponseToString(url, headers, new MyCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        String addressJson = jsonObject.getString("result");
                        // An empty result, or a result object with no keys, clears the address so
                        // that the pay button prompts for one; a result that is not an object
                        // throws and leaves the field unchanged.
                        if (TextUtils.isEmpty(addressJson) || jsonObject.getJSONObject("result").names() == null) {
                            shippingAddressInfo = null;
                        } else {
                            shippingAddressInfo = YJson.getObj(addressJson, ShippingAddressInfo.class);
                        }
                    } else {
                        // On success=false the previous address is kept but still rebound below.
                        Toaster.showMsg(mContext, getString(R.string.fail_to_fetch_address));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rebinds even after a parse failure, using whatever value the field holds.
                mBinding.setAddress(shippingAddressInfo);
                onDismissLoadingDialog();
            }

            @Override
            public void onFail(ResponseError responseError, Throwable throwable) {
                // A failed request leaves both the field and the view unchanged.
                onDismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including returns from the sub-screens started here.
        YDCommonLogManager.getInstance().logOnlyName(this, "ApplyConfirmPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, such as a cancel, are ignored here and only passed to super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BIND_MOBILE_CODE) {
                //绑定手机后刷新手机号
                refreshMobile();
            } else if (requestCode == SET_VOUCHER_CODE) {
                // Either extra may be null, which clears that coupon; with no couponCode,
                // calculatePrice falls back to the sale price.
                couponCode = (CouponCodeModel) data.getSerializableExtra(IntentConsts.COUPON_CODE_MODEL);
                couponVoucher = (CouponModel) data.getSerializableExtra(IntentConsts.COUPON_VOUCHER_MODEL);
                calculatePrice();
            } else if (requestCode == SET_ADDRESS_CODE) {
                onShowLoadingDialog();
                String addressId = data.getStringExtra("com.course.address.chose");
                // A chosen id loads that address; an empty one reloads the default.
                if (!TextUtils.isEmpty(addressId)) {
                    getShippingAddress(false, addressId);
                } else {
                    getShippingAddress(true, null);
                }
            } else if (requestCode == SET_ADDRESS_ADD_CODE) {
                onShowLoadingDialog();
                // After an address is added, the default address is fetched again.
                getShippingAddress(true, null);
            } else if (requestCode == GO_EPAY_CODE) {
                onDismissLoadingDialog();
                setResult(RESULT_OK);
                YDCommonLogManager.getInstance().logOnlyName(this, "MobileChargeAppliedBtn");
                // Stored so another screen can notice the new course; the flag is not read in this
                // class.
                PreferenceUtil.putBoolean("need_refresh_my_course", true);
                finish();
            } else if (requestCode == 55) {
                //地址修改返回结果
                ShippingAddressInfo info = (ShippingAddressInfo) data.getExtras().get("com.course.address");
                mBinding.setAddress(info);
            }
        }
        // Super is called for every result, whatever the code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 计算优惠券后的价格
     */
    private void calculatePrice() {
        // With a validated code, the discount is code + coupon promotion and the price is the
        // server's actual price, e.g. 5 + 10 shows "15" beside the returned actual price. Without
        // one, the discount is 0 and the price is the course sale price again.
        couponPrice = 0;
        if (couponCode != null) {
            couponPrice = couponCode.getCodePromotionPrice() + couponCode.getCouponPromotionPrice();
            price = com.youdao.course.common.util.StringUtils.removeDoubleZeros(couponCode.getActualPrice());
        } else {
            // Needs paymentInfo to be loaded; reached only after details are parsed or from the
            // coupon screen, which opens with loaded details.
            price = com.youdao.course.common.util.StringUtils.removeDoubleZeros(paymentInfo.getCourse().getCourseSalePrice());
        }
        mBinding.setCouponTotal(com.youdao.course.common.util.StringUtils.removeDoubleZeros(couponPrice));
        mBinding.setPaymentPrice(price);
    }

    /**
     * 获取支付页面信息
     */
    private void requestPaymentDetail() {
        // The id and type fill PAYMENT_DETAIL_URL; a failed request shows a toast and closes the
        // page.
        String url = String.format(HttpConsts.PAYMENT_DETAIL_URL, itemId, itemType) + Env.agent().getCommonInfo();
        Map<String, String> headers = YDUserManager.getInstance(mContext).getCookieHeader();
        RetrofitManager.getInstance().getResponseToString(url, headers, new MyCallback<String>() {
            @Override
            public void onSuccess(String response) {
                parsePaymentDetail(response);
            }

            @Override
            public void onFail(ResponseError responseError, Throwable throwable) {
                Toaster.showMsgLong(mContext, getString(R.string.payment_data_retrieval_error));
                finish();
            }
        });
    }

    private void parsePaymentDetail(String response) {
        // The TypeToken keeps the generic PaymentInfo type so the wrapper's data field is parsed
        // into it.
        BaseCourseModel<PaymentInfo> paymentInfoBaseModel = YJson.getObj(response,
                new TypeToken<BaseCourseModel<PaymentInfo>>() {
                });
        if (paymentInfoBaseModel == null) {
            showErrorDialog();
        } else if (paymentInfoBaseModel.isSucc()) {
            paymentInfo = paymentInfoBaseModel.getData();
            //打包购买当单独购买处理
            if (paymentInfo != null && paymentInfo.getItemType() == 2) {
                // The package's flags, title, price and formatted start time are copied into a new
                // course record, so the rest of the screen reads only getCourse().
                PaymentCourseInfo courseInfo = new PaymentCourseInfo();
                courseInfo.setAddressUsable(paymentInfo.getPackageInfo().isAddressUsable());
                courseInfo.setCouponUsable(paymentInfo.getPackageInfo().isCouponUsable());
                courseInfo.setCourseTitle(paymentInfo.getPackageInfo().getPackageTitle());
                courseInfo.setCourseSalePrice(paymentInfo.getPackageInfo().getPrice());
                courseInfo.setStartTime(DateUtils.getSimpleDate(paymentInfo.getPackageInfo().getStartTime()));
                paymentInfo.setCourse(courseInfo);
            }
            // Missing data after a successful status opens the blocking error dialog instead of
            // the form.
            if (paymentInfo == null || paymentInfo.getCourse() == null) {
                showErrorDialog();
                return;
            }


            // A price above 0 is paid and 0 or less is free; both branches load the default
            // address when the course uses one.
            if (paymentInfo.getCourse().getCourseSalePrice() > 0) {
                isFree = false;
                if (paymentInfo.getCourse().isAddressUsable()) {
                    getShippingAddress(true, null);
                }
            } else {
                isFree = true;
                if (paymentInfo.getCourse().isAddressUsable()) {
                    getShippingAddress(true, null);
                }
            }
            mBinding.setIsFree(isFree);
            // The sale price is shown first; a validated coupon can replace it later through
            // calculatePrice.
            price = com.youdao.course.common.util.StringUtils.removeDoubleZeros(paymentInfo.getCourse().getCourseSalePrice());
            mBinding.setPayment(paymentInfo);
            mBinding.setAccount(YDUserManager.getInstance(this).getUserName());
            mBinding.setPaymentPrice(price);
            // Also dismisses the loading dialog started in initControls.
            autoUseVouncher();
        } else {
            // Status 10 also opens the order screen with a toast; every unsuccessful reply shows
            // the server error and closes this page.
            if (paymentInfoBaseModel.getStatus() == 10) {
                IntentManager.startOrderActivity(this);
                Toaster.show(this, R.string.ordered_before);
            }
            Toaster.showMsg(this, paymentInfoBaseModel.getError());
            finish();
        }

    }


    /**
     * Not cancelable, so confirming, which finishes the activity, is the only way out.
     */
    private void showErrorDialog() {
        onDismissLoadingDialog();
        ConfirmDialog infoErrorDialog = new ConfirmDialog(mContext, R.style.MyDialog);
        infoErrorDialog.setMsg(getString(R.string.data_format_error));
        infoErrorDialog.setPositiveButton(getString(R.string.confirm), new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
                finish();
            }
        });
        infoErrorDialog.setCancelable(false);
        infoErrorDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                onBackPressed();
                break;
            case R.id.btn_info_change:
                YDCommonLogManager.getInstance().logOnlyName(this, "IdRevise");
                String mobile = null;
                if (paymentInfo != null) {
                    mobile = paymentInfo.getMobile();
                }
                IntentManager.startBindPhoneActivityForResult(this, mobile, BIND_MOBILE_CODE);
                break;
            case R.id.btn_address_change:
                YDCommonLogManager.getInstance().logOnlyName(this, "AddressRevise");
                // With no address, the add-address screen opens; otherwise the manager screen
                // opens with the current address and reports back under SET_ADDRESS_CODE.
                if (shippingAddressInfo == null) {
                    IntentManager.startAddressActivityForResult(mActivity, SET_ADDRESS_ADD_CODE, false, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.course.address.info", shippingAddressInfo);
                    IntentManager.startAddressManagerActivityForResult(this, 1, SET_ADDRESS_CODE, bundle);
                }
                break;
            case R.id.coupon_group:
                YDCommonLogManager.getInstance().logOnlyName(this, "ApplyConfirmDisTab");
                // Passes the current selections to the coupon screen, whose result arrives under
                // SET_VOUCHER_CODE; paymentInfo must already be loaded.
                IntentManager.startCouponUseActivityForRessult(this, paymentInfo.getAvailableCoupon(),
                        itemId, itemType, couponCode, couponVoucher, SET_VOUCHER_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Registers the user for a free item: the JSON body carries the mobile only when it is
     * non-empty and is posted as the "json" form field; a JSON error stops before any request.
     */
    private void signUpFree() {
        String encodedString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(paymentInfo.getMobile())) {
                jsonObject.put("mobile", paymentInfo.getMobile());
            }
            encodedString = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String url = String.format(HttpConsts.SIGN_UP_FREE_URL, Integer.valueOf(paymentInfo.getItemId()))
                + Env.agent().getCommonInfo();
        Map<String, String> params = new HashMap<>();
        params.put("json", encodedString);
        Map<String, String> headers = YDUserManager.getInstance(mContext).getCookieHeader();
        RetrofitManager.getInstance().postResponseToString(url, headers, params, new MyCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Toaster.show(PaymentActivity.this, R.string.payment_sign_up_succ);
                YDCommonLogManager.getInstance().logOnlyName(PaymentActivity.this, "MobileFreeAppliedNum");
                // Success reuses listener.onSucc, so a free sign-up ends the same way as a paid
                // one.
                listener.onSucc();
            }

            @Override
            public void onFail(ResponseError responseError, Throwable throwable) {
                // On failure the user stays on this page and can tap again.
                Toaster.show(PaymentActivity.this, R.string.payment_sign_up_fail);
            }
        });
    }

    @Override
    protected void setPaymentListener() {
        // Assigns the inherited listener used by the pop window and by signUpFree.
        listener = new PaymentListener() {
            @Override
            public void onOrderIdReturn(String orderId) {
                // Once an order id exists, the address, info and coupon controls are hidden or
                // unhooked and the coupon arrow drawable is removed, so the order's contents
                // cannot be changed from this page.
                PaymentActivity.this.orderId = orderId;
                mBinding.btnAddressChange.setVisibility(View.GONE);
                mBinding.btnInfoChange.setVisibility(View.GONE);
                mBinding.tvCouponPrice.setCompoundDrawables(null, null, null, null);
                mBinding.btnAddressChange.setOnClickListener(null);
                mBinding.btnInfoChange.setOnClickListener(null);
                mBinding.couponGroup.setOnClickListener(null);
            }

            @Override
            public void onSucc() {
                // Passes OK up and closes, then opens the main screen on fragment index 1.
                setResult(RESULT_OK);
                finish();
                IntentManager.startMainActivityToFragment(mActivity, 1);
            }

            @Override
            public void onFail() {
                // A failed payment sends the user to the order list and closes this page.
                IntentManager.startOrderActivity(mActivity);
                finish();
            }
        };
    }

    /**
     * 自动选用优惠最大的优惠券，优惠相同时取最早过期的
     */
    private void autoUseVouncher() {
        // Exits early, dismissing the loading dialog, when coupons cannot be used or none are
        // available.
        if (paymentInfo == null || !paymentInfo.getCourse().isCouponUsable() || paymentInfo.getAvailableCoupon() == null
                || paymentInfo.getAvailableCoupon().size() <= 0) {
            onDismissLoadingDialog();
            return;
        }
        CouponModel codeModel = null;
        double promotionPrice = 0;
        for (CouponModel couponModel : paymentInfo.getAvailableCoupon()) {
            double couponPromotionPrice = 0;
            // Category 2 multiplies the sale price by the promotion value, category 1 uses it as a
            // flat amount, and any other category counts as 0. For example, at price 100 a
            // category 2 coupon with 0.2 gives 20, which beats a category 1 coupon with 15.
            if (couponModel.getCategory() == 2) {
                couponPromotionPrice = paymentInfo.getCourse().getCourseSalePrice() * couponModel.getPromotionPrice();
            } else if (couponModel.getCategory() == 1) {
                couponPromotionPrice = couponModel.getPromotionPrice();
            }
            // The first coupon is always taken; after that, a larger discount wins, and on a tie
            // the coupon with the earlier deadline replaces the held one.
            if (codeModel == null || couponPromotionPrice > promotionPrice
                    | (couponPromotionPrice == promotionPrice && codeModel.getDeadline() > couponModel.getDeadline())) {
                codeModel = couponModel;
                promotionPrice = couponPromotionPrice;
            }
        }

        if (codeModel != null) {
            // The choice is applied only after the server accepts it.
            validateCode(codeModel);
        }
        // Dismissed at once; the validation reply arrives later and updates the price on its own.
        onDismissLoadingDialog();
    }

    //校验优惠券
    public void validateCode(final CouponModel couponModel) {
        // Posts the coupon id together with this page's item id and type for server-side checking.
        final String finalCouponId = String.valueOf(couponModel.getId());
        String url = HttpConsts.VOUCHER_VALIDATION_URL + Env.agent().getCommonInfo();
        Map<String, String> headers = YDUserManager.getInstance(mContext).getCookieHeader();
        Map<String, String> params = new HashMap<>();
        params.put("couponId", finalCouponId);
        params.put("itemId", itemId);
        params.put("itemType", itemType);
        RetrofitManager.getInstance().postResponseToString(url, headers, params, new MyCallback<String>() {
            @Override
            public void onSuccess(String response) {
                CouponCodeModel codeModel = YJson.getObj(response, CouponCodeModel.class);
                // Status 0 stores the reply and the coupon and recomputes the price; any other
                // status or an unparsable body shows a toast and keeps the earlier coupon state.
                if (codeModel != null && codeModel.getStatus() == 0) {
                    couponCode = codeModel;
                    couponVoucher = couponModel;
                    calculatePrice();
                } else {
                    Toaster.show(mContext, R.string.coupon_code_verify_error);
                }
            }

            @Override
            public void onFail(ResponseError responseError, Throwable throwable) {
                Toaster.show(mContext, R.string.coupon_code_verify_error);
            }
        });
    }

}
