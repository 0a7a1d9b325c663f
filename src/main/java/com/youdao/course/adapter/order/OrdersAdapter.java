/*
 * Lists the user's orders and loads more pages as the user scrolls near the end of the list. Each
 * row shows or hides the cancel, pay and logistics buttons by order status. It draws a single
 * course, or a package's courses as rows inflated on the fly. Taps on a row or its buttons first
 * check the network. They then open order detail or the express screen, call OrderActivity's
 * payment window, or pass the cancel to CancelListener. Load-more works in a handshake: the scroll
 * listener raises loading, and the caller clears it with setLoaded once a page has arrived.
 */
package com.youdao.course.adapter.order;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.order.OrderActivity;
import com.youdao.course.adapter.base.OnLoadMoreListener;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.databinding.ViewOrderItemBinding;
import com.youdao.course.model.order.OrderCourseModel;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.StringUtils;
import com.youdao.yjson.YJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

    /**
     * Scroll bookkeeping. loading blocks a second load-more request while one is pending, and
     * stopLoadMore shuts paging off, for example once the last page has arrived.
     */
    protected int lastVisibleItem;
    protected int totalItemCount;
    protected boolean loading;
    protected boolean stopLoadMore = false;
    protected OnLoadMoreListener onLoadMoreListener;
    /**
     * Kept as given and read on each bind, so the caller can change this list and then notify the
     * adapter.
     */
    private List<OrderInfoModel> mOrders;
    private Activity mActivity;
    private CancelListener mCancelListener;

    public OrdersAdapter(final Activity activity, RecyclerView recyclerView, List<OrderInfoModel> orders) {
        mOrders = orders;
        mActivity = activity;
        // Paging needs findLastVisibleItemPosition. With any other layout manager no scroll
        // listener is added and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                    recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when five or fewer items are left past the last visible one. For
                    // example, 20 items with item 15 visible gives 20 <= 15 + 5, so the next page
                    // is requested.
                    if (!loading && !stopLoadMore
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so paging stays off until
                        // setLoaded() is called.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_order_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OrderInfoModel data = mOrders.get(position);
        holder.getBinding().setOrder(data);

        //处理订单状态按钮
        switch (data.getStatus()) {
            // All three buttons are set in every case because holders are recycled and may still
            // show another order's buttons.
            case PAID:
                holder.getBinding().btnOrderCancel.setVisibility(View.GONE);
                holder.getBinding().btnOrderPay.setVisibility(View.GONE);
                // Logistics tracking is offered only for paid orders that have a logistics
                // history.
                if (data.getLogisticsHistory() != null) {
                    holder.getBinding().btnOrderExpress.setVisibility(View.VISIBLE);
                } else {
                    holder.getBinding().btnOrderExpress.setVisibility(View.GONE);
                }
                break;
            case UNPAID:
                holder.getBinding().btnOrderCancel.setVisibility(View.VISIBLE);
                holder.getBinding().btnOrderPay.setVisibility(View.VISIBLE);
                holder.getBinding().btnOrderExpress.setVisibility(View.GONE);
                break;
            default:
                holder.getBinding().btnOrderCancel.setVisibility(View.GONE);
                holder.getBinding().btnOrderPay.setVisibility(View.GONE);
                holder.getBinding().btnOrderExpress.setVisibility(View.GONE);
                break;
        }
        //处理订单类型
        switch (data.getItemType()) {
            case COURSE:
                holder.getBinding().layoutCoursePackage.setVisibility(View.GONE);
                holder.getBinding().layoutCourse.setOnClickListener(new OrderItemClickListener(data.getOrderId()));
                // When there is no category, the label is hidden and the plain title is shown, but
                // only if the item itself exists.
                if (data.getItem() == null || data.getItem().getCourseCategory() == null) {
                    holder.getBinding().tvCourseCetLabel.setVisibility(View.GONE);
                    if (data.getItem() != null) {
                        holder.getBinding().tvCourseTitle.setText(data.getItem().getCourseTitle());
                    }
                } else {
                    holder.getBinding().tvCourseCetLabel.setVisibility(View.VISIBLE);
                    String titleModel;
                    String name = data.getItem().getCourseCategory().getCategoryName();
                    if (!StringUtils.isEmpty(name)) {
                        // The title format resource depends on the category name length. Length 4
                        // uses order_title_8_space, 3 uses order_title_6_space, 2 uses
                        // order_title_4_space, and any other length falls back to
                        // order_title_6_space.
                        switch (name.length()) {
                            case 4:
                                titleModel = mActivity.getResources().getString(R.string.order_title_8_space);
                                break;
                            case 3:
                                titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                                break;
                            case 2:
                                titleModel = mActivity.getResources().getString(R.string.order_title_4_space);
                                break;
                            default:
                                titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                                break;
                        }
                        holder.getBinding().tvCourseTitle.setText(String.format(titleModel, data.getItem().getCourseTitle()));
                    } else {
                        holder.getBinding().tvCourseCetLabel.setVisibility(View.GONE);
                        holder.getBinding().tvCourseTitle.setText(data.getItem().getCourseTitle());
                    }
                }
                break;
            case PACKAGE:
                holder.getBinding().layoutCoursePackage.setVisibility(View.VISIBLE);
                holder.getBinding().layoutCoursePackage.setOnClickListener(new OrderItemClickListener(data.getOrderId()));
                // The container is cleared first because a recycled holder still has the rows of
                // the package it showed before, and adding to them would duplicate courses.
                holder.getBinding().llPackageContainer.removeAllViews();
                for (OrderCourseModel course : data.getItem().getCourses()) {
                    // Inflated without a parent and then added by addView below.
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.view_order_course_item, null);
                    TextView tvLabel = (TextView) view.findViewById(R.id.tv_course_cet_label);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_course_title);
                    TextView tvTime = (TextView) view.findViewById(R.id.tv_order_course_time);
                    TextView tvTeacher = (TextView) view.findViewById(R.id.tv_order_teacher_name);
                    // Uses the same length-based title format as the single-course case, and shows
                    // the category name in the label.
                    String name = course.getCourseCategory().getCategoryName();
                    if (!StringUtils.isEmpty(name)) {
                        tvLabel.setText(course.getCourseCategory().getCategoryName());
                        tvLabel.setVisibility(View.VISIBLE);
                        String titleModel;
                        switch (name.length()) {
                            case 4:
                                titleModel = mActivity.getResources().getString(R.string.order_title_8_space);
                                break;
                            case 3:
                                titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                                break;
                            case 2:
                                titleModel = mActivity.getResources().getString(R.string.order_title_4_space);
                                break;
                            default:
                                titleModel = mActivity.getResources().getString(R.string.order_title_6_space);
                                break;
                        }
                        tvTitle.setText(String.format(titleModel, course.getCourseTitle()));
                    } else {
                        tvLabel.setVisibility(View.GONE);
                        tvTitle.setText(course.getCourseTitle());
                    }
                    tvTitle.setTextColor(mActivity.getResources().getColor(R.color.order_text_light_black));
                    tvTime.setText(course.showTimeInOrderAdapter());
                    tvTeacher.setText(course.showTeacherInOrderAdapter());

                    holder.getBinding().llPackageContainer.addView(view);
                }
                break;
        }
        // Listeners are set again on every bind so that each one acts on this row's current order.
        holder.getBinding().btnOrderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                    Toaster.toast(mActivity, R.string.network_connect_unavailable);
                    return;
                }
                // The payment window is shown only when this adapter is hosted by an
                // OrderActivity.
                if (mActivity instanceof OrderActivity) {
                    ((OrderActivity) mActivity).showPaymentWindow(data);
                }
            }
        });

        holder.getBinding().btnOrderExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                    Toaster.toast(mActivity, R.string.network_connect_unavailable);
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole order is passed to the express screen as a JSON string in the bundle.
                bundle.putString("bundle_key_order_express", YJson.getString(data, OrderInfoModel.class));
                IntentManager.startOrderExpressActivity(mActivity, bundle);

                Map<String, String> logMap = new HashMap<>();
                // The log uses the item id under the key courseId, and it is sent after the
                // express screen has been started.
                logMap.put("courseId", data.getItemId());//课程id
                YDCommonLogManager.getInstance().logWithActionName(mActivity, "OrderListLogisticsTrackingBtn", logMap);

            }
        });

        holder.getBinding().btnOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                    Toaster.toast(mActivity, R.string.network_connect_unavailable);
                    return;
                }
                if (mCancelListener != null) {
                    // The position is read at click time, so it is still correct after earlier
                    // rows have been inserted or removed.
                    mCancelListener.onCancel(holder.getAdapterPosition(), data.getOrderId());
                }
            }
        });

        // The enter button, the course layout and the package layout all open the same order
        // detail screen.
        holder.getBinding().btnOrderEnter.setOnClickListener(new OrderItemClickListener(data.getOrderId()));
    }

    public void setCancelListener(CancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    /**
     * Must be called when a requested page has finished loading, or scrolling will never ask for
     * more.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setStopLoadMore(boolean stop) {
        stopLoadMore = stop;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * How many rows may be left past the last visible one before the next page is requested.
     */
    private static final int visibleThreshold = 5;

    public interface CancelListener {
        void onCancel(int position, String orderId);
    }

    public class OrderItemClickListener implements View.OnClickListener {

        /**
         * Built once per listener and reused on every tap. It carries only the order id.
         */
        private Bundle bundle = new Bundle();

        public OrderItemClickListener(String orderId) {
            bundle.putString("bundle_order_id", orderId);
        }

        @Override
        public void onClick(View v) {
            if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                Toaster.toast(mActivity, R.string.network_connect_unavailable);
                return;
            }
            // Started for a result with OrderActivity.ORDER_DETAIL_ACTIVITY as the request code,
            // so the hosting activity can handle what comes back.
            IntentManager.startOrderDetailActivityForResult(mActivity, bundle, OrderActivity.ORDER_DETAIL_ACTIVITY);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ViewOrderItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The data binding is created once per holder and then reused for each order bound to
            // it.
            binding = DataBindingUtil.bind(itemView);
        }

        public ViewOrderItemBinding getBinding() {
            return binding;
        }
    }
}
