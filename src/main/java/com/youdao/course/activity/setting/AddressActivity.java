/*
 * Lets the user create or edit one shipping address and saves it to the server. readIntent picks
 * up an address passed by the caller, initAddress fills the form from it (or creates an empty
 * model), and text watchers recolour the toolbar save button as fields fill in. Tapping save runs
 * submit, which copies and checks each field in turn, then sends an add or update request carrying
 * the model as URL-encoded JSON. On success the saved model goes back to the caller as the
 * activity result. mShippingAddress is the state all of these share, and the region picker and the
 * back-press check also read or change it.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.course.view.setting.AddressEditTextView;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydaccount.utils.StringUtil;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AddressActivity.class.getSimpleName();
    /**
     * Request code for the region picker; onActivityResult only reads the picked region when this
     * code comes back.
     */
    public static final int ADDRESS_REQUEST_CODE = 100;
    /**
     * The toolbar's right-hand text view, used as the save button; only its colour changes, via
     * checkAddressIsComplete.
     */
    private TextView mBtnSubmit;
    @ViewId(R.id.address_phone)
    private AddressEditTextView mEditMobile;
    @ViewId(R.id.tv_address_name)
    private AddressEditTextView mEditName;
    @ViewId(R.id.address_detail)
    private AddressEditTextView mEditAddress;
    @ViewId(R.id.address_region)
    private LinearLayout mSelectRegion;
    @ViewId(R.id.address_region_tv)
    private TextView mRegionTv;
    /**
     * Model shared by the form, submit, onActivityResult and onBackPressed; initAddress makes sure
     * it is non-null from then on.
     */
    private ShippingAddressInfo mShippingAddress;
    private Context mContext;
    /**
     * Region text as first shown; onBackPressed compares the current region text with it to detect
     * an unsaved region change.
     */
    private String oriRegion = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void readIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Same extra key that AddressManagerActivity reads, so both screens accept the same
            // address object from a caller.
            Object object = extras.get("com.course.address.info");
            if (object != null && object instanceof ShippingAddressInfo) {
                mShippingAddress = (ShippingAddressInfo) object;
                mShippingAddress.unsecapeHtml4();
            }
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        mBtnSubmit = toolbar.getRightButtonTextView();
        // Starts in the unselected colour; checkAddressIsComplete switches it once every field has
        // text.
        toolbar.setRightButtonTextColor(getResources().getColor(R.color.address_btn_save_unselected));
        initAddress();

        toolbar.getRightButtonTextView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListeners() {
        mSelectRegion.setOnClickListener(this);
        onTextChanged();
        toolbar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id means the model was never saved, so the add request is sent; any id
                // selects the update request.
                if (TextUtils.isEmpty(mShippingAddress.getId())) {
                    submit(true);
                } else {
                    submit(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_region:
                IntentManager.startSelectRegionActivityForResult(this, ADDRESS_REQUEST_CODE);
                break;
        }
    }

    /**
     * Checks the fields in on-screen order: name, mobile, region, detail address, then network.
     * The first failure shows a toast, focuses that field where one exists, and returns before any
     * request. Each value is written into the model before it is checked, so a failed attempt
     * still leaves the earlier fields updated in mShippingAddress, which onBackPressed compares
     * against.
     */
    private void submit(final boolean isAdd) {
        mShippingAddress.setName(mEditName.getText().toString().trim());
        if (TextUtils.isEmpty(mShippingAddress.getName())) {
            Toaster.show(this, R.string.address_name_hint);
            showSoftInput(mEditName.getEditText());
            return;
        }
        mShippingAddress.setMobile(mEditMobile.getText().toString().trim());
        // matches needs the whole string to fit, so this means exactly 11 digits starting with 1:
        // "13800000000" passes, while a 10-digit number or one with a "+86" prefix fails.
        if (TextUtils.isEmpty(mShippingAddress.getMobile()) || !mShippingAddress.getMobile().matches("^[1]\\d{10}")) {
            Toaster.show(this, R.string.bind_phone_num_hint);
            showSoftInput(mEditMobile.getEditText());
            return;
        }
        if (TextUtils.isEmpty(mRegionTv.getText().toString().trim())) {
            Toaster.show(this, R.string.address_select_region_tip);
            return;
        }
        String region = mRegionTv.getText().toString().trim();
        // The region text is built as three names joined by single spaces (see initAddress and
        // onActivityResult). Any other count of parts, for example from a name that itself holds a
        // space, is treated as no region chosen.
        String[] regions = region.split(" ");
        if (regions.length != 3) {
            Toaster.show(this, R.string.address_select_region_tip);
            return;
        }
        mShippingAddress.setProvince(regions[0].trim());
        mShippingAddress.setCity(regions[1].trim());
        mShippingAddress.setArea(regions[2].trim());
        mShippingAddress.setAddress(mEditAddress.getText().toString().trim());
        if (TextUtils.isEmpty(mShippingAddress.getAddress())) {
            Toaster.show(this, R.string.address_detail_hint);
            showSoftInput(mEditAddress.getEditText());
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Toaster.show(this, R.string.network_connect_unavailable);
            return;
        }
        // The loading dialog is dismissed in both onSuccess and onError below.
        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // getURL serializes the model's current state, so all field updates above must
                // happen before the request runs. The JSON is URL-encoded and put into the URL
                // template, and the update template also takes the default flag.
                String json = YJson.getString(mShippingAddress, ShippingAddressInfo.class);
                Logcat.d(TAG, json);
                String url = "";
                if (isAdd) {
                    url = String.format(HttpConsts.ADD_ADDRESS_URL, StringUtil.URLEncodeUTF8(json))
                            + Env.agent().getCommonInfo();
                    Logcat.d(TAG, url);
                } else {
                    url = String.format(HttpConsts.UPDATE_ADDRESS_URL,
                            StringUtil.URLEncodeUTF8(json), mShippingAddress.isDefault())
                            + Env.agent().getCommonInfo();
                }
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Sends the logged-in user's cookie so the server can tie the address to that
                // account.
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Logcat.d(TAG, result);
                // HttpResultFilter decides between success and error from the response body. Only
                // success closes the screen, with the model's id and the model under the keys that
                // AddressManagerActivity reads.
                HttpResultFilter.checkHttpResult(mContext, result,
                        new HttpResultFilter.OnHttpResultListener() {
                            @Override
                            public void onHttpSuccess(String result) {
                                int toast = isAdd ? R.string.address_add_success : R.string.address_update_success;
                                Toaster.show(mContext, toast);
                                Intent data = new Intent();
                                data.putExtra("com.course.address.chose", mShippingAddress.getId());
                                data.putExtra("com.course.address", (Serializable) mShippingAddress);
                                setResult(RESULT_OK, data);
                                AddressActivity.this.finish();
                            }

                            @Override
                            public void onHttpError(int errorCode, String errorMessage) {

                            }
                        });
                // Runs after the filter, whichever branch it took.
                onDismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.e(TAG, error.getMessage());
                onDismissLoadingDialog();
                Toaster.show(mContext, R.string.network_connect_timeout);
            }
        });

    }

    /**
     * For an existing address, the fields are filled from the model and oriRegion keeps the
     * starting region text for onBackPressed. A new address, or one without a complete region,
     * keeps oriRegion empty, so the region view shows its hint.
     */
    private void initAddress() {
        if (mShippingAddress != null) {
            mShippingAddress.setName(mShippingAddress.getName());
            mShippingAddress.setAddress(mShippingAddress.getAddress());
            // Name and detail address are shown HTML4-unescaped, so entities such as "&amp;"
            // stored on the server appear as plain characters.
            mEditName.setText(StringEscapeUtils.unescapeHtml4(mShippingAddress.getName()));
            mEditMobile.setText(mShippingAddress.getMobile());
            mEditAddress.setText(StringEscapeUtils.unescapeHtml4(mShippingAddress.getAddress()));
            oriRegion = TextUtils.isEmpty(mShippingAddress.getProvince()) || TextUtils.isEmpty(mShippingAddress.getCity())
                    || TextUtils.isEmpty(mShippingAddress.getArea()) ? ""
                    : mShippingAddress.getProvince() + " " + mShippingAddress.getCity() + " " + mShippingAddress.getArea();
            mRegionTv.setText(oriRegion);
            // Sets the save button colour from the prefilled values right away instead of waiting
            // for a text change.
            checkAddressIsComplete();
        } else {
            // A new, empty model, whose empty id later makes the save handler choose the add
            // request.
            mShippingAddress = new ShippingAddressInfo();
        }
        EditText mobileEdit = mEditMobile.getEditText();
        mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//设置手机号文本输入框弹出数字键盘
    }

    /**
     * Every change in name, mobile, region or detail address re-runs the completeness check. The
     * region watcher also fires when onActivityResult sets the picked region.
     */
    private void onTextChanged() {
        mEditName.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkAddressIsComplete();
            }
        });

        mEditMobile.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkAddressIsComplete();
            }
        });

        mRegionTv.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkAddressIsComplete();
            }
        });

        mEditAddress.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkAddressIsComplete();
            }
        });
    }

    /**
     * Only recolours the save button, from the four trimmed texts. Save stays clickable either
     * way, and submit does the real validation; for example, a 5-digit phone still shows the
     * selected colour.
     */
    private void checkAddressIsComplete() {
        String name = mEditName.getText().toString().trim();
        String phone = mEditMobile.getText().toString().trim();
        String position = mRegionTv.getText().toString().trim();
        String address = mEditAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(position)
                || TextUtils.isEmpty(address)) {
            mBtnSubmit.setTextColor(ContextCompat.getColor(this, R.color.address_btn_save_unselected));
            return;
        }
        mBtnSubmit.setTextColor(ContextCompat.getColor(this, R.color.address_btn_save_selected));
    }

    /**
     * No-op TextWatcher so the anonymous watchers above override only afterTextChanged.
     */
    private static class CustomTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Leaves at once only when the trimmed name, mobile and address equal the model's values and
     * the untrimmed region text equals oriRegion. Any difference asks for confirmation through
     * showMDAlert.
     */
    @Override
    public void onBackPressed() {
        if (mEditName.getText().toString().trim().equals(mShippingAddress.getName()) &&
                mEditMobile.getText().toString().trim().equals(mShippingAddress.getMobile()) &&
                mEditAddress.getText().toString().trim().equals(mShippingAddress.getAddress()) &&
                mRegionTv.getText().toString().equals(oriRegion)) {
            super.onBackPressed();
        } else {
            showMDAlert();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result is passed to the base class, and the region stays as it
        // was.
        if (requestCode == ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            mShippingAddress.setProvince(data.getExtras().getString("province"));
            mShippingAddress.setCity(data.getExtras().getString("city"));
            mShippingAddress.setArea(data.getExtras().getString("area"));
            // Joined with single spaces, the same format that submit splits back into three parts.
            // Setting the text fires the region watcher.
            String region = mShippingAddress.getProvince() + " " + mShippingAddress.getCity() + " "
                    + mShippingAddress.getArea();
            mRegionTv.setText(region);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The confirm button closes the screen without saving, and cancel only closes the dialog, so
     * the edits stay.
     */
    private void showMDAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.address_confirm_modify_address))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddressActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog's buttons exist only once it is shown, so the recolouring waits for onShow.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog mdAlertDialog = (AlertDialog) dialog;
                //修改alertDialog按钮字体颜色
                Button positiveButton = mdAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(ContextCompat.getColor(AddressActivity.this,R.color.address_btn_save_selected));
                positiveButton.invalidate();

            }
        });
        alertDialog.show();
    }

    /**
     * The field is made focusable and focused before the keyboard is asked for, because the input
     * method attaches to the focused view.
     */
    private void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
