/*
 * Binds a layout made of a root LinearLayout and one TextView to a nullable String, and copies
 * that string into the TextView. Setting the string through setInfo or setVariable sets bit 0x1 in
 * mDirtyFlags and requests a rebind, while invalidateAll sets the flags to 0x2. executeBindings
 * later takes and clears those bits under the object lock, and writes the text if either bit was
 * set. The static inflate and bind methods build an instance either by inflating view_holder_info
 * or from an existing view whose tag names that layout.
 */
package com.youdao.ydchatroom.databinding;

import android.view.View;

import com.youdao.ydchatroom.BR;

public class ViewHolderInfoBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts and no views found only by id, so mapBindings locates both
     * views by their binding tags alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @android.support.annotation.Nullable
    private java.lang.String mInfo;

    public ViewHolderInfoBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The array has 2 slots filled by mapBindings: index 0 is the root and index 1 is the
        // TextView; clearing each tag afterwards removes the marker used to find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so a new binding shows mInfo (null at first) without any
        // setter being called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it also replaces the all-ones value set by the
                // field initializer; it uses the same lock as executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings clears the flags, and again after
        // each setter or invalidateAll call.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.info, so callers can tell the variable was not taken;
     * a non-String value fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.info == variableId) {
                setInfo((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setInfo(@android.support.annotation.Nullable java.lang.String Info) {
        // The field is stored before the dirty bit is set, so any bind that requestRebind triggers
        // reads the new value; notifyPropertyChanged tells listeners on this binding that info
        // changed.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public java.lang.String getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so there is never a field change to
        // handle here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that races with this pass sets new
            // bits and gets another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String info = mInfo;

        // 0x3 covers both the info bit and the invalidate-all bit: after setInfo("hi") the flags
        // are 0x1, 0x1 & 0x3 = 1, and the text becomes "hi"; after invalidateAll they are 0x2, and
        // the current mInfo is written even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, info);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ViewHolderInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns the binding for the layout's root.
        return android.databinding.DataBindingUtil.<ViewHolderInfoBinding>inflate(inflater, com.youdao.ydchatroom.R.layout.view_holder_info, root, attachToRoot, bindingComponent);
    }
    public static ViewHolderInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root-tag check still applies.
        return bind(inflater.inflate(com.youdao.ydchatroom.R.layout.view_holder_info, null, false), bindingComponent);
    }
    public static ViewHolderInfoBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderInfoBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly "layout/view_holder_info_0", including an untagged one,
        // is rejected with a RuntimeException before any binding is built.
        if (!"layout/view_holder_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHolderInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
