/*
 * Shows a list of coupon vouchers in a RecyclerView and, when a voucher is tied to exactly one
 * course, opens that course on click. The voucher type comes from the fragment arguments set by
 * buildFragment. The list itself is pushed in from outside through refreshData, which swaps mData
 * and tells the adapter to redraw. The adapter reads mData directly, so that field alone drives
 * item count and binding. A click fetches the course from the server and opens the course detail
 * screen if it is purchased, or the native detail page otherwise.
 */
package com.youdao.course.fragment.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.FragmentCouponVoucherBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.model.course.CourseModel;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.course.view.CouponView;
import com.youdao.coursenaive.activity.NaiveActivity;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class CouponVoucherFragment extends BaseBindingFragment {

    /**
     * Arguments key under which buildFragment stores the type and readIntent reads it back.
     */
    private static final String TYPE = "type";

    /**
     * Current voucher list; null until the first non-empty refreshData, and while null the adapter
     * reports zero items.
     */
    private ArrayList<CouponModel> mData;
    private CouponVoucherAdapter mAdapter;
    private FragmentCouponVoucherBinding mBinding = null;
    /**
     * Passed to every CouponView at bind time; 0 when the argument is missing.
     */
    private int mType;
    private Context mContext;

    public static CouponVoucherFragment buildFragment(int type) {
        CouponVoucherFragment fragment = new CouponVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_voucher;
    }

    @Override
    protected void readIntent() {
        mContext = getContext();
        mBinding = (FragmentCouponVoucherBinding) binder;
        mType = getArguments().getInt(TYPE, 0);
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CouponVoucherAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onResume() {
        // Re-applies the last list when the screen returns so the views redraw; skipped while no
        // list has arrived.
        if (mData != null) {
            refreshData(mData);
        }
        super.onResume();
    }

    /**
     * Must be called after initControls, since it uses the binding and the adapter. A null or
     * empty list only shows the empty group; the earlier mData stays in place and the adapter is
     * not notified.
     */
    public void refreshData(ArrayList<CouponModel> data) {
        if (data != null && data.size() > 0) {
            mData = data;
            mBinding.emptyGroup.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }else {
            mBinding.emptyGroup.setVisibility(View.VISIBLE);
        }
    }

    private class CouponVoucherAdapter extends RecyclerView.Adapter<CouponVoucherAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new CouponView(getContext());
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CouponModel voucher = getData(position);
            holder.setData(voucher, mType, position);
            // Only a voucher limited to exactly one course id gets a click action, because that
            // single id is the page to open; a voucher valid for several courses or none has no
            // single target.
            if (voucher != null && voucher.getAvailableDetail() != null && voucher.getAvailableDetail().getCourse_id() != null && voucher.getAvailableDetail().getCourse_id().size() == 1) {
                holder.mView.setListener(new CouponView.OnClickListener() {
                    @Override
                    public void onClick() {
                        getDataFromServer(voucher.getAvailableDetail().getCourse_id().get(0));
                    }
                });
            } else {
                // Holders are recycled, so an empty listener is set to replace one left over from
                // a previous binding.
                holder.mView.setListener(new CouponView.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }
        }

        /**
         * Shows the loading dialog, which is closed on both success and error, then requests the
         * course by appending the id to the course URL and sending the user's cookie header.
         */
        private void getDataFromServer(final String id) {
            onShowLoadingDialog();
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    return HttpConsts.COURSE_CARDS_LIST_URL + id;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return YDUserManager.getInstance(mContext).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String s) {
                    onDismissLoadingDialog();
                    dealCourse(s, id);
                }

                @Override
                public void onError(VolleyError volleyError) {
                    onDismissLoadingDialog();
                    Toaster.showMsg(mContext, mContext.getResources().getString(R.string.comment_network_error));
                }
            });
        }

        private void dealCourse(String result, String id) {
            try {
                JSONObject json = new JSONObject(result);
                String data = json.optString("data");
                if (TextUtils.isEmpty(data)) {
                    Toaster.showMsg(mContext, getResources().getString(R.string.network_request_err));
                } else {
                    // The data field is parsed as a CourseModel array and only the first entry is
                    // used; an empty array throws, which the catch below turns into the fallback
                    // page.
                    CourseModel info = new ArrayList<>(YJson.getList(data, CourseModel[].class)).get(0);
                    // A purchased course opens the detail screen with the id from the response;
                    // otherwise the voucher's own course id opens the native detail page.
                    if (info != null && info.isPurchased()) {
                        IntentManager.startCourseDetailActivity(mContext, String.valueOf(info.getId()), "coupon");
                    }else{
                        NaiveActivity.startNaiveDetailPage(mContext, id, "coupon", "");
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure still sends the user to the native detail page for
                // the voucher's course id.
                NaiveActivity.startNaiveDetailPage(mContext, id, "coupon", "");
                e.printStackTrace();
            }
        }

        /**
         * Returns null for a position outside the list, so binding never indexes past mData.
         */
        private CouponModel getData(int position) {
            if (position >= 0 && mData != null && position < mData.size()) {
                return mData.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CouponView mView;

            public ViewHolder(View itemView) {
                super(itemView);
                mView = (CouponView) itemView;
            }

            public void setData(CouponModel itemData, int type) {
                mView.setData(itemData);
                mView.setType(type);
            }

            /**
             * Passes the adapter position along with the model to CouponView, then sets the type.
             */
            public void setData(CouponModel itemData, int type, int position) {
                mView.setData(itemData, position);
                mView.setType(type);
            }
        }
    }
}
