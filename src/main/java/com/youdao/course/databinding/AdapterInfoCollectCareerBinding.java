/*
 * Gives typed access to the InfoCollectView in adapter_info_collect_career. The constructor places
 * the root and that view into a two-slot array, clears the root's layout tag and requests a pass.
 * With no variables, executeBindings only clears the dirty bits, and callers configure the view
 * themselves.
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
 * Binding of adapter_info_collect_career: holds the views that its users reach.
 */
public class AdapterInfoCollectCareerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The single id takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.icv_career, 1);
    }
    // views
    public final com.youdao.course.view.InfoCollectView icvCareer;
    private final android.view.View mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AdapterInfoCollectCareerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root plus icv_career.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The cast requires the view at icv_career to be an InfoCollectView; any other type throws
        // ClassCastException.
        this.icvCareer = (com.youdao.course.view.InfoCollectView) bindings[1];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers everything, so this assigns rather than ORs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is due, including the starting value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        synchronized(this) {
            // Clearing under the lock is all the pass does; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AdapterInfoCollectCareerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterInfoCollectCareerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterInfoCollectCareerBinding>inflate(inflater, R.layout.adapter_info_collect_career, root, attachToRoot, bindingComponent);
    }

    public static AdapterInfoCollectCareerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterInfoCollectCareerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and lets bind check the tag.
        return bind(inflater.inflate(R.layout.adapter_info_collect_career, null, false), bindingComponent);
    }

    public static AdapterInfoCollectCareerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterInfoCollectCareerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the adapter_info_collect_career tag, or this throws with the tag
        // that was found.
        if (!"layout/adapter_info_collect_career_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterInfoCollectCareerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
