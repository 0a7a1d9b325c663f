/*
 * Connects the view_discovery_footer layout, whose single root view is a TextView exposed as
 * btnShowAll. The layout declares no variables, so the dirty-flag cycle only clears its flags and
 * writes nothing to the view. The static inflate and bind methods create an instance after the
 * same tag check on the root view.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

public class ViewDiscoveryFooterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // A null map means that no view beyond the root gets its own slot.
        sViewsWithIds = null;
    }

    // views
    public final android.widget.TextView btnShowAll;

    public ViewDiscoveryFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot, slot 0, holds the root TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.btnShowAll = (android.widget.TextView) bindings[0];
        this.btnShowAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only flag, and no expression depends on it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns false, so every variable id is rejected and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // unused
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false after the pass, although no
            // view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ViewDiscoveryFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewDiscoveryFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the footer into root, attaching it only when attachToRoot is
        // true.
        return (ViewDiscoveryFooterBinding) DataBindingUtil.inflate(inflater, R.layout.view_discovery_footer, root,
                attachToRoot, bindingComponent);
    }

    public static ViewDiscoveryFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewDiscoveryFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the view detached from any parent, then validates it in bind.
        return bind(inflater.inflate(R.layout.view_discovery_footer, null, false), bindingComponent);
    }

    public static ViewDiscoveryFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewDiscoveryFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, including a view with a null tag.
        if (!"layout/view_discovery_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDiscoveryFooterBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
