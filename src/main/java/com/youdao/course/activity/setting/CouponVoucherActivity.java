/*
 * Shows the signed-in user's coupons on three tabs: available, used and expired. initControls
 * starts one request and builds a pager whose three fragments are created up front and kept by the
 * adapter. When the response passes HttpResultFilter, parseCoupons fills mData with one list per
 * page and pushes each list into its fragment through refreshView. mKeys, mData, the fragment
 * slots and the titles all share the same page index, so index 0 is available, 1 used and 2
 * timeout.
 */
package com.youdao.course.activity.setting;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBKBindingActivity;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.databinding.ActivityMyCouponBinding;
import com.youdao.course.fragment.coupon.CouponVoucherFragment;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券页面
 */
public class CouponVoucherActivity extends BaseBKBindingActivity implements View.OnClickListener {

    /**
     * Number of tabs; it bounds every loop over mKeys, mData and the adapter's fragment slots.
     */
    private final int PAGE_COUNT = 3;

    /**
     * JSON keys in page order; mKeys[i] feeds the list for page i, so this order must match the
     * title order in getPageTitle.
     */
    private String[] mKeys = {"available", "used", "timeout"};

    /**
     * Lists keyed by page index; parseCoupons clears and refills it on each successful response.
     */
    private SparseArray<ArrayList<CouponModel>> mData = new SparseArray<>(PAGE_COUNT);

    private CouponVoucherPageAdapter mAdapter;
    ActivityMyCouponBinding mBinding;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void readIntent() {
        mBinding = (ActivityMyCouponBinding) binding;
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // The request is queued before mAdapter is assigned; the success path dereferences
        // mAdapter, so the adapter must exist by the time the response is handled.
        getDataFromServer();

        mAdapter = new CouponVoucherPageAdapter(getSupportFragmentManager());
        // Every page stays attached, so each fragment, restored ones too, has its view when the
        // lists arrive.
        mBinding.viewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.slidingTabs.setupWithViewPager(mBinding.viewPager);

        // Each tab gets an inflated view that carries the same title, in place of the default tab
        // content.
        for (int i = 0; i < mBinding.slidingTabs.getTabCount(); i++) {
            TabLayout.Tab tab = mBinding.slidingTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mAdapter.getTabView(i));
            }
        }

    }

    @Override
    protected void setListeners() {
    }

    public void getDataFromServer() {
        // Each outcome path closes this dialog: onError, onHttpError and onHttpSuccess.
        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            @Override
            public String getURL() {
                return HttpConsts.MY_COUPON_URL;
            }

            @Override
            public Map<String, String> getHeaders() {
                // The account cookie header identifies the user, so the server returns that user's
                // coupons.
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                parseCoupons(s);
            }

            @Override
            public void onError(VolleyError volleyError) {
                onDismissLoadingDialog();
                Toaster.showMsg(mContext, getResources().getString(R.string.comment_network_error));
            }
        });
    }

    public void parseCoupons(String result) {
        HttpResultFilter.checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int code, String data) {
                onDismissLoadingDialog();
                Toaster.showMsg(mContext, getResources().getString(R.string.network_request_err));
            }

            @Override
            public void onHttpSuccess(String data) {
                onDismissLoadingDialog();
                Logcat.d("data: ", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Clearing first means pages get only this response's data. For example, if
                    // the JSON holds "available" with two coupons, page 0 gets a list of two.
                    mData.clear();
                    for (int i = 0; i < PAGE_COUNT; i++) {
                        mData.put(i, new ArrayList<>(YJson.getList(
                                jsonObject.optString(mKeys[i]), CouponModel[].class)));
                    }
                    mAdapter.refreshView();
                } catch (Exception e) {
                    // A parse failure is only logged; the dialog is already closed and the pages
                    // keep whatever they showed before.
                    Logcat.e("CouponVoucherActivity", "优惠券数据请求出错 ：" + e);
                }
            }
        });
    }

    /**
     * Holds one fragment per page so that refreshView can reach them after data arrives.
     */
    private class CouponVoucherPageAdapter extends FragmentPagerAdapter {

        private SparseArray<CouponVoucherFragment> fragments = new SparseArray<>(PAGE_COUNT);

        void refreshView() {
            for (int i = 0; i < PAGE_COUNT; i++) {
                // Slots are filled in the constructor and updated in instantiateItem, so this
                // check guards only against a missing entry.
                if (fragments.get(i) != null) {
                    fragments.get(i).refreshData(mData.get(i));
                }
            }
        }

        CouponVoucherPageAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < PAGE_COUNT; i++) {
                fragments.append(i, CouponVoucherFragment.buildFragment(i));
            }
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment rather than a new one, and null for an index outside
            // 0..2.
            return i >= 0 && i < PAGE_COUNT ? fragments.get(i) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // After recreation the fragment manager may return a restored fragment instead of
            // getItem's; keep that one so refreshView reaches the fragment the pager shows.
            if (item instanceof CouponVoucherFragment && item != fragments.get(position)) {
                fragments.put(position, (CouponVoucherFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            // Positions outside 0..2 leave the title null.
            switch (position) {
                case 0:
                    title = getResources().getString(R.string.title_tab_available);
                    break;
                case 1:
                    title = getResources().getString(R.string.title_tab_used);
                    break;
                case 2:
                    title = getResources().getString(R.string.title_tab_timeout);
                    break;
            }
            return title;
        }

        View getTabView(final int position) {
            // Inflated without a parent because TabLayout attaches the view itself when it is set
            // as the custom view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.tabitem_layout, null);
            TextView tv = (TextView) view.findViewById(R.id.tab_text);
            tv.setText(getPageTitle(position));
            return view;
        }
    }
}
