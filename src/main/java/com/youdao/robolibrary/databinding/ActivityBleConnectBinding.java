/*
 * Binds the activity_ble_connect layout to fields: the root, the view with id no_device_hint, and
 * the binding of an included empty-state layout. The layout declares no variables, so a rebind
 * only runs the included binding. The dirty state is one flag, guarded by synchronizing on this;
 * invalidateAll sets it and executeBindings clears it. The static bind path checks the root's
 * layout tag before constructing.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.robolibrary.R;

/**
 * Binding of activity_ble_connect. The empty view is the included book_empty_view with its own binding.
 */
public class ActivityBleConnectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three bound slots: 0 is the root, 1 the hint view and 2 the included layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits under the root (slot 0), and its binding lands in slot 2.
        sIncludes.setIncludes(0, new String[] {"book_empty_view"},
                new int[] {2},
                new int[] {R.layout.book_empty_view});
        sViewsWithIds = new SparseIntArray();
        // Maps the hint view's id to slot 1 of the bindings array.
        sViewsWithIds.put(R.id.no_device_hint, 1);
    }
    // views
    private final android.view.View mboundView0;
    public final android.view.View noDeviceHint;
    public final BookEmptyViewBinding viewEmpty;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityBleConnectBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of local fields handed to the base class.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the tag that mapBindings read; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.noDeviceHint = (android.view.View) bindings[1];
        this.viewEmpty = (BookEmptyViewBinding) bindings[2];
        // Links the included binding to this one as its container.
        setContainedBinding(this.viewEmpty);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag; the include is invalidated too, so both rebind on the next
                // pass requestRebind schedules.
                mDirtyFlags = 0x1L;
        }
        if (viewEmpty != null) {
            viewEmpty.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here even when this binding's own flag is
        // clear.
        if (viewEmpty != null && viewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any id, so a caller setting a variable sees success even though nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so an invalidate that arrives later is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work now, in step with this one.
        executeBindingsOn(viewEmpty);
    }

    public static ActivityBleConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBleConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBleConnectBinding>inflate(inflater, R.layout.activity_ble_connect, root, attachToRoot, bindingComponent);
    }

    public static ActivityBleConnectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBleConnectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params on the layout's root element are not
        // applied.
        return bind(inflater.inflate(R.layout.activity_ble_connect, null, false), bindingComponent);
    }

    public static ActivityBleConnectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBleConnectBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag marks this layout's root; any other view, such as one from another layout, is
        // rejected.
        if (!"layout/activity_ble_connect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBleConnectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
