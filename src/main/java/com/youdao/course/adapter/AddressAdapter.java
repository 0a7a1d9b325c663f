/*
 * Binds a list of shipping addresses to list rows and handles each row's edit, delete and
 * set-default actions. getView fills a cached ViewHolder and attaches new listeners for the row.
 * Edit opens the address activity with the item in a Bundle. Delete asks for confirmation, then
 * calls delSubmit. Set-default sends the whole item to the update URL. Both network actions send
 * the user's cookie header, and on success they change the list in place and call
 * notifyDataSetChanged. The list is the caller's own object, held by reference, so the caller sees
 * those edits.
 */
package com.youdao.course.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.activity.setting.AddressManagerActivity;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.StringUtils;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydaccount.utils.StringUtil;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

public class AddressAdapter extends BaseAdapter {

    private static final String TAG = AddressAdapter.class.getSimpleName();
    private BaseActivity mActivity;
    /**
     * May be null; getCount then reports 0 rows and getItem returns null.
     */
    private List<ShippingAddressInfo> mShippingAddressInfos;

    public AddressAdapter(BaseActivity activity, List<ShippingAddressInfo> shippingAddressInfos) {
        this.mActivity = activity;
        mShippingAddressInfos = shippingAddressInfos;
    }

    @Override
    public int getCount() {
        return mShippingAddressInfos != null ? mShippingAddressInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mShippingAddressInfos != null ? mShippingAddressInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views looked up once, with the holder stored in the tag.
        // Recycled rows take the holder back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.view_address_item, parent, false);

            viewHolder = new ViewHolder();
            // Edit and delete are kept as plain View because only click listeners are set on them.
            viewHolder.addressEditTV = convertView.findViewById(R.id.tv_address_edit);
            viewHolder.addressDelTV = convertView.findViewById(R.id.tv_address_del);
            viewHolder.addressNameTV = (TextView) convertView.findViewById(R.id.tv_address_name);
            viewHolder.addressPhoneTV = (TextView) convertView.findViewById(R.id.tv_address_mobile);
            viewHolder.addressDetailTV = (TextView) convertView.findViewById(R.id.tv_address_detail);
            viewHolder.addressRegionTV = (TextView) convertView.findViewById(R.id.tv_address_region);
            viewHolder.choseCB = (CheckBox) convertView.findViewById(R.id.cb_address_chose);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShippingAddressInfo info = (ShippingAddressInfo) getItem(position);
        if (info != null) {
            // Listeners are rebuilt on every bind because a recycled row would otherwise keep
            // handlers bound to an earlier item or position.
            viewHolder.addressEditTV.setOnClickListener(new EditListener(info));
            viewHolder.addressDelTV.setOnClickListener(new DelListener(position));
            viewHolder.choseCB.setOnClickListener(new SetDefaultListener(position));

            // Name and detail are HTML4-unescaped before display, and the mobile number is shown
            // through markPhoneMiddle.
            viewHolder.addressNameTV.setText(StringEscapeUtils.unescapeHtml4(info.getName()));
            viewHolder.addressPhoneTV.setText(StringUtils.markPhoneMiddle(info.getMobile()));
            viewHolder.addressRegionTV.setText(info.getProvince() + " " + info.getCity() + " " + info.getArea());
            viewHolder.addressDetailTV.setText(StringEscapeUtils.unescapeHtml4(info.getAddress()));

            // Each branch sets background, checked state, label and an opaque ARGB text colour, so
            // a recycled row never keeps the previous row's look.
            if (info.isDefault()) {
                convertView.setBackgroundResource(R.drawable.list_item_selector);
                viewHolder.choseCB.setChecked(true);
                viewHolder.choseCB.setText("默认地址");
                viewHolder.choseCB.setTextColor(0xff13bf64);
            } else {
                convertView.setBackgroundResource(R.color.white);
                viewHolder.choseCB.setChecked(false);
                viewHolder.choseCB.setText("设为默认");
                viewHolder.choseCB.setTextColor(0xff949494);
            }
        }

        return convertView;
    }

    class EditListener implements View.OnClickListener {
        /**
         * Stays null when the info is null, and onClick then passes a null bundle.
         */
        private Bundle bundle;

        public EditListener(ShippingAddressInfo info) {
            if (info != null) {
                bundle = new Bundle();
                bundle.putParcelable("com.course.address.info", info);
            }
        }

        @Override
        public void onClick(View v) {
            // Starts the address activity for a result, with request code 55 and the true flag,
            // carrying the item under "com.course.address.info".
            IntentManager.startAddressActivityForResult(mActivity,
                                                        55,
                                                        true,
                                                        bundle);
        }

    }


    class SetDefaultListener implements View.OnClickListener {

        /**
         * Index captured at bind time and read from the list when the click happens.
         */
        private int position;

        public SetDefaultListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // Calls unsecapeHtml4 on the stored item before getURL serialises that same item.
            mShippingAddressInfos.get(position).unsecapeHtml4();
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    // The whole item is turned into JSON, URL-encoded as UTF-8, and formatted into
                    // UPDATE_ADDRESS_URL together with true. The common info string is appended
                    // afterwards.
                    String jsonStr = YJson.getString(mShippingAddressInfos.get(position), ShippingAddressInfo.class);
                    String url = String.format(HttpConsts.UPDATE_ADDRESS_URL, StringUtil.URLEncodeUTF8(jsonStr), true) + Env.agent().getCommonInfo();
                    return url;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // The request carries the logged-in user's cookie header.
                    return YDUserManager.getInstance(mActivity).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String response) {
                    Logcat.d(TAG, response);
                    // checkHttpResult inspects the body and calls onHttpSuccess or onHttpError.
                    HttpResultFilter.checkHttpResult(mActivity,
                                                     response,
                                                     new HttpResultFilter.OnHttpResultListener() {
                                                         @Override
                                                         public void onHttpSuccess(String json) {
                                                             int resId = R.string.address_update_success;
                                                             Toaster.show(mActivity, resId);
                                                             // Only the clicked index becomes default and every
                                                             // other row is cleared, so at most one row is
                                                             // marked. For example, with 3 rows and position 2
                                                             // clicked, the flags become false, false, true.
                                                             for (int i = 0; i < mShippingAddressInfos.size(); i++) {
                                                                 if (i == position) {
                                                                     mShippingAddressInfos.get(i).setDefault(true);
                                                                 } else {
                                                                     mShippingAddressInfos.get(i).setDefault(false);
                                                                 }
                                                             }
                                                             notifyDataSetChanged();
                                                         }

                                                         @Override
                                                         public void onHttpError(int code, String msg) {
                                                             // The list is unchanged, but redrawing resets the
                                                             // checkbox from isDefault, undoing the toggle the
                                                             // click itself made.
                                                             notifyDataSetChanged();

                                                         }
                                                     });
                    // The loading dialog is dismissed after the result filter runs, whatever the
                    // outcome.
                    mActivity.onDismissLoadingDialog();
                }

                @Override
                public void onError(VolleyError error) {
                    Logcat.e(TAG, error.getMessage());
                    Toaster.show(mActivity, R.string.network_connect_timeout);
                    mActivity.onDismissLoadingDialog();
                }
            });
        }
    }


    private void delSubmit(final int position) {
        // When offline, a toast is shown and neither the loading dialog nor the request is
        // started.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            Toaster.show(mActivity, R.string.network_connect_unavailable);
            return;
        }
        mActivity.onShowLoadingDialog();
        // The id is read now, so the URL targets the row that was confirmed.
        final String id = mShippingAddressInfos.get(position).getId();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                String url = String.format(HttpConsts.DEL_ADDRESS_URL, id) + Env.agent().getCommonInfo();
                return url;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mActivity).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Logcat.d(TAG, response);
                HttpResultFilter.checkHttpResult(mActivity,
                                                 response,
                                                 new HttpResultFilter.OnHttpResultListener() {
                                                     @Override
                                                     public void onHttpSuccess(String json) {
                                                         Toaster.show(mActivity, R.string.address_del_success);
                                                         // remove returns the removed item, so its default
                                                         // flag can be checked after it has left the list.
                                                         boolean wasDefault = mShippingAddressInfos.remove(position).isDefault();
                                                         // When the deleted row was the default at index 0 and
                                                         // rows remain, the new first row is marked default in the
                                                         // local list.
                                                         if (position == 0 && wasDefault && mShippingAddressInfos.size() > 0) {
                                                             mShippingAddressInfos.get(position).setDefault(true);
                                                         }
                                                         // Once the list is empty, an AddressManagerActivity
                                                         // host is told there is no address left.
                                                         if (mShippingAddressInfos.size() == 0) {
                                                             if (mActivity instanceof AddressManagerActivity) {
                                                                 ((AddressManagerActivity)mActivity).setHasAddress(false);
                                                             }
                                                         }
                                                         notifyDataSetChanged();
                                                     }

                                                     @Override
                                                     public void onHttpError(int code, String msg) {

                                                     }
                                                 });
                mActivity.onDismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                Logcat.e(TAG, error.getMessage());
                // On a network error the loading dialog is dismissed and a timeout toast is shown.
                mActivity.onDismissLoadingDialog();
                Toaster.show(mActivity, R.string.network_connect_timeout);
            }
        });
    }

    class DelListener implements View.OnClickListener {
        private int position;

        public DelListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // Cancel only closes the dialog. Confirm calls delSubmit with the position captured
            // when the row was bound.
            ConfirmDialog dialog = new ConfirmDialog(mActivity, R.style.MyDialog);
            dialog.setMsg(mActivity.getResources().getString(R.string.address_confirm_del_address));
            dialog.setNegativeButton(mActivity.getResources().getString(R.string.cancel),
                                     new ConfirmDialog.CustomOnClick() {
                                         @Override
                                         public void onClick() {

                                         }
                                     });
            dialog.setPositiveButton(mActivity.getResources().getString(R.string.confirm),
                                     new ConfirmDialog.CustomOnClick() {
                                         @Override
                                         public void onClick() {
                                             delSubmit(position);
                                         }
                                     });
            dialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
            dialog.show();
        }

    }

    /**
     * Cached in each row's tag so rebinding skips view lookups.
     */
    private static class ViewHolder {
        View addressEditTV;
        View addressDelTV;

        TextView addressNameTV;
        TextView addressPhoneTV;
        TextView addressDetailTV;
        TextView addressRegionTV;

        CheckBox choseCB;
    }
}
