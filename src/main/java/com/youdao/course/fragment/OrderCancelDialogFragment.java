/*
 * A dialog that asks why an order is being cancelled, offering a single-choice list of reasons
 * with confirm and cancel buttons. The reasons are first parsed from a reply cached in
 * preferences, then fetched again; a differing reply that parses replaces both the list and the
 * cache. Confirm stays disabled until a reason is tapped. Confirming sends the cancel request for
 * the id given to setOrderId, and alongside it a request reporting the chosen reason's id. A
 * successful cancel closes the dialog, notifies the update listener and shows a toast; any other
 * outcome shows a failure toast.
 */
package com.youdao.course.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.order.ChoiceModel;
import com.youdao.course.model.order.OrderSurveyModel;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydmaterial.YDLoadingDialog;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelDialogFragment extends DialogFragment {
    public static final String TAG = OrderCancelDialogFragment.class.getSimpleName();

    /**
     * Kept so that onCreateDialog builds the view and fetches the choices only once per fragment
     * instance; later shows reuse this dialog.
     */
    private Dialog mCancelDialog;
    private String mOrderId;
    private Button mConfirmBtn;
    private ListView mChoicesLV;
    private UpdateListener mUpdateListener = null;

    private YDLoadingDialog mLoadingDialog;

    private OrderSurveyModel mSurveyModel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mCancelDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(initView());
            mCancelDialog = builder.create();
        }
        return mCancelDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // mChoicesLV is null before the first show. On later shows the previously checked row is
        // unchecked so that the reused dialog starts with no selection.
        if (mChoicesLV != null) {
            mChoicesLV.setItemChecked(mChoicesLV.getCheckedItemPosition(), false);
            // 选项已清空，需重新选择后才能确认
            mConfirmBtn.setEnabled(false);
        }
        super.show(manager, tag);
    }

    private View initView() {
        // Inflated without a parent because the AlertDialog supplies the container when the view
        // is set.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_cancel, null);
        mChoicesLV = (ListView) view.findViewById(R.id.lv_cancel);
        // Single-choice mode lets getCheckedItemPosition in cancelOrder return the one reason the
        // user picked.
        mChoicesLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mConfirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        mConfirmBtn.setEnabled(false);

        // Both views must be assigned before initChoices, because parseData sets the list adapter
        // and disables the confirm button.
        setListeners(view);
        initChoices();

        return view;
    }


    private void setListeners(View view) {
        mChoicesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChoicesLV.setItemChecked(position, true);
                // The only place the confirm button is enabled, so a confirm click always follows
                // a tapped reason.
                mConfirmBtn.setEnabled(true);
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without sending any request.
                getDialog().cancel();
            }
        });
    }

    private void initChoices() {
        // Holds the last survey reply that was accepted. Parsing it first fills the list before
        // the network request finishes.
        final String savedChoices = PreferenceUtil.getString("order_cancel_choices", "");

        // 从pref 初始化
        parseData(savedChoices);

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.URL_ORDER_CANCEL_SURVEY;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Logcat.d(TAG, response);

                // The cache and the list are replaced only when the server returns a non-empty
                // body that differs from the cache and parses into choices. This avoids setting
                // a new adapter for identical data.
                if (!TextUtils.isEmpty(response) && !response.equals(savedChoices)
                        && parseData(response)) {
                    PreferenceUtil.putString("order_cancel_choices", response);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Logcat.e(TAG, volleyError.getMessage());
            }
        });
    }

    private boolean parseData(String choicesJson) {
        // The new choices are parsed first. If parsing yields no model or no choices, the old
        // list and adapter are kept and false is returned.
        OrderSurveyModel model = YJson.getObj(choicesJson, OrderSurveyModel.class);

        // Keeps the current model and adapter when the JSON does not map to a model with a choice
        // list.
        if (model == null || model.getChoices() == null) {
            return false;
        }
        if (mSurveyModel != null) {
            // Empties the previous model's choice list before the new model and adapter replace
            // it.
            mSurveyModel.getChoices().clear();
        }
        mSurveyModel = model;
        mChoicesLV.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.view_cancel_item, mSurveyModel.getChoices()));
        // The new adapter starts with no checked row, so confirm is disabled until a reason is
        // tapped again.
        mConfirmBtn.setEnabled(false);
        return true;
    }

    private void cancelOrder() {
        // The loading dialog is dismissed in both the success and error callbacks of the cancel
        // request.
        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // mOrderId is filled into the URL template, so setOrderId must be called before
                // the user confirms.
                return String.format(HttpConsts.URL_ORDER_CANCEL, mOrderId);
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(getContext()).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>(){
            @Override
            public void onSuccess(String response) {
                Logcat.d(TAG, response);

                onDismissLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a JSON body with "success" set to true counts as cancelled; a false or
                    // missing flag, or a body that is not JSON, reaches the failure toast below.
                    if (json.optBoolean("success")) {
                        getDialog().cancel();
                        if (mUpdateListener != null) {
                            mUpdateListener.update();
                        }
                        Toaster.show(getActivity(), R.string.order_cancel_success);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Toaster.show(getActivity(), R.string.order_cancel_failed);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Logcat.e(TAG, volleyError.getMessage());
                onDismissLoadingDialog();
                Toaster.show(getActivity(), R.string.order_cancel_failed);
            }
        });

        // 上传选项
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The checked row is read when the URL is built; if row 2 is checked, the id of
                // the third choice goes into the URL. This request is sent without waiting for the
                // cancel result.
                int choice = ((ChoiceModel) mSurveyModel.getChoices().get(mChoicesLV.getCheckedItemPosition())).getChoiceId();

                return String.format(HttpConsts.URL_ORDER_CANCEL_SURVEY_CHOICE, mOrderId, choice);
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // 上传选项忽略状态
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }


    // 显示loading
    private void onShowLoadingDialog() {
        // A new loading dialog is created on each call and released by onDismissLoadingDialog.
        mLoadingDialog = new YDLoadingDialog(getActivity());
        mLoadingDialog.setLoadingText(R.string.waiting_hint);
        mLoadingDialog.show();
    }

    // 隐藏loading
    private void onDismissLoadingDialog() {
        // The null check and reset mean a second call does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void setOrderId(String id) {
        this.mOrderId = id;
    }

    // 刷新监听器
    public interface UpdateListener {
        public void update();
    }

    /**
     * The listener is called only after the server reports a successful cancel.
     */
    public void setUpdateListener(UpdateListener listenr) {
        mUpdateListener = listenr;
    }
}
