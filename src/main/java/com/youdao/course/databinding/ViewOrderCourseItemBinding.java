/*
 * Fills the view_order_course_item layout with one order's course details. The static inflate and
 * bind helpers create or check the layout and build the binding. The constructor caches six views
 * and asks for a full rebind. setOrder stores the model and raises dirty bit 0x1, while
 * invalidateAll sets bit 0x2. executeBindings later turns either bit into text on three TextViews,
 * and the flags are read and written only under the binding's own lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.order.OrderInfoModel;

public class ViewOrderCourseItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that have no binding expression, at slots 4 and 5 of the bindings array;
     * slots 0 to 3 are the views that expressions write to, found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_course_title, 4);
        sViewsWithIds.put(R.id.tv_order_teacher_name, 5);
    }
    // views
    @NonNull
    public final RelativeLayout layoutCourse;
    @NonNull
    public final TextView tvCourseCetLabel;
    @NonNull
    public final TextView tvCoursePrice;
    @NonNull
    public final TextView tvCourseTitle;
    @NonNull
    public final TextView tvOrderCourseTime;
    @NonNull
    public final TextView tvOrderTeacherName;
    // variables
    @Nullable
    private OrderInfoModel mOrder;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOrderCourseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots in all, four of them tagged and two taken from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutCourse = (RelativeLayout) bindings[0];
        // Each tag served only to find its view during mapBindings, so it is cleared; the two
        // views found by id keep theirs.
        this.layoutCourse.setTag(null);
        this.tvCourseCetLabel = (TextView) bindings[1];
        this.tvCourseCetLabel.setTag(null);
        this.tvCoursePrice = (TextView) bindings[3];
        this.tvCoursePrice.setTag(null);
        this.tvCourseTitle = (TextView) bindings[4];
        this.tvOrderCourseTime = (TextView) bindings[2];
        this.tvOrderCourseTime.setTag(null);
        this.tvOrderTeacherName = (TextView) bindings[5];
        setRootTag(root);
        // A fresh binding is marked dirty, so the first pass fills every bound view even if
        // setOrder is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the all-ones start value becomes 0x2; a pending
                // 0x1 is dropped without loss, since executeBindings treats both bits alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.order is the only variable id this layout takes. Any other id returns false, so the caller
        // knows the variable was not applied.
        if (BR.order == variableId) {
            // A non-null value of any other type throws ClassCastException at this cast.
            setOrder((OrderInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrder(@Nullable OrderInfoModel Order) {
        this.mOrder = Order;
        synchronized(this) {
            // The OR keeps a pending full-rebind bit: right after construction the flags go from
            // 0x2 to 0x3.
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
        // The constructor passed 0 observed fields to super, so no field change is ever handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setOrder that arrives during
            // the rest of this method sets a new bit and requests another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderItemShowTimeInOrderAdapter = null;
        java.lang.String orderPayPrice = null;
        com.youdao.course.model.order.OrderItemModel orderItem = null;
        com.youdao.course.model.order.OrderInfoModel order = mOrder;
        java.lang.String orderItemCourseCategoryCategoryName = null;
        java.lang.String tvCoursePriceAndroidStringOrderPayPriceOrderPayPrice = null;
        com.youdao.course.model.course.CourseCategoryDetail orderItemCourseCategory = null;

        // Mask 0x3 covers both bits, and either one recomputes every value. With a null order or
        // item, the item, category and time values stay null, and those TextViews get null text.
        if ((dirtyFlags & 0x3L) != 0) {
            // read order
            if (order != null) {
                // read order.item
                orderItem = order.getItem();
                // read order.payPrice
                orderPayPrice = order.getPayPrice();
            }
            if (orderItem != null) {
                // read order.item.showTimeInOrderAdapter()
                orderItemShowTimeInOrderAdapter = orderItem.showTimeInOrderAdapter();
                // read order.item.courseCategory
                orderItemCourseCategory = orderItem.getCourseCategory();
            }


            // read tvCoursePrice.getResources().getString(R.string.order_pay_price, order.payPrice)
            tvCoursePriceAndroidStringOrderPayPriceOrderPayPrice = tvCoursePrice.getResources().getString(R.string.order_pay_price, orderPayPrice);

            if(orderItemCourseCategory != null) {
                // read order.item.courseCategory.categoryName
                orderItemCourseCategoryCategoryName = orderItemCourseCategory.getCategoryName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All writes come after every value is computed, so they reflect one snapshot of
            // mOrder.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseCetLabel, orderItemCourseCategoryCategoryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoursePrice, tvCoursePriceAndroidStringOrderPayPriceOrderPayPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderCourseTime, orderItemShowTimeInOrderAdapter);
        }
    }
    @NonNull
    public static ViewOrderCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewOrderCourseItemBinding)DataBindingUtil.<ViewOrderCourseItemBinding>inflate(inflater, com.youdao.course.R.layout.view_order_course_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewOrderCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // There is no parent here, so the standalone root goes through the tag check in bind.
        return bind(inflater.inflate(com.youdao.course.R.layout.view_order_course_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewOrderCourseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewOrderCourseItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag differs came from another layout and would not fit the six slot
        // indexes, so it is rejected.
        if (!"layout/view_order_course_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOrderCourseItemBinding(bindingComponent, view);
    }
}
