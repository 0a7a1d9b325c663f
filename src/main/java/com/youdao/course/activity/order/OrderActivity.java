/*
 * Shows the signed-in user's orders as a paged list that grows as the user scrolls, and supports
 * pull-to-refresh. The activity and OrdersAdapter share one list, mOrders, and getOrders appends
 * each fetched page to it and moves the start offset forward. A fetch runs on first setup, on
 * load-more, on pull-to-refresh and when the detail screen returns CANCEL_ORDER; the last two
 * clear the list and reset start first. Cancelling from a row opens a dialog whose callback marks
 * that row cancelled. Payment success, or RESULT_OK from the detail screen, closes this screen and
 * opens the main screen at fragment index 1.
 */
package com.youdao.course.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.youdao.course.R;
import com.youdao.course.activity.payment.BasePayActivity;
import com.youdao.course.adapter.base.OnLoadMoreListener;
import com.youdao.course.adapter.order.OrdersAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.fragment.OrderCancelDialogFragment;
import com.youdao.course.listener.PaymentListener;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.course.view.RecyclerViewEmptySupport;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单
 */
public class OrderActivity extends BasePayActivity {

    private static final String TAG = OrderActivity.class.getSimpleName();
    /**
     * Request code matched in onActivityResult to recognise a return from the order detail screen.
     */
    public static final int ORDER_DETAIL_ACTIVITY = 0x140;
    /**
     * Page size, sent as the request limit; a page shorter than this tells the adapter there is
     * nothing more to load.
     */
    private static final int OFFSET = 10;
    /**
     * Result code from the detail screen that triggers a full reload from offset 0.
     */
    public static final int CANCEL_ORDER = 0x19e;
    /**
     * Status value written into a row once the cancel dialog reports an update.
     */
    public static final int ORDER_CANCEL_STATUS = 12;

    @ViewId(R.id.recycler_view_orders)
    private RecyclerViewEmptySupport mRecyclerView;
    @ViewId(R.id.srl_order_list)
    private SwipeRefreshLayout mRefreshLayout;
    @ViewId(R.id.iv_empty)
    private View mEmptyView;

    /**
     * Kept so anonymous callbacks can reach the activity, where "this" would mean the inner class.
     */
    private Context mContext;

    private OrdersAdapter mAdapter;
    private OrderCancelDialogFragment mCancelDialogFragment;

    /**
     * The same instance is handed to the adapter, so it is only changed in place and never
     * reassigned after setup.
     */
    private List<OrderInfoModel> mOrders;

    /**
     * Offset of the next page, equal to the number of orders appended since the last reset.
     */
    private int start = 0;
    /**
     * True during a pull-to-refresh fetch, so getOrders skips the loading dialog while the swipe
     * spinner already shows.
     */
    private boolean mIsPullRefreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;

        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration
                (new RecyclerViewEmptySupport.SpaceItemDecoration((int)
                        this.getResources().getDimension(R.dimen.order_item_divider)));

        mOrders = new ArrayList<>();
        // The adapter reads mOrders directly; every change here needs a notify call.
        mAdapter = new OrdersAdapter(this, mRecyclerView, mOrders);
        mRecyclerView.setAdapter(mAdapter);

        initSwipeRefreshLayout();
        getOrders();
    }

    @Override
    protected void setListeners() {
        mAdapter.setCancelListener(new OrdersAdapter.CancelListener() {
            @Override
            public void onCancel(final int position, final String orderId) {
                // Prevents a second show while the dialog is still attached; the one fragment is
                // reused, with its order id and listener replaced on each tap.
                if (mCancelDialogFragment == null || !mCancelDialogFragment.isAdded()) {
                    if (mCancelDialogFragment == null) {
                        mCancelDialogFragment = new OrderCancelDialogFragment();
                    }
                    mCancelDialogFragment.setOrderId(orderId);
                    // Captures the row position at tap time; update() edits that index, so a list
                    // reload before the callback could hit another row.
                    mCancelDialogFragment.setUpdateListener(new OrderCancelDialogFragment.UpdateListener() {

                        @Override
                        public void update() {
                            mOrders.get(position).setStatus(ORDER_CANCEL_STATUS);
                            mOrders.get(position).setStatus(ORDER_CANCEL_STATUS);
                            mOrders.get(position).setStatusTxt("已取消");
                            mAdapter.notifyItemChanged(position);
                        }
                    });

                    mCancelDialogFragment.show(getSupportFragmentManager(), OrderCancelDialogFragment.TAG);
                }
            }
        });

        // Fetches the next page from the current start offset.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getOrders();
            }
        });
    }

    @Override
    protected void setPaymentListener() {
        // Assigns the payment listener field that the base payment activity uses.
        listener = new PaymentListener() {
            @Override
            public void onOrderIdReturn(String orderId) {

            }

            @Override
            public void onSucc() {
                finish();
                IntentManager.startMainActivityToFragment(OrderActivity.this, 1);
            }

            @Override
            public void onFail() {

            }
        };
    }

    //*******************Http*******************//
    private void getOrders() {
        // When offline, no request is sent and start is unchanged; spinners and the adapter's
        // state are reset so a later retry can run.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            Toaster.show(this, R.string.network_connect_unavailable);
            mRefreshLayout.setRefreshing(false);
            mIsPullRefreshing = false;
            mAdapter.notifyDataSetChanged();
        } else {
            if (!mIsPullRefreshing) {
                onShowLoadingDialog();
            }

            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    // With a page size of 10, the first request uses start 0, the next start 10,
                    // and so on.
                    String url = String.format(HttpConsts.URL_MY_ORDERS, start, OFFSET);
                    Logcat.d("dev-url", url);
                    return url;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // Sends the account's cookie headers so the server can tell whose orders to
                    // return.
                    return YDUserManager.getInstance(mContext).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String result) {
                    // Indicators are cleared before parsing so they stop for both server errors
                    // and success.
                    onDismissLoadingDialog();
                    mRefreshLayout.setRefreshing(false);
                    mIsPullRefreshing = false;

                    HttpResultFilter
                            .checkHttpResult(mContext, result, new HttpResultFilter.OnHttpResultListener() {
                                @Override
                                public void onHttpError(int errorCode, String info) {
                                    // setLoaded releases the adapter's loading state so a later
                                    // scroll can request again.
                                    mAdapter.setLoaded();
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onHttpSuccess(String data) {

                                    // Example: 10 orders come back, so start becomes 10 and
                                    // loading continues; a later page of 4 sets start to 14 and
                                    // stops load-more.
                                    List<OrderInfoModel> orders = YJson.getList(data, OrderInfoModel[].class);
                                    // A null parse leaves start and the stop flag unchanged but
                                    // still releases the loading state.
                                    if (orders != null) {
                                        mOrders.addAll(orders);
                                        start += orders.size();
                                        mAdapter.setStopLoadMore(orders.size() < OFFSET);
                                    }
                                    mAdapter.setLoaded();
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                }

                @Override
                public void onError(VolleyError error) {
                    // Network failure resets the same state as the offline path, so the user can
                    // retry by scrolling or pulling.
                    mAdapter.setLoaded();
                    mAdapter.notifyDataSetChanged();
                    onDismissLoadingDialog();
                    mRefreshLayout.setRefreshing(false);
                    mIsPullRefreshing = false;
                }
            });
        }
    }

    //*******************onActivityResult*******************//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the detail screen are handled here; all other results go straight to
        // the base class.
        if (requestCode == ORDER_DETAIL_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                finish();
                IntentManager.startMainActivityToFragment(OrderActivity.this, 1);
            } else if (resultCode == CANCEL_ORDER) {
                // Clearing and resetting start to 0 reloads from the first page so the changed
                // order shows its new state.
                mOrders.clear();
                mAdapter.notifyDataSetChanged();
                start = 0;
                getOrders();
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    //*******************pull-to-refresh*******************//

    private void initSwipeRefreshLayout() {
        int[] mColorRes = {
                ContextCompat.getColor(this, R.color.refresh_1),
                ContextCompat.getColor(this, R.color.refresh_2),
                ContextCompat.getColor(this, R.color.refresh_3),
                ContextCompat.getColor(this, R.color.refresh_4)
        };
        mRefreshLayout.setColorSchemeColors(mColorRes);

        // Pull-to-refresh rebuilds the list from the first page rather than merging into it.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOrders != null) {
                    mOrders.clear();
                    mAdapter.notifyDataSetChanged();
                }
                start = 0;
                // Set before getOrders so no loading dialog is shown on top of the swipe spinner.
                mIsPullRefreshing = true;
                getOrders();
            }
        });
    }
}
