/*
 * Binds the course-download activity layout, which declares no variables. The constructor casts
 * five views found by id and the root RelativeLayout into fields, then marks the binding dirty.
 * executeBindings only clears that state, because no view takes an expression. Instances come from
 * inflate or bind, which check the root tag before constructing.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

public class ActivityCourseDownloadBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 5 of the bindings array. Slot 0 is the root view, found by its layout tag.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sliding_tabs, 2);
        sViewsWithIds.put(R.id.sliding_divider, 3);
        sViewsWithIds.put(R.id.btn_download, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    // views
    @NonNull
    public final android.widget.Button btnDownload;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.view.View slidingDivider;
    @NonNull
    public final android.support.design.widget.TabLayout slidingTabs;
    @NonNull
    public final com.youdao.ydtoolbar.YDToolBar toolbar;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x1 before any
     * read.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCourseDownloadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-only views. There are no included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnDownload = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag mapBindings used, so it no longer marks the root.
        this.mboundView0.setTag(null);
        this.slidingDivider = (android.view.View) bindings[3];
        this.slidingTabs = (android.support.design.widget.TabLayout) bindings[2];
        this.toolbar = (com.youdao.ydtoolbar.YDToolBar) bindings[1];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag this binding uses. It just makes hasPendingBindings
                // report true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to the super constructor, so there is nothing to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock is the only effect: hasPendingBindings then returns
        // false, and no view changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCourseDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCourseDownloadBinding>inflate(inflater, R.layout.activity_course_download, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCourseDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the tag and builds the binding
        // through bind.
        return bind(inflater.inflate(R.layout.activity_course_download, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCourseDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseDownloadBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other tag, or null, throws
        // before any cast.
        if (!"layout/activity_course_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCourseDownloadBinding(bindingComponent, view);
    }
}
