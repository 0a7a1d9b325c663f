/*
 * Binds the fragment_dialog_course_key layout to one nullable Boolean, landscape, which shows or
 * hides two untagged views: the RelativeLayout in slot 1 and the plain View in slot 2. The static
 * inflate and bind factories all end in the constructor. It maps the view tree into typed fields
 * and marks every binding dirty. setLandscape records a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the dirty bits under the object's lock and applies the
 * visibility to both views at once.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.ydliveplayer.BR;

public class FragmentDialogCourseKeyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each id-bearing view to its slot in the bindings array; slots 0 to 2 hold
        // untagged-id views found by their layout tags, giving the 6 slots passed to mapBindings.
        sViewsWithIds.put(R.id.tv_key_dialog_title, 3);
        sViewsWithIds.put(R.id.iv_course_key_close, 4);
        sViewsWithIds.put(R.id.rv_course_key, 5);
    }

    @NonNull
    public final ImageView ivCourseKeyClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final View mboundView2;
    @NonNull
    public final RecyclerView rvCourseKey;
    @NonNull
    public final TextView tvKeyDialogTitle;
    /**
     * Bit 0x1 means landscape changed and 0x2 means everything is invalid; starting at -1 sets all
     * bits, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Boolean mLandscape;

    public FragmentDialogCourseKeyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root's view tree once and fills 6 slots by id or layout tag; the
        // casts below depend on the slot numbers in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivCourseKeyClose = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate these views, now that they are
        // held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.rvCourseKey = (RecyclerView) bindings[5];
        this.tvKeyDialogTitle = (TextView) bindings[3];
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, leaving only 0x2; executeBindings tests the mask 0x3, so
            // this bit alone is enough to reapply visibility.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false, telling the caller
        // the variable was not consumed.
        if (BR.landscape == variableId) {
            setLandscape((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only the dirty bit is written under the lock; views change later, when requestRebind runs
     * executeBindings, not during this call.
     */
    public void setLandscape(@Nullable Boolean Landscape) {
        this.mLandscape = Landscape;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.landscape);
        super.requestRebind();
    }

    @Nullable
    public Boolean getLandscape() {
        return mLandscape;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits in one locked step, so a setLandscape arriving during
            // binding sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean landscape = mLandscape;
        int landscapeViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false, so an unset landscape behaves like false and keeps
            // both views visible.
            final boolean landscapeJavaLangObjectNull = DynamicUtil.safeUnbox(landscape);
            if ((dirtyFlags & 0x3L) != 0) {
                if (landscapeJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // Example: landscape TRUE gives View.GONE (8); FALSE or null gives View.VISIBLE (0).
            landscapeViewGONEViewVISIBLE = landscapeJavaLangObjectNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(landscapeViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(landscapeViewGONEViewVISIBLE);
        }
    }
    @NonNull
    public static FragmentDialogCourseKeyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogCourseKeyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding for its root, optionally
        // attaching it to root; the cast holds only if this layout maps to this class.
        return (FragmentDialogCourseKeyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_dialog_course_key, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDialogCourseKeyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogCourseKeyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not resolved, then goes
        // through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_dialog_course_key, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDialogCourseKeyBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogCourseKeyBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout's first variant carries this tag; any other view fails here
        // with its actual tag in the message.
        if (!"layout/fragment_dialog_course_key_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentDialogCourseKeyBinding(bindingComponent, view);
    }
}
