/*
 * Lets the user pick a voucher from a list passed in by intent and/or enter a coupon code, checks
 * that choice with the server, and hands the result back to the calling screen. readIntent fills
 * the fields and initControls binds them to the list and the code row. Clicks then lead to
 * showCode, validate or the code input dialog. The couponCode field is shared state: readIntent
 * sets it, a successful non-confirm validation replaces it, and the remove button clears it, while
 * confirm reads it together with the adapter's chosen voucher. Only a confirmed, passing
 * validation (or choosing nothing) closes the screen with RESULT_OK; any failure just shows a
 * toast.
 */
package com.youdao.course.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.adapter.payment.CouponChooseAdapter;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.databinding.ActivityCouponUseBinding;
import com.youdao.course.dialog.IDialogFragmentListener;
import com.youdao.course.dialog.SimpleEditDialog;
import com.youdao.course.model.payment.CouponCodeModel;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.retrofitlib.MyCallback;
import com.youdao.retrofitlib.ResponseError;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择优惠：列出可用优惠券，可选一张或输入优惠码。确定时向服务器校验所选组合，把校验结果
 * （COUPON_CODE_MODEL）和所选优惠券（COUPON_VOUCHER_MODEL）交回支付页；都不选时两者为空。
 */
public class CouponUseActivity extends BaseBindingActivity implements View.OnClickListener,
        IDialogFragmentListener {

    /**
     * Request code for the code input dialog; onPositiveBtnClick does not check it.
     */
    private static final int INPUT_CODE = 1;

    private ActivityCouponUseBinding mBinding;
    private CouponChooseAdapter mAdapter = new CouponChooseAdapter();
    /**
     * May be null when the extra is absent; initControls then sets the showCodeList flag to false.
     */
    private ArrayList<CouponModel> couponList;
    private String itemId;
    private String itemType;
    //已校验的优惠码
    private CouponCodeModel couponCode;
    /**
     * Voucher chosen on an earlier visit, used only to preselect a list item.
     */
    private CouponModel lastVoucher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_use;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        couponList = (ArrayList<CouponModel>) intent.getSerializableExtra(IntentConsts.COUPON_LIST);
        itemId = intent.getStringExtra(IntentConsts.COUPON_ITEM_ID);
        itemType = intent.getStringExtra(IntentConsts.COUPON_ITEM_TYPE);
        couponCode = (CouponCodeModel) intent.getSerializableExtra(IntentConsts.COUPON_CODE_MODEL);
        lastVoucher = (CouponModel) intent.getSerializableExtra(IntentConsts.COUPON_VOUCHER_MODEL);
        // 支付页自动选券的校验结果不带优惠码
        if (couponCode != null && TextUtils.isEmpty(couponCode.getCode())) {
            // With the code dropped, the code row starts empty and confirm sends only the voucher
            // id.
            couponCode = null;
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mBinding = (ActivityCouponUseBinding) binding;
        toolbar.setTitle(R.string.coupon_use_title);
        toolbar.getRightButtonTextView().setText(R.string.coupon_code_input);
        toolbar.getRightButtonTextView().setVisibility(View.VISIBLE);
        mAdapter.setData(couponList);
        if (lastVoucher != null) {
            mAdapter.setSelectItem(lastVoucher);
        }
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setAdapter(mAdapter);
        // The list section is shown only for a non-empty list.
        mBinding.setShowCodeList(couponList != null && !couponList.isEmpty());
        // Goes through showCode so the adapter also learns the starting code before first draw.
        showCode(couponCode);
    }

    @Override
    protected void setListeners() {
        toolbar.setOnRightClickListener(this);
        mBinding.btnRemoveCode.setOnClickListener(this);
        mBinding.btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two buttons, such as the toolbar right button registered in
        // setListeners, opens the code input dialog.
        switch (v.getId()) {
            case R.id.btn_remove_code:
                showCode(null);
                break;
            case R.id.btn_confirm:
                CouponModel voucher = mAdapter.getChooseItem();
                // With nothing chosen, null extras are returned without a network call.
                if (voucher == null && couponCode == null) {
                    returnResult(null, null);
                } else {
                    // The voucher and the current code are validated together; confirm=true makes
                    // success finish the screen.
                    validate(voucher, couponCode == null ? null : couponCode.getCode(), true);
                }
                break;
            default:
                SimpleEditDialog dialog = SimpleEditDialog.newInstance(INPUT_CODE, new SimpleEditDialog.DialogInfo(
                        getString(R.string.coupon_code_input), null, getString(R.string.coupon_code_hint)));
                dialog.setListener(this);
                dialog.show(getSupportFragmentManager(), "coupon_code");
                break;
        }
    }

    @Override
    public void onPositiveBtnClick(int requestCode, String result, int position) {
        // The entered text is validated alone, without a voucher; on success it only replaces the
        // shown code.
        validate(null, result, false);
    }

    @Override
    public void onNegativeBtnClick(int requestCode, String result) {
    }

    /**
     * 优惠码显示在码行，列表按它能否与优惠券同用启用或清除所选。
     */
    private void showCode(CouponCodeModel code) {
        // Storing the model here is what confirm later reads; passing null removes the code.
        couponCode = code;
        mBinding.setCoupon(code);
        mAdapter.setCode(code);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 校验优惠券和/或优惠码；confirm 时通过即返回，否则只记下校验过的优惠码。
     */
    private void validate(final CouponModel voucher, String code, final boolean confirm) {
        String url = HttpConsts.VOUCHER_VALIDATION_URL + Env.agent().getCommonInfo();
        Map<String, String> params = new HashMap<>();
        // Absent voucher or code means the key is left out; itemId and itemType are sent every
        // time.
        if (voucher != null) {
            params.put("couponId", String.valueOf(voucher.getId()));
        }
        if (code != null) {
            params.put("code", code);
        }
        params.put("itemId", itemId);
        params.put("itemType", itemType);
        RetrofitManager.getInstance().postResponseToString(url, YDUserManager.getInstance(this).getCookieHeader(),
                params, new MyCallback<String>() {
            @Override
            public void onSuccess(String response) {
                CouponCodeModel codeModel = YJson.getObj(response, CouponCodeModel.class);
                // A missing body or a nonzero status counts as failure, so the screen stays open
                // with its selection unchanged.
                if (codeModel == null || codeModel.getStatus() != 0) {
                    Toaster.show(mContext, R.string.coupon_code_verify_error);
                } else if (confirm) {
                    // For a voucher-only check the returned model may carry no code, which
                    // readIntent clears on the next visit.
                    returnResult(codeModel, voucher);
                } else {
                    showCode(codeModel);
                }
            }

            @Override
            public void onFail(ResponseError responseError, Throwable throwable) {
                Toaster.show(mContext, R.string.coupon_code_verify_error);
            }
        });
    }

    private void returnResult(CouponCodeModel code, CouponModel voucher) {
        Intent intent = new Intent();
        intent.putExtra(IntentConsts.COUPON_CODE_MODEL, code);
        intent.putExtra(IntentConsts.COUPON_VOUCHER_MODEL, voucher);
        // The caller reads both extras; either may be null.
        setResult(RESULT_OK, intent);
        finish();
    }
}
