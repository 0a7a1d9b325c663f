/*
 * Binds the fragment_naive layout: one mapBindings pass finds the root and the view with id
 * container, and container is exposed for callers to fill. Every inflate overload ends in the
 * constructor. Some go through DataBindingUtil; others call bind, which first checks the root's
 * layout tag. The layout has no variables, so the dirty flag only records that a rebind is
 * pending, and executeBindings clears it.
 */
package com.youdao.coursenaive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.coursenaive.R;

/**
 * Binding of fragment_naive: holds the views that its users reach.
 */
public class FragmentNaiveBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the container view in slot 1 of the array mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.container, 1);
    }
    // views
    public final android.view.ViewGroup container;
    private final android.view.View mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentNaiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 is the array size: the root plus the one view with an id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (android.view.ViewGroup) bindings[1];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or invalidateAll until executeBindings sets the flags back to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id, returns true and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes nothing, so no field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock invalidateAll and hasPendingBindings use,
        // so they see a consistent value; with nothing bound, clearing is all this does.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentNaiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNaiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentNaiveBinding>inflate(inflater, R.layout.fragment_naive, root, attachToRoot, bindingComponent);
    }

    public static FragmentNaiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNaiveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_naive, null, false), bindingComponent);
    }

    public static FragmentNaiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNaiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's tag, null included, is rejected with a
        // RuntimeException.
        if (!"layout/fragment_naive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNaiveBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
