/*
 * Binds the image upload item layout to typed view fields and offers ways to inflate or wrap it.
 * The static id map gives each view a slot in the array that mapBindings fills, and the
 * constructor casts those slots into the public fields. No values are bound: invalidateAll marks
 * the binding dirty and requests a rebind, and executeBindings only clears the dirty flags, so
 * hasPendingBindings is false again afterwards.
 */
package com.youdao.ydtiku.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.ydtiku.R;

public class AdapterImageUploadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivContent;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final View maskView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvRetry;

    static {
        sIncludes = null;
        // Slot 0 is the root layout and slots 1 to 5 hold the views with these ids, which is why
        // mapBindings is given a size of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_content, 1);
        sViewsWithIds.put(R.id.mask_view, 2);
        sViewsWithIds.put(R.id.tv_retry, 3);
        sViewsWithIds.put(com.youdao.course.R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.iv_delete, 5);
    }

    /**
     * Starts with every bit set, so a binding stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public AdapterImageUploadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivContent = (ImageView) bindings[1];
        this.ivDelete = (ImageView) bindings[5];
        this.maskView = (View) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag, which bind checks, is cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.tvRetry = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under the instance lock, which hasPendingBindings and
        // executeBindings also take.
        synchronized (this) {
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them and always reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change is never handled.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a later invalidateAll sets
            // them again instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates through DataBindingUtil with the given parent and attach choice, using the default
     * binding component.
     */
    @NonNull
    public static AdapterImageUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterImageUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((AdapterImageUploadBinding)DataBindingUtil.<AdapterImageUploadBinding>inflate(inflater, com.youdao.course.R.layout.adapter_image_upload, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static AdapterImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterImageUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(com.youdao.course.R.layout.adapter_image_upload, null, false), bindingComponent);
    }

    @NonNull
    public static AdapterImageUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterImageUploadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the tag for this layout, so any other view, or one whose tag was
        // already cleared by an earlier bind, is rejected.
        if (!"layout/adapter_image_upload_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterImageUploadBinding(bindingComponent, view);
    }
}
