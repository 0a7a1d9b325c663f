/*
 * Gives typed access to the download center screen's views: a bottom group with storage views and
 * a delete button, an expandable list, and an empty-state group with two texts. The static inflate
 * and bind methods check the root's layout tag before the constructor reads the views out of the
 * tree and schedules a first pass. No variable or expression is bound, so executeBindings only
 * consumes the dirty mask and never changes a view. Callers fill the views themselves through the
 * public fields.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class FragmentDownloadCenterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bottom_group, 1);
        sViewsWithIds.put(R.id.view_storage_percent, 2);
        sViewsWithIds.put(R.id.tv_storage_detail, 3);
        sViewsWithIds.put(R.id.btn_delete, 4);
        sViewsWithIds.put(R.id.size_ordered_list, 5);
        sViewsWithIds.put(R.id.empty, 6);
        sViewsWithIds.put(R.id.tv_go_my_course, 7);
        sViewsWithIds.put(R.id.tv_no_content, 8);
    }

    @NonNull
    public final RelativeLayout bottomGroup;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final RelativeLayout empty;
    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock. With nothing bound, that is the whole pass,
        // and its only effect is that hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    /**
     * Starts with all bits raised. The constructor's invalidateAll sets it to 0x1, the only bit
     * this binding uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ExpandableListView sizeOrderedList;
    @NonNull
    public final TextView tvGoMyCourse;
    @NonNull
    public final TextView tvNoContent;
    @NonNull
    public final TextView tvStorageDetail;
    @NonNull
    public final View viewStoragePercent;

    public FragmentDownloadCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus eight descendants. A different view type at any slot makes its
        // cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bottomGroup = (RelativeLayout) bindings[1];
        this.btnDelete = (Button) bindings[4];
        this.empty = (RelativeLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root tag means a later bind on this same view fails the tag check.
        this.rootLayout.setTag(null);
        this.sizeOrderedList = (ExpandableListView) bindings[5];
        this.tvGoMyCourse = (TextView) bindings[7];
        this.tvNoContent = (TextView) bindings[8];
        this.tvStorageDetail = (TextView) bindings[3];
        this.viewStoragePercent = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit and asks for a rebind. The pass that follows changes no
                // view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding holds no variables. Nothing is stored, and true is returned for any id or
        // value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @NonNull
    public static FragmentDownloadCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDownloadCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDownloadCenterBinding)DataBindingUtil.<FragmentDownloadCenterBinding>inflate(inflater, com.youdao.course.R.layout.fragment_download_center, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDownloadCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDownloadCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then runs bind so the tag check applies.
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_download_center, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDownloadCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDownloadCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without the fragment_download_center tag, including one already bound, throws
        // RuntimeException.
        if (!"layout/fragment_download_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDownloadCenterBinding(bindingComponent, view);
    }
}
