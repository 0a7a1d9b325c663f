/*
 * Fills one order row in the view_order_item layout: order id, status and refund text, price, and
 * either a single-course block or a course-package block. The static inflate and bind helpers
 * build the binding. The constructor caches twenty views and asks for a full rebind. setOrder
 * stores the model and raises dirty bit 0x1, and executeBindings later reads the model once and
 * writes the twelve expression-bound views. Whether order.itemType is COURSE decides which of the
 * two blocks is shown; the other is set to GONE.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.order.OrderInfoModel;

public class ViewOrderItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the ids of the eight views that have no binding expression, at slots 12 to 19; slots 0
     * to 11 are the expression-bound views, found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_text1, 12);
        sViewsWithIds.put(R.id.tv_course_title, 13);
        sViewsWithIds.put(R.id.ll_package_container, 14);
        sViewsWithIds.put(R.id.ll_btn, 15);
        sViewsWithIds.put(R.id.btn_order_express, 16);
        sViewsWithIds.put(R.id.btn_order_cancel, 17);
        sViewsWithIds.put(R.id.btn_order_pay, 18);
        sViewsWithIds.put(R.id.btn_order_enter, 19);
    }

    // views
    @NonNull
    public final LinearLayout btnOrderCancel;
    @NonNull
    public final LinearLayout btnOrderEnter;
    @NonNull
    public final LinearLayout btnOrderExpress;
    @NonNull
    public final LinearLayout btnOrderPay;
    @NonNull
    public final RelativeLayout layoutCourse;
    @NonNull
    public final LinearLayout layoutCoursePackage;
    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final LinearLayout llPackageContainer;
    @NonNull
    public final LinearLayout rootGroup;
    @NonNull
    public final TextView tvCourseCetLabel;
    @NonNull
    public final TextView tvCoursePrice;
    @NonNull
    public final TextView tvCourseTitle;
    @NonNull
    public final TextView tvOrderCourseTime;
    @NonNull
    public final TextView tvOrderDate;
    @NonNull
    public final TextView tvOrderRefundstatustxt;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvOrderTeacherName;
    @NonNull
    public final TextView tvPackagePrice;
    @NonNull
    public final TextView tvPackageTitle;
    @NonNull
    public final TextView tvText1;
    // variables
    @Nullable
    private OrderInfoModel mOrder;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOrderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty slots, matching the twelve tagged views and the eight views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnOrderCancel = (LinearLayout) bindings[17];
        this.btnOrderEnter = (LinearLayout) bindings[19];
        this.btnOrderExpress = (LinearLayout) bindings[16];
        this.btnOrderPay = (LinearLayout) bindings[18];
        this.layoutCourse = (RelativeLayout) bindings[4];
        // Only tagged views have their tag cleared, because it was needed just to find them; the
        // buttons, containers and other id-found views keep theirs.
        this.layoutCourse.setTag(null);
        this.layoutCoursePackage = (LinearLayout) bindings[9];
        this.layoutCoursePackage.setTag(null);
        this.llBtn = (LinearLayout) bindings[15];
        this.llPackageContainer = (LinearLayout) bindings[14];
        // Slot 0 is the root of the layout.
        this.rootGroup = (LinearLayout) bindings[0];
        this.rootGroup.setTag(null);
        this.tvCourseCetLabel = (TextView) bindings[5];
        this.tvCourseCetLabel.setTag(null);
        this.tvCoursePrice = (TextView) bindings[8];
        this.tvCoursePrice.setTag(null);
        this.tvCourseTitle = (TextView) bindings[13];
        this.tvOrderCourseTime = (TextView) bindings[6];
        this.tvOrderCourseTime.setTag(null);
        this.tvOrderDate = (TextView) bindings[1];
        this.tvOrderDate.setTag(null);
        this.tvOrderRefundstatustxt = (TextView) bindings[2];
        this.tvOrderRefundstatustxt.setTag(null);
        this.tvOrderStatus = (TextView) bindings[3];
        this.tvOrderStatus.setTag(null);
        this.tvOrderTeacherName = (TextView) bindings[7];
        this.tvOrderTeacherName.setTag(null);
        this.tvPackagePrice = (TextView) bindings[10];
        this.tvPackagePrice.setTag(null);
        this.tvPackageTitle = (TextView) bindings[11];
        this.tvPackageTitle.setTag(null);
        this.tvText1 = (TextView) bindings[12];
        setRootTag(root);
        // Marks everything dirty, so the first pass writes all twelve bound views, with null texts
        // and the package block shown if no order is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so the all-ones start value becomes 0x2 and any
            // pending 0x1 is absorbed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.order is the only variable id this layout takes. Other ids return false and leave the
        // binding unchanged.
        if (BR.order == variableId) {
            // A non-null value of any other type throws ClassCastException at this cast.
            setOrder((OrderInfoModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(@Nullable OrderInfoModel Order) {
        this.mOrder = Order;
        synchronized (this) {
            // Adds the order bit next to any pending full-rebind bit: right after construction,
            // 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Nullable
    public OrderInfoModel getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observed fields, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setOrder that lands while the values
        // are being computed sets a fresh bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean orderItemTypeOrderCourseTypeCOURSE = false;
        int orderItemTypeOrderCourseTypeCOURSEViewVISIBLEViewGONE = 0;
        java.lang.String orderItemShowTimeInOrderAdapter = null;
        com.youdao.course.model.order.OrderInfoModel order = mOrder;
        java.lang.String orderItemPackageTitle = null;
        com.youdao.course.model.order.OrderItemModel orderItem = null;
        com.youdao.course.model.order.OrderInfoModel.OrderCourseType orderItemType = null;
        java.lang.String orderItemShowTeacherInOrderAdapter = null;
        java.lang.String orderPayPrice = null;
        int OrderItemTypeOrderCourseTypeCOURSEViewVISIBLEViewGONE1 = 0;
        java.lang.String orderItemCourseCategoryCategoryName = null;
        java.lang.String tvPackagePriceAndroidStringOrderPayPriceOrderPayPrice = null;
        java.lang.String tvCoursePriceAndroidStringOrderPayPriceOrderPayPrice = null;
        com.youdao.course.model.course.CourseCategoryDetail orderItemCourseCategory = null;
        java.lang.String orderRefundStatusTxt = null;
        boolean OrderItemTypeOrderCourseTypeCOURSE1 = false;
        java.lang.String orderOrderId = null;
        java.lang.String orderStatusTxt = null;

        // Either the order bit or the full-rebind bit recomputes everything, and the two are not
        // told apart. When the order is null, all six order reads stay null. When order.getItem()
        // returns null, the four item reads are skipped as well.
        if ((dirtyFlags & 0x3L) != 0) {
            // read order
            if (order != null) {
                // read order.item
                orderItem = order.getItem();
                // read order.itemType
                orderItemType = order.getItemType();
                // read order.payPrice
                orderPayPrice = order.getPayPrice();
                // read order.refundStatusTxt
                orderRefundStatusTxt = order.getRefundStatusTxt();
                // read order.orderId
                orderOrderId = order.getOrderId();
                // read order.statusTxt
                orderStatusTxt = order.getStatusTxt();
            }
            if (orderItem != null) {
                // read order.item.showTimeInOrderAdapter()
                orderItemShowTimeInOrderAdapter = orderItem.showTimeInOrderAdapter();
                // read order.item.showTeacherInOrderAdapter()
                orderItemShowTeacherInOrderAdapter = orderItem.showTeacherInOrderAdapter();
                // read order.item.courseCategory
                orderItemCourseCategory = orderItem.getCourseCategory();
                // read order.item.packageTitle
                orderItemPackageTitle = orderItem.getPackageTitle();
            }


            // read order.itemType == OrderInfoModel.OrderCourseType.COURSE
            orderItemTypeOrderCourseTypeCOURSE = (orderItemType) == (com.youdao.course.model.order.OrderInfoModel.OrderCourseType.COURSE);
            // read !(order.itemType == OrderInfoModel.OrderCourseType.COURSE)
            OrderItemTypeOrderCourseTypeCOURSE1 = !orderItemTypeOrderCourseTypeCOURSE;
            // read tvPackagePrice.getResources().getString(R.string.order_pay_price, order.payPrice)
            tvPackagePriceAndroidStringOrderPayPriceOrderPayPrice = tvPackagePrice.getResources().getString(R.string.order_pay_price, orderPayPrice);
            // read tvCoursePrice.getResources().getString(R.string.order_pay_price, order.payPrice)
            tvCoursePriceAndroidStringOrderPayPriceOrderPayPrice = tvCoursePrice.getResources().getString(R.string.order_pay_price, orderPayPrice);
            // Bit 0x8 records the COURSE branch and 0x4 the other one. These bits go only into the
            // local copy of the flags; mDirtyFlags is not touched, and the write block below tests
            // only 0x3.
            if ((dirtyFlags & 0x3L) != 0) {
                if (orderItemTypeOrderCourseTypeCOURSE) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The negated test sets its own pair: 0x20 when itemType is not COURSE and 0x10 when
            // it is, so one bit of each pair is set on every pass.
            if ((dirtyFlags & 0x3L) != 0) {
                if (OrderItemTypeOrderCourseTypeCOURSE1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The category name stays null when the item or its category is missing, which leaves
            // tvCourseCetLabel with null text.
            if (orderItemCourseCategory != null) {
                // read order.item.courseCategory.categoryName
                orderItemCourseCategoryCategoryName = orderItemCourseCategory.getCategoryName();
            }


            // read (order.itemType == OrderInfoModel.OrderCourseType.COURSE) ? View.VISIBLE : View.GONE
            orderItemTypeOrderCourseTypeCOURSEViewVISIBLEViewGONE = (orderItemTypeOrderCourseTypeCOURSE) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read (!(order.itemType == OrderInfoModel.OrderCourseType.COURSE)) ? View.VISIBLE : View.GONE
            OrderItemTypeOrderCourseTypeCOURSEViewVISIBLEViewGONE1 = (OrderItemTypeOrderCourseTypeCOURSE1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Exactly one block is visible. COURSE gives layoutCourse VISIBLE and
            // layoutCoursePackage GONE. Any other itemType gives the reverse, including a null one
            // from a missing order, because the identity comparison with COURSE is then false.
            this.layoutCourse.setVisibility(orderItemTypeOrderCourseTypeCOURSEViewVISIBLEViewGONE);
            this.layoutCoursePackage.setVisibility(OrderItemTypeOrderCourseTypeCOURSEViewVISIBLEViewGONE1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseCetLabel, orderItemCourseCategoryCategoryName);
            // Both price views get the same order_pay_price string built from payPrice, so
            // whichever block is visible shows the same price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoursePrice, tvCoursePriceAndroidStringOrderPayPriceOrderPayPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderCourseTime, orderItemShowTimeInOrderAdapter);
            // tvOrderDate is given order.orderId.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderDate, orderOrderId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderRefundstatustxt, orderRefundStatusTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStatus, orderStatusTxt);
            // The teacher text comes from the item's showTeacherInOrderAdapter and stays null when
            // the item is missing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderTeacherName, orderItemShowTeacherInOrderAdapter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackagePrice, tvPackagePriceAndroidStringOrderPayPriceOrderPayPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackageTitle, orderItemPackageTitle);
        }
    }

    @NonNull
    public static ViewOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class from the layout id, and the cast narrows its
        // generic result.
        return (ViewOrderItemBinding) DataBindingUtil.<ViewOrderItemBinding>inflate(inflater, com.youdao.course.R.layout.view_order_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // There is no parent here, so the standalone root is checked by tag in bind.
        return bind(inflater.inflate(com.youdao.course.R.layout.view_order_item, null, false), bindingComponent);
    }

    @NonNull
    public static ViewOrderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewOrderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tag that does not match means the view came from another layout and would not fit
        // the twenty slot indexes, so a RuntimeException names the tag it actually found.
        if (!"layout/view_order_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOrderItemBinding(bindingComponent, view);
    }
}
