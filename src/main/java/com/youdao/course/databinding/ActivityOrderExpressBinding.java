/*
 * Gives field access to the views of the activity_order_express layout and holds an OrderInfoModel
 * set through the order variable. The constructor maps the tree into seven slots, copies them into
 * fields and invalidates. executeBindings only clears the dirty flags, because no view in this
 * class is set from the model. Callers keep the model here through setOrder and getOrder, or
 * through setVariable with BR.order.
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

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.ydtoolbar.YDToolBar;

public class ActivityOrderExpressBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout containerExpress;
    @NonNull
    public final LinearLayout containerHistoryExpress;
    @Nullable
    public final View divider;
    @NonNull
    public final LinearLayout llExpressContainer;
    @NonNull
    public final LinearLayout llHistoryExpressContainer;
    @Nullable
    private OrderInfoModel mOrder;
    /**
     * Nonzero means a pass is pending; 2 is the full-invalidation value that invalidateAll sets.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final YDToolBar toolbar;

    static {
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.container_express, 3);
        sViewsWithIds.put(R.id.ll_express_container, 4);
        sViewsWithIds.put(R.id.container_history_express, 5);
        sViewsWithIds.put(R.id.ll_history_express_container, 6);
    }

    public ActivityOrderExpressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local fields are observed, which is why onFieldChange has only a default
        // branch.
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.containerExpress = (LinearLayout) bindings[3];
        this.containerHistoryExpress = (LinearLayout) bindings[5];
        this.divider = (View) bindings[1];
        this.llExpressContainer = (LinearLayout) bindings[4];
        this.llHistoryExpressContainer = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root after mapping; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.toolbar = (YDToolBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets flag 2 and schedules a rebind. hasPendingBindings stays true until executeBindings
     * runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.order is taken. Other ids return false, so the caller can tell the
        // variable was not set here.
        if (BR.order != variableId) {
            return false;
        }
        setOrder((OrderInfoModel) variable);
        return true;
    }

    /**
     * Only stores the reference that getOrder returns; null is accepted.
     */
    public void setOrder(@Nullable OrderInfoModel Order) {
        this.mOrder = Order;
    }

    @Nullable
    public OrderInfoModel getOrder() {
        return this.mOrder;
    }

    /**
     * No fields are observed, so every change report returns false and causes no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Resetting the flags under the lock is all a pass does for this layout.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityOrderExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOrderExpressBinding) DataBindingUtil.inflate(inflater, R.layout.activity_order_express, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderExpressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then goes through bind, so the layout tag is checked.
     */
    @NonNull
    public static ActivityOrderExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_order_express, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderExpressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the tag layout/activity_order_express_0. Any other tag, null included,
     * throws with that tag in the message.
     */
    @NonNull
    public static ActivityOrderExpressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_order_express_0".equals(view.getTag())) {
            return new ActivityOrderExpressBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
