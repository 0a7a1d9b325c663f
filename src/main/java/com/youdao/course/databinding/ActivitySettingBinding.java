/*
 * Wraps an inflated activity_setting view tree and exposes three views: the logout button, the
 * connection status text and the experiment-lab row. The static inflate and bind methods check the
 * root's layout tag before they construct the binding. The constructor fetches the views by id
 * through mapBindings and casts them to their widget types. No variables are bound, so the dirty
 * flag only marks a pending rebind, which executeBindings clears under the lock shared with
 * hasPendingBindings.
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
 * Binding of activity_setting. The preference rows are SettingActivity's ButterKnife fields.
 */
public class ActivitySettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fixes the slots in the array from mapBindings: btn_logout gets 1, connection_status 2 and
     * setting_exp_lab 3, while the root takes 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_logout, 1);
        sViewsWithIds.put(R.id.connection_status, 2);
        sViewsWithIds.put(R.id.setting_exp_lab, 3);
    }
    // views
    public final android.widget.Button btnLogout;
    /**
     * Must be a TextView in the layout, or the cast in the constructor throws.
     */
    public final android.widget.TextView connectionStatus;
    private final android.view.View mboundView0;
    public final android.view.View settingExpLab;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers the root and the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are filled in declaration order, but each one reads the slot that sViewsWithIds
        // fixed for it, not its position in that order.
        this.btnLogout = (android.widget.Button) bindings[1];
        this.connectionStatus = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.view.View) bindings[0];
        // The cleared tag makes bind reject this root on any later call.
        this.mboundView0.setTag(null);
        this.settingExpLab = (android.view.View) bindings[3];
        setRootTag(root);
        // Sets the dirty flags from -1 to 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Holds the lock that executeBindings and hasPendingBindings also take.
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
     * Any id and value are ignored, and the method reports true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags inside the lock ends the pending state that hasPendingBindings
            // reports.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Supplies the default binding component from DataBindingUtil.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    public static ActivitySettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a null tag or another layout's tag, since both fail equals.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
