/*
 * Wraps an inflated activity_ble_item_connect layout and exposes its ten id-mapped views as final
 * fields, so callers reach them without findViewById. Every inflate and bind factory ends in the
 * constructor. The constructor walks the view tree once through mapBindings, casts each array slot
 * into its field and clears the root's layout tag. The only state is one dirty-flag word guarded
 * by synchronized(this): invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reads it. With no variables and no observed fields, a rebind writes
 * nothing to the views.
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
 * Binding of activity_ble_item_connect: holds the views that its users reach.
 */
public class ActivityBleItemConnectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ten ids take slots 1 to 10 and the size passed below is 11. Adding a view needs a new
     * entry here, a larger size and a new cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.battery_group, 1);
        sViewsWithIds.put(R.id.btn_disconnect, 2);
        sViewsWithIds.put(R.id.firmware_group, 3);
        sViewsWithIds.put(R.id.tv_address, 4);
        sViewsWithIds.put(R.id.tv_battery, 5);
        sViewsWithIds.put(R.id.tv_firm_version, 6);
        sViewsWithIds.put(R.id.tv_help, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.tv_new_updates, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
    }
    // views
    public final android.view.View batteryGroup;
    public final android.widget.TextView btnDisconnect;
    public final android.view.View firmwareGroup;
    private final android.view.View mboundView0;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvBattery;
    public final android.widget.TextView tvFirmVersion;
    public final android.view.View tvHelp;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvNewUpdates;
    public final android.widget.TextView tvStatus;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityBleItemConnectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot is cast to its field's type, so if a layout change makes one of these ids a
        // view of another class, this throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.batteryGroup = (android.view.View) bindings[1];
        this.btnDisconnect = (android.widget.TextView) bindings[2];
        this.firmwareGroup = (android.view.View) bindings[3];
        this.mboundView0 = (android.view.View) bindings[0];
        // Clearing the root's "layout/..._0" tag means a second bind() on this same view fails the
        // tag check and throws.
        this.mboundView0.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[4];
        this.tvBattery = (android.widget.TextView) bindings[5];
        this.tvFirmVersion = (android.widget.TextView) bindings[6];
        this.tvHelp = (android.view.View) bindings[7];
        this.tvName = (android.widget.TextView) bindings[8];
        this.tvNewUpdates = (android.widget.TextView) bindings[9];
        this.tvStatus = (android.widget.TextView) bindings[10];
        setRootTag(root);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId and value.
     */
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
        // Reads and zeroes the flags under the lock; no view update follows.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityBleItemConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBleItemConnectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBleItemConnectBinding>inflate(inflater, R.layout.activity_ble_item_connect, root, attachToRoot, bindingComponent);
    }

    public static ActivityBleItemConnectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root's layout_ attributes yield
     * no LayoutParams and the view sits in no hierarchy yet.
     */
    public static ActivityBleItemConnectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_ble_item_connect, null, false), bindingComponent);
    }

    public static ActivityBleItemConnectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBleItemConnectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, or this one after a
        // binding has cleared its tag, throws RuntimeException naming the tag it found. A null
        // view throws NullPointerException at getTag().
        if (!"layout/activity_ble_item_connect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBleItemConnectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
