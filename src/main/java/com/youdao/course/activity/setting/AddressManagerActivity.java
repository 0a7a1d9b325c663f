/*
 * Lists the user's shipping addresses fetched from the server, with any default address sorted
 * first. Opened from settings, it is a plain list. Opened from any other caller (fromActivity
 * non-zero), tapping a row returns that address as the result, and back may return the default
 * address on its own. The add button opens AddressActivity, and its result either goes straight
 * back to a non-settings caller or triggers a refetch of the list. mShippingAddressInfos is filled
 * in place, so the adapter built in initControls always sees the current list.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.adapter.AddressAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AddressManagerActivity.class.getSimpleName();
    /**
     * Request code for AddressActivity; onActivityResult acts only on this code with RESULT_OK.
     */
    public static final int ADDRESS_REQUEST_CODE = 55;
    @ViewId(R.id.address_list)
    private ListView mListViewAddresses;
    @ViewId(R.id.btn_address_add)
    private View mBtnAdd;
    @ViewId(R.id.view_empty)
    private View mViewEmpty;
    private AddressAdapter mAdapter;
    /**
     * One list instance, cleared and refilled on each fetch, so the adapter keeps the same
     * reference.
     */
    private List<ShippingAddressInfo> mShippingAddressInfos;
    private Context mContext;
    /**
     * Whether the last fetch found any address; it is passed to AddressActivity when adding, and
     * adapter code can also set it through setHasAddress.
     */
    private boolean hasAddress;
    private boolean isChooseAddressLayout = false; // 是否为选择地址标题栏显示
    private boolean isClickManagerBtn = false; // 是否点击了管理按钮
    private MenuItem managerMenuItem;
    private int fromActivity;
    /**
     * Address the caller currently holds, if any; onBackPressed checks whether it is still in the
     * fetched list.
     */
    private ShippingAddressInfo addressInfoEditing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fromActivity = intent.getIntExtra(IntentConsts.CALL_ADDRESS_MANAGER_FROM, 0);
            // Every caller other than settings (0, also the value when no extra was sent) gets the
            // chooser layout.
            isChooseAddressLayout = fromActivity != IntentConsts.CALL_ADDRESS_MANAGER_FROM_SETTING;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Object object = extras.get("com.course.address.info");
                if (object != null && object instanceof ShippingAddressInfo) {

                    addressInfoEditing = (ShippingAddressInfo) object;
                    addressInfoEditing.unsecapeHtml4();
                }
            }

        }
    }

    public ShippingAddressInfo getAddressInfoEditing() {
        return addressInfoEditing;
    }

    /**
     * Any default address sorts first. Collections.sort is stable, so the others keep server
     * order: [A, B(default), C] becomes [B, A, C].
     */
    private Comparator<ShippingAddressInfo> mComparator = new Comparator<ShippingAddressInfo>() {

        @Override
        public int compare(ShippingAddressInfo lhs, ShippingAddressInfo rhs) {
            if (lhs.isDefault()) {
                return -1;
            }
            if (rhs.isDefault()) {
                return 1;
            }
            return 0;
        }
    };

    @Override
    protected void initControls(Bundle savedInstanceState) {

        mContext = this;
        // The list shows mViewEmpty automatically whenever the adapter is empty, for example after
        // a fetch returns no addresses.
        mListViewAddresses.setEmptyView(mViewEmpty);
        mShippingAddressInfos = new ArrayList<ShippingAddressInfo>();
        mAdapter = new AddressAdapter(AddressManagerActivity.this, mShippingAddressInfos);
        mListViewAddresses.setAdapter(mAdapter);
        // The title and row-click behaviour are set before the fetch, so they are ready when rows
        // arrive.
        initLayout(isChooseAddressLayout);
        getAddressInfos();
    }

    @Override
    protected void setListeners() {
        mBtnAdd.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address_add:
                // A null address means AddressActivity opens with an empty form and sends the add
                // request.
                IntentManager.startAddressActivityForResult(this, ADDRESS_REQUEST_CODE, hasAddress,
                                                            null);
                YDCommonLogManager.getInstance().logOnlyName(this, "AccountAddNewBtn");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_REQUEST_CODE:
                    // A non-zero fromActivity means the caller is not settings. finish() does not
                    // leave this method, so the refetch below still starts.
                    if (fromActivity != 0 &&
                            data.getExtras().get("com.course.address") != null) {
                        // 来源于选择地址activity，直接返回新建的地址
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    getAddressInfos();
                    break;
            }
        }
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }

    /**
     * The value 2 only changes the title to the modify variant; every chooser caller gets the
     * row-click listener. Settings mode removes the listener so rows are display-only, and
     * invalidateViews redraws the rows for the new mode.
     */
    private void initLayout(boolean isChooseAddress) {
        if (isChooseAddress) {
            if (fromActivity == 2) {
                toolbar.setTitle(getString(R.string.address_modify_title));
            } else {
                toolbar.setTitle(getString(R.string.address_choose_title));
            }
            mListViewAddresses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chooseAddress(position);
                }
            });
        } else {
            toolbar.setTitle(getString(R.string.address_manager_title));
            mListViewAddresses.setOnItemClickListener(null);
        }
        mListViewAddresses.invalidateViews();
    }

    /**
     * Without a network connection it returns with a toast and no dialog. Otherwise it requests
     * all addresses with the user's cookie, and on success sorts them and replaces the list
     * contents.
     */
    private void getAddressInfos() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Toaster.show(this, R.string.network_connect_unavailable);
            return;
        }
        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.ALL_ADDRESS_URL + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {

            @Override
            public void onSuccess(String result) {
                HttpResultFilter.checkHttpResult(mContext, result,
                                                 new HttpResultFilter.OnHttpResultListener() {

                                                     @Override
                                                     public void onHttpSuccess(String result) {
                                                         List<ShippingAddressInfo> addresses = YJson
                                                                 .getList(result,
                                                                          ShippingAddressInfo[].class);
                                                         // A null or empty result clears the list and sets
                                                         // hasAddress to false, so the empty view appears.
                                                         if (addresses != null &&
                                                                 addresses.size() > 0) {
                                                             hasAddress = true;
                                                             Collections
                                                                     .sort(addresses, mComparator);
                                                             mShippingAddressInfos.clear();
                                                             mShippingAddressInfos.addAll(
                                                                     addresses);
                                                             mAdapter.notifyDataSetChanged();
                                                         } else {
                                                             hasAddress = false;
                                                             mShippingAddressInfos.clear();
                                                             mAdapter.notifyDataSetChanged();
                                                         }
                                                     }

                                                     @Override
                                                     public void onHttpError(int errorCode,
                                                                             String errorMessage) {
                                                     }
                                                 });
                // Dismissed after the filter whichever branch ran; onError dismisses it as well.
                onDismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                onDismissLoadingDialog();
                Toaster.show(mContext, R.string.network_connect_timeout);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isClickManagerBtn) {
            // 如果按了manager按钮，恢复到初始布局
            initLayout(isChooseAddressLayout);
            isClickManagerBtn = false;
        } else if (isChooseAddressLayout && mShippingAddressInfos.size() != 0 &&
                !isContainsAddressInfo(mShippingAddressInfos, addressInfoEditing)) {
            // Reached in chooser mode when the list is non-empty and the caller's address is
            // missing or absent from it (for example, it was deleted). The default address is then
            // returned if one exists; otherwise back works as usual.
            int position = getDefaultAddressPosition();
            if (position >= 0) {
                chooseAddress(position);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is routed through onBackPressed so it follows the same rules as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            if (isClickManagerBtn) {
                managerMenuItem.setVisible(true);
            }
            onBackPressed();
        }
        return false;
    }

    private void chooseAddress(int position) {
        // -1 from getDefaultAddressPosition makes this a no-op; with no default address
        // onBackPressed leaves without choosing.
        if (position >= 0) {
            Intent data = new Intent();
            data.putExtra("com.course.address.chose", mShippingAddressInfos.get(position).getId());
            data.putExtra("com.course.address", (Serializable) mShippingAddressInfos.get(position));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Linear scan returning the index of the first default address, or -1 when none is marked.
     */
    private int getDefaultAddressPosition() {
        for (int i = 0; i < mShippingAddressInfos.size(); i++) {
            if (mShippingAddressInfos.get(i).isDefault()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches by id only. A null addressInfo yields false, which lets onBackPressed's auto-choose
     * run when the caller passed no address.
     */
    private boolean isContainsAddressInfo(List<ShippingAddressInfo> list,
                                          ShippingAddressInfo addressInfo) {
        if (addressInfo != null) {
            for (ShippingAddressInfo info : list) {
                if (info.getId().equals(addressInfo.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
