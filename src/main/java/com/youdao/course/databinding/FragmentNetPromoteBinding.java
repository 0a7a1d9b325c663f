/*
 * Connects the inflated fragment_net_promote layout to two string values, cdn and location, and
 * keeps references to its toolbar, two groups and two lists. Each setter stores its string, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings then reads and clears those bits
 * under the object lock and writes only the strings whose bits are set into their text views. The
 * static inflate and bind methods build an instance, and bind first checks that the view's tag
 * names this layout.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

public class FragmentNetPromoteBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to their slots in the array that mapBindings returns: slots 3 to 7 receive the
     * toolbar, the two groups and the two lists, while slots 0 to 2 are not listed here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.youdao.course.R.id.toolbar, 3);
        sViewsWithIds.put(com.youdao.course.R.id.cdn_group, 4);
        sViewsWithIds.put(com.youdao.course.R.id.recycler_view_cdn, 5);
        sViewsWithIds.put(com.youdao.course.R.id.location_group, 6);
        sViewsWithIds.put(com.youdao.course.R.id.recycler_view_location, 7);
    }

    // views
    public final android.widget.RelativeLayout cdnGroup;

    public final android.widget.RelativeLayout locationGroup;

    private final android.widget.LinearLayout mboundView0;

    /**
     * Receives the cdn string in executeBindings.
     */
    private final android.widget.TextView mboundView1;

    /**
     * Receives the location string in executeBindings.
     */
    private final android.widget.TextView mboundView2;

    public final android.support.v7.widget.RecyclerView recyclerViewCdn;

    public final android.support.v7.widget.RecyclerView recyclerViewLocation;

    public final android.support.v7.widget.Toolbar toolbar;

    // variables
    private String mCdn;
    /**
     * Holds the latest value from each setter; executeBindings reads these fields directly.
     */
    private String mLocation;

    public FragmentNetPromoteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 8 covers slots 0 through 7, so every cast below reads a filled index.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cdnGroup = (android.widget.RelativeLayout) bindings[4];
        this.locationGroup = (android.widget.RelativeLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag after lookup, and the same is done for each bound view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerViewCdn = (android.support.v7.widget.RecyclerView) bindings[5];
        this.recyclerViewLocation = (android.support.v7.widget.RecyclerView) bindings[7];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        // Forces a first pass, so both text views get the current strings (null if neither setter
        // ran yet).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces every bit with 0x4 alone; both masks in executeBindings include 0x4, so
                // a full invalidation rewrites both texts.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches by the same ids that the setters pass to notifyPropertyChanged; an unknown id
        // changes nothing and returns false, and a value that is not a String throws
        // ClassCastException.
        switch (variableId) {
            case 9 :
                setLocation((String) variable);
                break;
            case 2 :
                setCdn((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLocation(String location) {
        this.mLocation = location;
        synchronized(this) {
            // Sets the bit under the lock that executeBindings uses for its read-and-clear, so the
            // change is not lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Several setter calls before the pass only add bits, so they are handled in one pass.
        super.requestRebind();
    }
    public String getLocation() {
        return mLocation;
    }
    public void setCdn(String cdn) {
        this.mCdn = cdn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public String getCdn() {
        return mCdn;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags, so a setter that runs during binding sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String location = mLocation;
        java.lang.String cdn = mCdn;

        // 0x6 is the cdn bit 0x2 plus the full-invalidate bit 0x4; for example, after only setCdn
        // the flags are 0x2, so 0x2 & 0x6 is nonzero and the cdn text is written, while 0x2 & 0x5
        // is 0 and the location text is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, cdn);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, location);
        }
    }

    public static FragmentNetPromoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNetPromoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding that belongs to
        // it.
        return (FragmentNetPromoteBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_net_promote, root,
                attachToRoot, bindingComponent);
    }

    public static FragmentNetPromoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNetPromoteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_net_promote, null, false), bindingComponent);
    }

    public static FragmentNetPromoteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNetPromoteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views inflated from another layout, including a view with a null tag.
        if (!"layout/fragment_net_promote_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNetPromoteBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): location
        flag 1 (0x2L): cdn
        flag 2 (0x4L): null
    flag mapping end*/
}
