/*
 * Looks up three views of fragment_banxue by id when it is built: the toolbar, the
 * restart-practice view and the web view. They are exposed as final fields for the screen that
 * uses them. Binding holds no variables, so its dirty bit only records that a pass was requested,
 * and executeBindings clears it. Instances come from the static inflate and bind methods; bind
 * refuses a root whose tag does not name this layout.
 */
package com.youdao.ydtiku.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydtiku.R;

/**
 * Binding of fragment_banxue: holds the views that its users reach.
 */
public class FragmentBanxueBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for
        // the root. For example, R.id.webview maps to 3, so the view with that id lands in
        // bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_restart_practice, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }
    // views
    private final android.view.View mboundView0;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.view.View tvRestartPractice;
    public final android.webkit.WebView webview;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentBanxueBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots means the root plus the three ids above. If a mapped id is absent from the
        // layout, its slot stays null and so does the matching field.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Each slot is cast to the field's type. A view with the toolbar id that is not a support
        // Toolbar would throw ClassCastException here.
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvRestartPractice = (android.view.View) bindings[2];
        this.webview = (android.webkit.WebView) bindings[3];
        setRootTag(root);
        // The first pass is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock shared with hasPendingBindings and executeBindings; the
                // rebind request is made after the lock is released.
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
        // The flags are copied and cleared atomically. No view is written, since the layout binds
        // no expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentBanxueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBanxueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by layout id and hands back the binding for the inflated root,
        // optionally attaching it to the given parent.
        return DataBindingUtil.<FragmentBanxueBinding>inflate(inflater, R.layout.fragment_banxue, root, attachToRoot, bindingComponent);
    }

    public static FragmentBanxueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBanxueBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_banxue, null, false), bindingComponent);
    }

    public static FragmentBanxueBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBanxueBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/fragment_banxue_0"; anything else, null included, ends
        // in a RuntimeException that names the tag it found.
        if (!"layout/fragment_banxue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBanxueBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
