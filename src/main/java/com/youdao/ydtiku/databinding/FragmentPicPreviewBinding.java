/*
 * Holds three views of fragment_pic_preview, found by id at construction: a TextView used as the
 * convert button and two PhotoViews, one for the corrected picture and one for the user's own
 * picture. No variables exist, so the single dirty bit is set when the binding is built and
 * cleared by executeBindings without touching any view. Callers reach it through inflate or bind;
 * bind rejects a root whose tag does not name this layout.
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
 * Binding of fragment_pic_preview: holds the views that its users reach.
 */
public class FragmentPicPreviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-to-slot table for mapBindings, with slots starting at 1 because 0 is the root. For
        // example, btn_convert maps to 1, iv_corrected_view to 2 and iv_user_view to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_convert, 1);
        sViewsWithIds.put(R.id.iv_corrected_view, 2);
        sViewsWithIds.put(R.id.iv_user_view, 3);
    }
    // views
    public final android.widget.TextView btnConvert;
    /**
     * Fields are declared in name order, so the root field comes after the two PhotoViews even
     * though it holds slot 0.
     */
    public final com.youdao.dict.ydphotoview.PhotoView ivCorrectedView;
    public final com.youdao.dict.ydphotoview.PhotoView ivUserView;
    private final android.view.View mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentPicPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and three ids. A mapped id that the layout lacks leaves a null
        // slot, and the field assigned from it is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // A view under btn_convert must be a TextView, and the other two must be PhotoViews, or
        // these casts throw ClassCastException.
        this.btnConvert = (android.widget.TextView) bindings[1];
        this.ivCorrectedView = (com.youdao.dict.ydphotoview.PhotoView) bindings[2];
        this.ivUserView = (com.youdao.dict.ydphotoview.PhotoView) bindings[3];
        // The root is read from slot 0 whatever order the assignments take; its tag is cleared
        // after mapping and before setRootTag runs.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a pass once construction is complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 replaces whatever was there; requestRebind is called after
                // the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Shares the lock with the writers, so it reports a flag set on another thread.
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
        // A pass takes and clears the flags under the lock and then returns, because no view takes
        // its value from a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentPicPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPicPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflation by layout id through DataBindingUtil, which returns the binding for the new
        // root, attached to the parent only when attachToRoot is true.
        return DataBindingUtil.<FragmentPicPreviewBinding>inflate(inflater, R.layout.fragment_pic_preview, root, attachToRoot, bindingComponent);
    }

    public static FragmentPicPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPicPreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Builds the root with no parent before handing it to bind.
        return bind(inflater.inflate(R.layout.fragment_pic_preview, null, false), bindingComponent);
    }

    public static FragmentPicPreviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPicPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag "layout/fragment_pic_preview_0" passes. Otherwise, a null tag
        // included, a RuntimeException reports the tag it saw.
        if (!"layout/fragment_pic_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPicPreviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
