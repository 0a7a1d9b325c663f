/*
 * Binds two String variables, account and phoneOrigin, to the two text views of activity_phone.
 * Each setter stores its value, sets its own dirty bit under the lock, notifies property listeners
 * and requests a rebind. executeBindings then takes and clears the bits, and it writes only the
 * text views whose bit, or the invalidate-all bit, is set. The static inflate and bind methods
 * check the root's layout tag before constructing the binding, and the constructor finds the views
 * by id and marks everything dirty.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;

/**
 * Binding of activity_phone: shows the account and the phone number bound to it so far.
 */
public class ActivityPhoneBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts tv_account in slot 1 and tv_phone_origin in slot 2 of the array from mapBindings; the
     * root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_account, 1);
        sViewsWithIds.put(R.id.tv_phone_origin, 2);
    }
    // views
    private final android.view.View mboundView0;
    public final android.widget.TextView tvAccount;
    public final android.widget.TextView tvPhoneOrigin;
    // variables
    private java.lang.String mAccount;
    /**
     * Like mAccount, this is read in executeBindings outside the lock, so the text shown is
     * whatever value was set last before the rebind runs.
     */
    private java.lang.String mPhoneOrigin;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccount = (android.widget.TextView) bindings[1];
        this.tvPhoneOrigin = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks all views dirty with 0x4, so the first rebind writes both texts, even if they are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, and both masks in executeBindings include it.
                mDirtyFlags = 0x4L;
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
        switch(variableId) {
            case BR.account :
                setAccount((java.lang.String) variable);
                return true;
            case BR.phoneOrigin :
                setPhoneOrigin((java.lang.String) variable);
                return true;
        }
        // An unknown id is not handled and is reported as false.
        return false;
    }

    /**
     * Stores the value before setting the flag, so a rebind triggered by the flag sees the new
     * value.
     */
    public void setAccount(java.lang.String Account) {
        this.mAccount = Account;
        // 0x1 is the bit for account.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the property listeners registered on this binding that account changed, then
        // schedules the rebind.
        notifyPropertyChanged(BR.account);
        super.requestRebind();
    }

    public java.lang.String getAccount() {
        return mAccount;
    }

    /**
     * Works the same way as setAccount, but uses bit 0x2 and the phoneOrigin property id.
     */
    public void setPhoneOrigin(java.lang.String PhoneOrigin) {
        this.mPhoneOrigin = PhoneOrigin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.phoneOrigin);
        super.requestRebind();
    }

    public java.lang.String getPhoneOrigin() {
        return mPhoneOrigin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Plain Strings cannot be observed, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and zeroing the flags under the lock keeps a setter's bit from being
            // lost during the read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String account = mAccount;
        java.lang.String phoneOrigin = mPhoneOrigin;

        // 0x5 is the account bit plus the invalidate-all bit; after setAccount alone the flags are
        // 0x1, and 0x1 & 0x5 gives 1, so tvAccount is written.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvAccount, account);
        }

        // 0x6 is the phoneOrigin bit plus the invalidate-all bit; in the setAccount-only case 0x1
        // & 0x6 gives 0, so tvPhoneOrigin is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvPhoneOrigin, phoneOrigin);
        }
    }

    public static ActivityPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPhoneBinding>inflate(inflater, R.layout.activity_phone, root, attachToRoot, bindingComponent);
    }

    public static ActivityPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind validates the root tag.
        return bind(inflater.inflate(R.layout.activity_phone, null, false), bindingComponent);
    }

    public static ActivityPhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the tag is null or belongs to another layout.
        if (!"layout/activity_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhoneBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): phoneOrigin
        flag 2 (0x4L): null
    flag mapping end*/
}
