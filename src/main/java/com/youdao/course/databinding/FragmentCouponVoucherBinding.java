/*
 * Connects a view tree inflated from fragment_coupon_voucher to a binding that exposes the
 * empty-state group and the RecyclerView as public fields, with one dirty flag and no variables.
 * Instances come from the static inflate or bind methods. The constructor extracts the views and
 * schedules the first rebind.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

/**
 * Binding of fragment_coupon_voucher: holds the views that its users reach.
 */
public class FragmentCouponVoucherBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // empty_group goes to slot 1 and recycler_view to slot 2 of the array that mapBindings
        // returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_group, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    public final android.view.View emptyGroup;
    private final android.view.View mboundView0;
    /**
     * Typed as RecyclerView, so its methods are reachable without a cast.
     */
    public final android.support.v7.widget.RecyclerView recyclerView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentCouponVoucherBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, found by its layout tag, then the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyGroup = (android.view.View) bindings[1];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Throws ClassCastException if the view with id recycler_view is not a RecyclerView.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        // Must follow the field assignments, since it queues executeBindings for this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than running it during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, 0x1 after invalidateAll gives true, and 0 after executeBindings gives
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so every variableId is ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps and clears the flags under the lock; no view receives a bound value here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentCouponVoucherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCouponVoucherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCouponVoucherBinding>inflate(inflater, R.layout.fragment_coupon_voucher, root, attachToRoot, bindingComponent);
    }

    public static FragmentCouponVoucherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCouponVoucherBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent or attaching, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_coupon_voucher, null, false), bindingComponent);
    }

    public static FragmentCouponVoucherBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCouponVoucherBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag names fragment_coupon_voucher passes; any other view throws.
        if (!"layout/fragment_coupon_voucher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCouponVoucherBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
