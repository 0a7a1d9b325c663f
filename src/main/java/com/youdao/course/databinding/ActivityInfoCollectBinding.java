/*
 * Wraps an inflated activity_info_collect view tree and exposes its progress bar and skip text
 * view as fields. The static inflate and bind methods either inflate the layout or take an
 * existing root, check the root's layout tag, and then build an instance. The constructor looks up
 * the two views by id through mapBindings. With no variables, the dirty flag only tracks whether a
 * rebind is pending: the constructor sets it, and executeBindings clears it under the same lock
 * that hasPendingBindings reads.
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
 * Binding of activity_info_collect: holds the views that its users reach.
 */
public class ActivityInfoCollectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * these ids take slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_info_progress_bar, 1);
        sViewsWithIds.put(R.id.tv_info_collect_skip, 2);
    }
    // views
    private final android.view.View mboundView0;
    public final android.view.View rlInfoProgressBar;
    public final android.widget.TextView tvInfoCollectSkip;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityInfoCollectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 sizes the array for the root plus the two mapped views, and the casts below
        // rely on the slots set in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the layout tag that bind checked, so passing this same root to bind again fails
        // that check.
        this.mboundView0.setTag(null);
        this.rlInfoProgressBar = (android.view.View) bindings[1];
        this.tvInfoCollectSkip = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Replaces the all-bits-set start value of the dirty flags with 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with hasPendingBindings and executeBindings, which read or clear the same
        // flags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    /**
     * Accepts any id and value, stores nothing and reports true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step makes hasPendingBindings turn false
            // once a rebind has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Delegates with the default binding component from DataBindingUtil.
     */
    public static ActivityInfoCollectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInfoCollectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInfoCollectBinding>inflate(inflater, R.layout.activity_info_collect, root, attachToRoot, bindingComponent);
    }

    public static ActivityInfoCollectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInfoCollectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then sends the result through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_info_collect, null, false), bindingComponent);
    }

    public static ActivityInfoCollectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInfoCollectBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws, so only a root of this layout is
        // accepted.
        if (!"layout/activity_info_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInfoCollectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
