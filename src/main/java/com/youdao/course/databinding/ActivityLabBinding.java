/*
 * Wraps an inflated activity_lab view tree and exposes three views as fields: the barcode scanner
 * row, the comment task row and the practice row, which is typed as a PreferenceCheckView. The
 * static inflate and bind methods reach the constructor only after the root's layout tag has been
 * checked. The constructor then collects the views by id through mapBindings. No variables are
 * bound, so the dirty flags only record a pending rebind; executeBindings clears them under the
 * lock that hasPendingBindings uses.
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
 * Binding of activity_lab: holds the views that its users reach.
 */
public class ActivityLabBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each listed view id a fixed slot, 1 to 3, in the array that mapBindings fills; slot 0
     * holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_intel_barcode_scanner, 1);
        sViewsWithIds.put(R.id.setting_intel_comment_task, 2);
        sViewsWithIds.put(R.id.setting_intel_practice, 3);
    }
    // views
    private final android.view.View mboundView0;
    public final android.view.View settingIntelBarcodeScanner;
    public final android.view.View settingIntelCommentTask;
    public final com.youdao.course.view.setting.PreferenceCheckView settingIntelPractice;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityLabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers the root and the three mapped views, which are read below by the
        // slots given above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        // With the tag cleared, a later bind call on this root would throw, because its tag no
        // longer matches.
        this.mboundView0.setTag(null);
        this.settingIntelBarcodeScanner = (android.view.View) bindings[1];
        this.settingIntelCommentTask = (android.view.View) bindings[2];
        // This cast throws ClassCastException if the view found under setting_intel_practice is
        // not a PreferenceCheckView.
        this.settingIntelPractice = (com.youdao.course.view.setting.PreferenceCheckView) bindings[3];
        setRootTag(root);
        // Moves the dirty flags from -1 to 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the flags under the same lock that executeBindings uses to read and clear them.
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
     * Every id is accepted and ignored, and the call returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the change is never acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Once the flags are zeroed, hasPendingBindings returns false until the next
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static ActivityLabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLabBinding>inflate(inflater, R.layout.activity_lab, root, attachToRoot, bindingComponent);
    }

    public static ActivityLabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLabBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated on its own, with no parent, and bind then validates its root tag.
        return bind(inflater.inflate(R.layout.activity_lab, null, false), bindingComponent);
    }

    public static ActivityLabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLabBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag gives null, which fails equals just as a wrong tag does, and both cases
        // throw.
        if (!"layout/activity_lab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLabBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
