/*
 * Lets the user enter a coupon code for one course, checks it with the server and returns the
 * accepted code and discount price to the screen that opened it. The course id and an optional
 * prefilled code arrive in the launching Intent. The use button has two modes, held in
 * isCouponApplied. While it is false, a tap posts the typed code for checking, and a successful
 * reply sets it to true. The next tap then finishes with RESULT_OK, the code and the price. Any
 * edit to the code field after a success switches back to checking mode, so the new text must be
 * checked before it can be returned.
 */
package com.youdao.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.model.course.CouponModel;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.yjson.YJson;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.course.common.config.Env;
import com.youdao.course.annotation.ViewId;

public class CouponUseActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewId(R.id.btn_use)
    private TextView useButton;
    @ViewId(R.id.tv_coupon)
    private EditText couponEditText;
    @ViewId(R.id.tv_explain)
    private TextView explainView;
    @ViewId(R.id.im_back)
    private ImageView backButton;
    @ViewId(R.id.tv_discount_amount)
    private TextView discountAmountView;
    @ViewId(R.id.tv_title)
    private TextView titleView;
    /**
     * The last reply parsed by handleCouponResult; it is not read anywhere else.
     */
    private CouponModel couponModel;
    /**
     * Starts as the prefilled code from the Intent, is overwritten with the field text on every
     * checking tap, and is sent back as the COUPON_CODE result.
     */
    private String couponCode;
    private Context context;
    /**
     * Stays -1 when the Intent has no course id, and onClick then refuses to send a check.
     */
    private int courseId = -1;
    /**
     * False means the button checks the code; true means a checked code with a price is waiting to
     * be returned. Only a successful reply sets it, and the text watcher clears it.
     */
    private boolean isCouponApplied = false;
    /**
     * Price text from the last successful reply, returned as the COUPON_PRICE extra.
     */
    private String appliedPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_code;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        courseId = intent.getIntExtra(IntentConsts.COURSE_ID, -1);
        // Without this extra, couponCode stays null until the first checking tap.
        if (intent.hasExtra(IntentConsts.COUPON_CODE)) {
            couponCode = intent.getStringExtra(IntentConsts.COUPON_CODE);
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        context = this;
        // Inserts one string resource into a format resource and parses the result as HTML, so
        // markup in the resources is rendered rather than shown literally.
        explainView.setText(Html.fromHtml(String.format(getString(R.string.coupon_text_base),
                getString(R.string.coupon_text_explain))));
        backButton.setVisibility(View.VISIBLE);
        // set title
        titleView.setText(getString(R.string.title_activity_coupon_use));
        if (!StringUtils.isEmpty(couponCode)) {
            // The field is filled before the watcher below is added, so this prefill does not pass
            // through it.
            couponEditText.setText(couponCode);
        }
        couponEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Only the first change after a success does anything: it restores the check label
                // and clears the flag. Later keystrokes find the flag already false.
                if (isCouponApplied) {
                    useButton.setText(getString(R.string.check_voucher_code));
                    isCouponApplied = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ViewUtils.requestFocusAndShowKeyboard(context,couponEditText);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                onBackPressed();
                break;
            case R.id.btn_use:
                // Checking mode: the code is read from the field at tap time, not taken from the
                // Intent.
                if (!isCouponApplied) {
                    couponCode = couponEditText.getText().toString();
                    // A request needs both a non-empty code and a real course id. Otherwise only
                    // an error toast is shown.
                    if (!TextUtils.isEmpty(couponCode) && courseId != -1) {
                        applyCoupon(courseId, couponCode);
                    } else {
                        Toaster.showMsg(context,getString(R.string.coupon_course_info_err));
                    }
                }else{
                    // Returning mode: logs the event, then hands back the checked code and its
                    // price and closes.
                    YDCommonLogManager.getInstance().logOnlyName(this,"ApplyConfirmDisTakeBtn");
                    Intent intent = new Intent();
                    intent.putExtra(IntentConsts.COUPON_CODE, couponCode);
                    intent.putExtra(IntentConsts.COUPON_PRICE, appliedPrice);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Posts courseId and code as form parameters to the check URL with the user's cookie header,
     * and sends the reply to handleCouponResult. On a network error it only shows a toast and
     * logs, so the button stays in checking mode.
     */
    private void applyCoupon(final int courseId, final String code) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The common client info string is appended directly to the check URL.
                return HttpConsts.CHECK_COUPON_URL + Env.agent().getCommonInfo();
            }

            @Override
            public int getMethod() {
                // POST
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("courseId", String.valueOf(courseId));
                params.put("code", code);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Sends the logged-in user's cookies so the server can tie the check to the
                // account.
                return YDUserManager.getInstance(context).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                onResult(response);
            }

            public void onResult(String response) {
                handleCouponResult(response);
            }

            @Override
            public void onError(VolleyError error) {
                // Shows a generic toast and writes the Volley error to the debug log.
                Toaster.showMsg(context, getString(R.string.http_error_json));
                Logcat.d(context.toString(), "post result:"
                        + error.toString());
            }

        });
    }

    /**
     * Parses the reply and acts on its status. Only status -1 with a non-empty price shows a
     * discount and switches to returning mode. Statuses 1, 2 and 3 show specific toasts, and any
     * other status or an unparsable reply shows a generic one. Example: status -1 and price "20"
     * shows "优惠￥20" and relabels the button; status 2 shows the expired message and clears the
     * discount text.
     */
    private void handleCouponResult(String response) {
        Logcat.d(context.toString(), response);
        couponModel = YJson.getObj(response, CouponModel.class);
        // Records whether a discount is being shown. Every path that leaves it false clears the
        // discount text at the end.
        boolean testVisible = false;
        if (couponModel != null) {
            if (couponModel.getStatus() == -1) {
                //成功
                if (!TextUtils.isEmpty(couponModel.getPrice())) {
                    appliedPrice = couponModel.getPrice();
                    discountAmountView.setText("优惠￥" + couponModel.getPrice());
                    isCouponApplied = true;
                    useButton.setText(getString(R.string.use));
                    testVisible = true;
                }
            } else if (couponModel.getStatus() == 1) {
                Toaster.showMsg(context, getString(R.string.voucher_used));
            } else if (couponModel.getStatus() == 2) {
                Toaster.showMsg(context, getString(R.string.voucher_expired));
            } else if (couponModel.getStatus() == 3) {
                Toaster.showMsg(context, getString(R.string.wrong_voucher_code));
            } else {
                Toaster.showMsg(context, getString(R.string.validation_unknown_error));
            }
        } else {
            // Reached when YJson returns no object for the reply.
            Toaster.showMsg(context, getString(R.string.validation_unknown_error));
        }
        if (!testVisible) {
            discountAmountView.setText("");
        }
    }

}
