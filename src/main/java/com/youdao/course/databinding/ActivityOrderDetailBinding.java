/*
 * Shows one OrderInfoModel on the order detail screen: it fills labels, formats dates and prices
 * through string resources, and shows or hides sections based on the order. A caller inflates or
 * binds the layout, then hands over an order with setOrder. setOrder raises a dirty bit and asks
 * the ViewDataBinding base class to rebind, and the base class later runs executeBindings, which
 * reads every field of the order and writes every bound view in one pass. A long bit mask shared
 * under a lock by the setters and executeBindings records what needs rebinding. Views that carry
 * only an id are exposed as public fields for the activity to wire up itself.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.common.util.DateUtil;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.course.model.order.OrderItemModel;
import com.youdao.tools.StringUtils;
import com.youdao.ydtoolbar.YDToolBar;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Holds direct references to 57 view slots of the order detail layout plus the current order.
 * Views in slots 0 to 20 get their text or visibility from the order, and slots 21 to 56 are
 * id-only views that this class never writes.
 */
public class ActivityOrderDetailBinding extends ViewDataBinding  {

    /**
     * Null because this layout maps no included sub-layouts that carry their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, covering slots 21 to 56. Slots 0 to
        // 20 hold the root and the order-driven views, which mapBindings finds by their layout
        // tags instead of by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_order_detail, 21);
        sViewsWithIds.put(R.id.ll_content_view, 22);
        sViewsWithIds.put(R.id.rl_rejected_reason, 23);
        sViewsWithIds.put(R.id.tv_refund_reject_reason, 24);
        sViewsWithIds.put(R.id.iv_tips_close, 25);
        sViewsWithIds.put(R.id.ll_refund_current_container, 26);
        sViewsWithIds.put(R.id.iv_refund_record_round, 27);
        sViewsWithIds.put(R.id.tv_refund_current_title, 28);
        sViewsWithIds.put(R.id.tv_refund_current_status, 29);
        sViewsWithIds.put(R.id.tv_refund_current_time, 30);
        sViewsWithIds.put(R.id.iv_refund_arrow, 31);
        sViewsWithIds.put(R.id.ll_express_container, 32);
        sViewsWithIds.put(R.id.tv_current_address, 33);
        sViewsWithIds.put(R.id.tv_current_time, 34);
        sViewsWithIds.put(R.id.iv_arrow, 35);
        sViewsWithIds.put(R.id.divider_blow_express, 36);
        sViewsWithIds.put(R.id.ll_package_container, 37);
        sViewsWithIds.put(R.id.ll_btn, 38);
        sViewsWithIds.put(R.id.btn_contact_service, 39);
        sViewsWithIds.put(R.id.ll_refund_detail, 40);
        sViewsWithIds.put(R.id.tv_refund_detail, 41);
        sViewsWithIds.put(R.id.toolbar, 42);
        sViewsWithIds.put(R.id.ll_bottom_btn_unpay, 43);
        sViewsWithIds.put(R.id.btn_cancel_order, 44);
        sViewsWithIds.put(R.id.bottom_divider_vertical, 45);
        sViewsWithIds.put(R.id.btn_continue_pay, 46);
        sViewsWithIds.put(R.id.ll_bottom_btn_pay, 47);
        sViewsWithIds.put(R.id.ll_after_sale, 48);
        sViewsWithIds.put(R.id.btn_aftersale, 49);
        sViewsWithIds.put(R.id.iv_aftersale, 50);
        sViewsWithIds.put(R.id.tv_aftersale, 51);
        sViewsWithIds.put(R.id.btn_logistic, 52);
        sViewsWithIds.put(R.id.iv_right_btn, 53);
        sViewsWithIds.put(R.id.tv_right_btn, 54);
        sViewsWithIds.put(R.id.ll_look_refund_detail, 55);
        sViewsWithIds.put(R.id.tv_look_refund_detail, 56);
    }
    // views
    @NonNull
    public final View bottomDividerVertical;
    @NonNull
    public final LinearLayout btnAftersale;
    @NonNull
    public final LinearLayout btnCancelOrder;
    @NonNull
    public final LinearLayout btnContactService;
    @NonNull
    public final LinearLayout btnContinuePay;
    @NonNull
    public final LinearLayout btnLogistic;
    @NonNull
    public final View dividerBlowExpress;
    @NonNull
    public final ImageView ivAftersale;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivRefundArrow;
    @NonNull
    public final ImageView ivRefundRecordRound;
    @NonNull
    public final ImageView ivRightBtn;
    @NonNull
    public final ImageView ivTipsClose;
    @NonNull
    public final LinearLayout llAfterSale;
    @NonNull
    public final LinearLayout llBottomBtnPay;
    @NonNull
    public final LinearLayout llBottomBtnUnpay;
    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final LinearLayout llContentView;
    @NonNull
    public final RelativeLayout llExpressContainer;
    @NonNull
    public final RelativeLayout llLookRefundDetail;
    @NonNull
    public final LinearLayout llPackageContainer;
    @NonNull
    public final RelativeLayout llRefundCurrentContainer;
    @NonNull
    public final LinearLayout llRefundDetail;
    /**
     * The private views from here to packageContainer all come from slots 0 to 20 and are written
     * only by executeBindings, so code outside this class cannot reach them.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View packageDivider;
    @NonNull
    private final TextView orderIdView;
    @NonNull
    private final TextView orderTimeView;
    @NonNull
    private final TextView payMethodView;
    @NonNull
    private final TextView payTimeView;
    @NonNull
    private final TextView couponView;
    @NonNull
    private final LinearLayout commentContainer;
    @NonNull
    private final TextView commentView;
    @NonNull
    private final View refundableView;
    @NonNull
    private final LinearLayout addressContainer;
    @NonNull
    private final TextView fullAddressView;
    @NonNull
    private final View addressDivider;
    @NonNull
    private final RelativeLayout packageContainer;
    @NonNull
    public final RelativeLayout rlRejectedReason;
    @NonNull
    public final SwipeRefreshLayout srlOrderDetail;
    @NonNull
    public final YDToolBar toolbar;
    @NonNull
    public final LinearLayout tvAddressEdit;
    @NonNull
    public final TextView tvAftersale;
    @NonNull
    public final TextView tvCurrentAddress;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvLookRefundDetail;
    @NonNull
    public final TextView tvOrderConsignee;
    @NonNull
    public final TextView tvOrderPhone;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvOrderSubStatus;
    @NonNull
    public final TextView tvPackagePrice;
    @NonNull
    public final TextView tvPackageTitle;
    @NonNull
    public final TextView tvRefundCurrentStatus;
    @NonNull
    public final TextView tvRefundCurrentTime;
    @NonNull
    public final TextView tvRefundCurrentTitle;
    @NonNull
    public final TextView tvRefundDetail;
    @NonNull
    public final TextView tvRefundRejectReason;
    @NonNull
    public final TextView tvRightBtn;
    // variables
    @Nullable
    private OrderInfoModel mOrder;

    /**
     * Walks the inflated tree once, and each field then takes its view from a fixed slot. The cast
     * on each slot must match the view type declared in the layout, or construction fails with a
     * ClassCastException.
     */
    public ActivityOrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 57 is the slot count, one more than the highest slot index 56 used below. mapBindings
        // fills each slot with the view whose tag or id resolves to that index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds);
        this.bottomDividerVertical = (View) bindings[45];
        this.btnAftersale = (LinearLayout) bindings[49];
        this.btnCancelOrder = (LinearLayout) bindings[44];
        this.btnContactService = (LinearLayout) bindings[39];
        this.btnContinuePay = (LinearLayout) bindings[46];
        this.btnLogistic = (LinearLayout) bindings[52];
        this.dividerBlowExpress = (View) bindings[36];
        this.ivAftersale = (ImageView) bindings[50];
        this.ivArrow = (ImageView) bindings[35];
        this.ivRefundArrow = (ImageView) bindings[31];
        this.ivRefundRecordRound = (ImageView) bindings[27];
        this.ivRightBtn = (ImageView) bindings[53];
        this.ivTipsClose = (ImageView) bindings[25];
        this.llAfterSale = (LinearLayout) bindings[48];
        this.llBottomBtnPay = (LinearLayout) bindings[47];
        this.llBottomBtnUnpay = (LinearLayout) bindings[43];
        this.llBtn = (LinearLayout) bindings[38];
        this.llContentView = (LinearLayout) bindings[22];
        this.llExpressContainer = (RelativeLayout) bindings[32];
        this.llLookRefundDetail = (RelativeLayout) bindings[55];
        this.llPackageContainer = (LinearLayout) bindings[37];
        this.llRefundCurrentContainer = (RelativeLayout) bindings[26];
        this.llRefundDetail = (LinearLayout) bindings[40];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each order-driven view has its mapping tag cleared right after it is captured, so
        // getTag() on these views returns null from here on.
        this.rootLayout.setTag(null);
        this.packageDivider = (View) bindings[12];
        this.packageDivider.setTag(null);
        this.orderIdView = (TextView) bindings[13];
        this.orderIdView.setTag(null);
        this.orderTimeView = (TextView) bindings[14];
        this.orderTimeView.setTag(null);
        this.payMethodView = (TextView) bindings[15];
        this.payMethodView.setTag(null);
        this.payTimeView = (TextView) bindings[16];
        this.payTimeView.setTag(null);
        this.couponView = (TextView) bindings[17];
        this.couponView.setTag(null);
        this.commentContainer = (LinearLayout) bindings[18];
        this.commentContainer.setTag(null);
        this.commentView = (TextView) bindings[19];
        this.commentView.setTag(null);
        this.refundableView = (View) bindings[20];
        this.refundableView.setTag(null);
        this.addressContainer = (LinearLayout) bindings[3];
        this.addressContainer.setTag(null);
        this.fullAddressView = (TextView) bindings[6];
        this.fullAddressView.setTag(null);
        this.addressDivider = (View) bindings[8];
        this.addressDivider.setTag(null);
        this.packageContainer = (RelativeLayout) bindings[9];
        this.packageContainer.setTag(null);
        this.rlRejectedReason = (RelativeLayout) bindings[23];
        this.srlOrderDetail = (SwipeRefreshLayout) bindings[21];
        this.toolbar = (YDToolBar) bindings[42];
        this.tvAddressEdit = (LinearLayout) bindings[7];
        this.tvAddressEdit.setTag(null);
        this.tvAftersale = (TextView) bindings[51];
        this.tvCurrentAddress = (TextView) bindings[33];
        this.tvCurrentTime = (TextView) bindings[34];
        this.tvLookRefundDetail = (TextView) bindings[56];
        this.tvOrderConsignee = (TextView) bindings[4];
        this.tvOrderConsignee.setTag(null);
        this.tvOrderPhone = (TextView) bindings[5];
        this.tvOrderPhone.setTag(null);
        this.tvOrderStatus = (TextView) bindings[1];
        this.tvOrderStatus.setTag(null);
        this.tvOrderSubStatus = (TextView) bindings[2];
        this.tvOrderSubStatus.setTag(null);
        this.tvPackagePrice = (TextView) bindings[10];
        this.tvPackagePrice.setTag(null);
        this.tvPackageTitle = (TextView) bindings[11];
        this.tvPackageTitle.setTag(null);
        this.tvRefundCurrentStatus = (TextView) bindings[29];
        this.tvRefundCurrentTime = (TextView) bindings[30];
        this.tvRefundCurrentTitle = (TextView) bindings[28];
        this.tvRefundDetail = (TextView) bindings[41];
        this.tvRefundRejectReason = (TextView) bindings[24];
        this.tvRightBtn = (TextView) bindings[54];
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Runs after all fields are assigned, so the first bind pass finds every view in place.
        // With no order set, that pass shows the null-order defaults described in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Each read and write of mDirtyFlags in this class happens under this lock, because
        // setOrder may race with a bind pass that snapshots and clears the mask.
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, which is harmless because
                // executeBindings treats 0x1 and 0x2 the same through its 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 from setOrder or 0x2 from invalidateAll, means views still show
            // stale values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.order must stay the same id that setOrder passes to notifyPropertyChanged. Any other id
        // leaves the binding untouched and returns false.
        if (BR.order == variableId) {
            setOrder((OrderInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing null is allowed and makes the next pass show the empty defaults. The same order
     * object passed twice still triggers a full rebind, because nothing compares old and new
     * values.
     */
    public void setOrder(@Nullable OrderInfoModel Order) {
        this.mOrder = Order;
        // mOrder is written before the bit is raised inside the lock, so a bind pass that sees bit
        // 0x1 after taking the lock also sees the new order.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        // Only requests a rebind from the base class, which later calls executeBindings. The views
        // may therefore still show the old order right after this call returns.
        super.requestRebind();
    }
    /**
     * Returns the last value given to setOrder, or null before any call.
     */
    @Nullable
    public OrderInfoModel getOrder() {
        return mOrder;
    }

    /**
     * The super call registered 0 observed fields, so nothing is listened to. Changing an
     * OrderInfoModel after passing it in does not refresh the views; call setOrder again or
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Recomputes every bound value from the current order and writes all of them whenever bit 0x1
     * or 0x2 is set. Several strings are built from string resources with the order values as
     * format arguments.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a setOrder that arrives during this
        // pass raises its bit again, and that bit is handled in a later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long orderTime = 0;
        int payTimeVisibleInt = 0;
        ShippingAddressInfo orderAddress = null;
        OrderInfoModel.OrderCourseType orderItemType = null;
        java.lang.String tvOrderConsigneeAndroidStringOrderOwnerOrderAddressName = null;
        boolean orderCanModifyAddress = false;
        java.lang.String orderTimeAndroidStringOrderDetailOrderTime = null;
        java.lang.String tvPackagePriceAndroidStringOrderPayPrice = null;
        java.lang.String orderId = null;
        java.lang.String orderCouponString = null;
        java.lang.String orderCommentString = null;
        java.lang.String orderSubStatusString = null;
        java.lang.String payTimeDate = null;
        java.lang.String orderStatusTxt = null;
        boolean hasPayTime = false;
        int courseTypeVisibleInt = 0;
        OrderItemModel orderItem = null;
        java.lang.String orderComment = null;
        int orderAddressVisibleInt = 0;
        boolean refundable = false;
        java.lang.String orderMobile = null;
        java.lang.String orderPayPrice = null;
        int refundableVisibleInt = 0;
        int orderAddressCanModifyVisibleInt = 0;
        OrderInfoModel.OrderStatus orderStatus = null;
        java.lang.String orderIdAndroidStringOrderDetailOrder = null;
        java.lang.String payMethodAndroidStringOrderDetailPayMethod = null;
        // Reads mOrder once into a local, so the whole pass uses one consistent order even if
        // setOrder swaps it meanwhile.
        OrderInfoModel order = mOrder;
        java.lang.String payTimeAndroidStringOrderDetailPayTime = null;
        java.lang.String packageTitle = null;
        OrderInfoModel.PayFrom orderPayFrom = null;
        int commentVisibleInt = 0;
        long orderPayTime = 0;
        boolean orderIsShowPayFrom = false;
        java.lang.String orderAddressFullAddress = null;
        int payMethodVisibleInt = 0;
        java.lang.String orderAddressName = null;

        // 0x3 covers both inputs, a new order (0x1) and a full invalidation (0x2), so every
        // derived value is rebuilt on either.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null order every local keeps its default: no address, no item, null type
                // and status, and false flags. The address, package, pay time, pay method, refund
                // and address-edit views then all end up GONE.
                if (order != null) {
                    // read order.order_time
                    orderTime = order.getOrderTime();
                    // read order.address
                    orderAddress = order.getAddress();
                    // read order.item_type
                    orderItemType = order.getItemType();
                    // read order.can_modify_address
                    orderCanModifyAddress = order.canModifyAddress();
                    // read order.order_id
                    orderId = order.getOrderId();
                    // read order.coupon_string
                    orderCouponString = order.getCouponString();
                    // read order.sub_status_string
                    orderSubStatusString = order.getSubStatusString();
                    // read order.status_txt
                    orderStatusTxt = order.getStatusTxt();
                    // read order.item
                    orderItem = order.getItem();
                    // read order.comment
                    orderComment = order.getComment();
                    // read order.refundable
                    refundable = order.isRefundable();
                    // read order.pay_price
                    orderPayPrice = order.getPayPrice();
                    // read order.status
                    orderStatus = order.getStatus();
                    // read order.pay_from
                    orderPayFrom = order.getPayFrom();
                    // read order.pay_time
                    orderPayTime = order.getPayTime();
                    // read order.show_pay_from
                    orderIsShowPayFrom = order.isShowPayFrom();
                }
            // Each boolean sets one of a pair of branch bits in the local copy of the mask. Only
            // the local copy changes, and mDirtyFlags itself is not affected.
            if ((dirtyFlags & 0x3L) != 0) {
                if (orderCanModifyAddress) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (refundable) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (orderIsShowPayFrom) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read DateUtil.getDateTime(order.order_time)
                java.lang.String orderTimeGetDateTimeOrderTime = DateUtil.getDateTime(orderTime);
                // read order.address != null
                boolean orderAddressIsNotNull = (orderAddress) != (null);
                // read order.item_type == OrderCourseType.PACKAGE
                boolean isPackage = (orderItemType) == (OrderInfoModel.OrderCourseType.PACKAGE);
                // read order.can_modify_address ? View.VISIBLE : View.GONE
                orderAddressCanModifyVisibleInt = ((orderCanModifyAddress) ? (View.VISIBLE) : (View.GONE));
                // read @string/order_detail_order
                orderIdAndroidStringOrderDetailOrder = orderIdView.getResources().getString(R.string.order_detail_order, orderId);
                // read StringUtils.isEmpty(order.comment)
                boolean orderCommentIsEmpty = StringUtils.isEmpty(orderComment);
                // read StringEscapeUtils.unescapeHtml4(order.comment)
                orderCommentString = StringEscapeUtils.unescapeHtml4(orderComment);
                // read order.refundable ? View.VISIBLE : View.GONE
                refundableVisibleInt = ((refundable) ? (View.VISIBLE) : (View.GONE));
                // read @string/order_pay_price
                tvPackagePriceAndroidStringOrderPayPrice = tvPackagePrice.getResources().getString(R.string.order_pay_price, orderPayPrice);
                // read order.status == OrderStatus.PAID
                boolean isPaid = (orderStatus) == (OrderInfoModel.OrderStatus.PAID);
                // read @string/order_detail_pay_method
                payMethodAndroidStringOrderDetailPayMethod = payMethodView.getResources().getString(R.string.order_detail_pay_method, orderPayFrom);
                // read order.pay_time != 0
                hasPayTime = (orderPayTime) != (0);
                // read order.show_pay_from ? View.VISIBLE : View.GONE
                payMethodVisibleInt = ((orderIsShowPayFrom) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0x3L) != 0) {
                if (orderAddressIsNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isPackage) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (orderCommentIsEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // Only status PAID shows the pay time row. A paid order with pay_time 0 still shows
            // that row, with the "none" text filled in below.
            if ((dirtyFlags & 0x3L) != 0) {
                if (isPaid) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Bit 0x20 is set only when pay_time is non-zero. It is the bit tested later to decide
            // whether pay_time gets formatted.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasPayTime) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // Phone, full address and name stay null when the order has no address. The
                // consignee line is then formatted with a null name, because unescapeHtml4 returns
                // null for null input.
                if (orderAddress != null) {
                    // read order.address.mobile
                    orderMobile = orderAddress.getMobile();
                    // read order.address.getFullAddress()
                    orderAddressFullAddress = orderAddress.getFullAddress();
                    // read order.address.name
                    orderAddressName = orderAddress.getName();
                }
                // The package title stays null when the order has no item, even if item_type says
                // PACKAGE.
                if (orderItem != null) {
                    // read order.item.package_title
                    packageTitle = orderItem.getPackageTitle();
                }
                // read @string/order_detail_order_time
                orderTimeAndroidStringOrderDetailOrderTime = orderTimeView.getResources().getString(R.string.order_detail_order_time, orderTimeGetDateTimeOrderTime);
                // read order.address != null ? View.VISIBLE : View.GONE
                orderAddressVisibleInt = ((orderAddressIsNotNull) ? (View.VISIBLE) : (View.GONE));
                // read order.item_type == OrderCourseType.PACKAGE ? View.VISIBLE : View.GONE
                courseTypeVisibleInt = ((isPackage) ? (View.VISIBLE) : (View.GONE));
                // read StringUtils.isEmpty(order.comment) ? View.GONE : View.VISIBLE
                commentVisibleInt = ((orderCommentIsEmpty) ? (View.GONE) : (View.VISIBLE));
                // read order.status == OrderStatus.PAID ? View.VISIBLE : View.GONE
                payTimeVisibleInt = ((isPaid) ? (View.VISIBLE) : (View.GONE));
                // read StringEscapeUtils.unescapeHtml4(order.address.name)
                java.lang.String orderAddressNameUnescaped = StringEscapeUtils.unescapeHtml4(orderAddressName);
                // read @string/order_owner
                tvOrderConsigneeAndroidStringOrderOwnerOrderAddressName = tvOrderConsignee.getResources().getString(R.string.order_owner, orderAddressNameUnescaped);
        }
        // Formats pay_time only when it is non-zero. For pay_time 0, bit 0x10 is set instead,
        // payTimeDate stays null, and that null is never shown.
        if ((dirtyFlags & 0x20L) != 0) {
                // read DateUtil.getDateTime(order.pay_time)
                payTimeDate = DateUtil.getDateTime(orderPayTime);
        }

        // Example: pay_time 0 makes payTimeOrNone the order_none resource text, which is then
        // wrapped by order_detail_pay_time. A non-zero pay_time wraps the formatted date instead.
        if ((dirtyFlags & 0x3L) != 0) {

                // read order.pay_time != 0 ? DateUtil.getDateTime(order.pay_time) : @string/order_none
                java.lang.String payTimeOrNone = ((hasPayTime) ? (payTimeDate) : (payTimeView.getResources().getString(R.string.order_none)));
                // read @string/order_detail_pay_time
                payTimeAndroidStringOrderDetailPayTime = payTimeView.getResources().getString(R.string.order_detail_pay_time, payTimeOrNone);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.packageDivider.setVisibility(courseTypeVisibleInt);
            // Every view in the block below is written on each pass, whether or not its own value
            // changed, because the only inputs are the whole order and full invalidation.
            TextViewBindingAdapter.setText(this.orderIdView, orderIdAndroidStringOrderDetailOrder);
            TextViewBindingAdapter.setText(this.orderTimeView, orderTimeAndroidStringOrderDetailOrderTime);
            TextViewBindingAdapter.setText(this.payMethodView, payMethodAndroidStringOrderDetailPayMethod);
            // Pay method text is always set, but the row is shown only when show_pay_from is true.
            this.payMethodView.setVisibility(payMethodVisibleInt);
            TextViewBindingAdapter.setText(this.payTimeView, payTimeAndroidStringOrderDetailPayTime);
            // Visibility follows status == PAID, while the text follows pay_time, so the two
            // conditions are independent.
            this.payTimeView.setVisibility(payTimeVisibleInt);
            TextViewBindingAdapter.setText(this.couponView, orderCouponString);
            // Hidden when StringUtils.isEmpty reports the comment empty. Otherwise the comment
            // appears with HTML entities unescaped, so "&amp;" shows as "&".
            this.commentContainer.setVisibility(commentVisibleInt);
            TextViewBindingAdapter.setText(this.commentView, orderCommentString);
            // Shown only when the order is refundable; false, including for a null order, hides
            // it.
            this.refundableView.setVisibility(refundableVisibleInt);
            // The address container and the divider below it share one visibility, so a missing
            // address removes both together.
            this.addressContainer.setVisibility(orderAddressVisibleInt);
            TextViewBindingAdapter.setText(this.fullAddressView, orderAddressFullAddress);
            this.addressDivider.setVisibility(orderAddressVisibleInt);
            // The package container and packageDivider both follow item_type == PACKAGE and appear
            // or vanish together.
            this.packageContainer.setVisibility(courseTypeVisibleInt);
            // The edit control hides when can_modify_address is false even if an address is shown,
            // so a visible address can still be read-only.
            this.tvAddressEdit.setVisibility(orderAddressCanModifyVisibleInt);
            // The consignee name is HTML-unescaped before being placed into the order_owner
            // resource string, so an entity in the stored name shows as its character.
            TextViewBindingAdapter.setText(this.tvOrderConsignee, tvOrderConsigneeAndroidStringOrderOwnerOrderAddressName);
            TextViewBindingAdapter.setText(this.tvOrderPhone, orderMobile);
            TextViewBindingAdapter.setText(this.tvOrderStatus, orderStatusTxt);
            TextViewBindingAdapter.setText(this.tvOrderSubStatus, orderSubStatusString);
            TextViewBindingAdapter.setText(this.tvPackagePrice, tvPackagePriceAndroidStringOrderPayPrice);
            TextViewBindingAdapter.setText(this.tvPackageTitle, packageTitle);
        }
    }

    /**
     * Inflates with the default DataBindingComponent and lets DataBindingUtil place the layout
     * under the given parent.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets its layout parameters apply, and attachToRoot decides whether
        // the view is also added to it.
        return DataBindingUtil.<ActivityOrderDetailBinding>inflate(inflater, R.layout.activity_order_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, so any layout_ attributes on the root that
        // need a parent are not applied; the result goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_order_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry the layout tag written for this layout. A view from any other
        // layout, or with a replaced tag, is rejected here before any slot mapping happens.
        if (!"layout/activity_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
        flag 2 (0x3L): order.status == OrderStatus.PAID ? View.VISIBLE : View.GONE
        flag 3 (0x4L): order.status == OrderStatus.PAID ? View.VISIBLE : View.GONE
        flag 4 (0x5L): order.pay_time != 0 ? DateUtil.getDateTime(order.pay_time) : @string/order_none
        flag 5 (0x6L): order.pay_time != 0 ? DateUtil.getDateTime(order.pay_time) : @string/order_none
        flag 6 (0x7L): order.item_type == OrderCourseType.PACKAGE ? View.VISIBLE : View.GONE
        flag 7 (0x8L): order.item_type == OrderCourseType.PACKAGE ? View.VISIBLE : View.GONE
        flag 8 (0x9L): order.address != null ? View.VISIBLE : View.GONE
        flag 9 (0xaL): order.address != null ? View.VISIBLE : View.GONE
        flag 10 (0xbL): order.refundable ? View.VISIBLE : View.GONE
        flag 11 (0xcL): order.refundable ? View.VISIBLE : View.GONE
        flag 12 (0xdL): order.can_modify_address ? View.VISIBLE : View.GONE
        flag 13 (0xeL): order.can_modify_address ? View.VISIBLE : View.GONE
        flag 14 (0xfL): StringUtils.isEmpty(order.comment) ? View.GONE : View.VISIBLE
        flag 15 (0x10L): StringUtils.isEmpty(order.comment) ? View.GONE : View.VISIBLE
        flag 16 (0x11L): order.show_pay_from ? View.VISIBLE : View.GONE
        flag 17 (0x12L): order.show_pay_from ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
