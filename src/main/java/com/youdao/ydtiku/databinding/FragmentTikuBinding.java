/*
 * Finds the eight id-mapped views of fragment_tiku when built, among them the toolbar, the web
 * view, an UploadImageView and the start and finish upload views, and keeps each in a final field
 * for the screen to use. No variables are bound: a single dirty bit is set by the constructor and
 * invalidateAll and cleared by executeBindings, which writes nothing. Instances are made by the
 * static inflate and bind methods. Every route ends in the constructor, and the bind route first
 * checks that the root's tag names this layout.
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
 * Binding of fragment_tiku: holds the views that its users reach.
 */
public class FragmentTikuBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 follow the ids in name order; slot 0 is the root. Example:
        // upload_image_view is the seventh id, so its view is read from bindings[7] and cast to
        // UploadImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_myth, 1);
        sViewsWithIds.put(R.id.finish_upload, 2);
        sViewsWithIds.put(R.id.img_upload_group, 3);
        sViewsWithIds.put(R.id.iv_hint, 4);
        sViewsWithIds.put(R.id.start_upload, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.upload_image_view, 7);
        sViewsWithIds.put(R.id.webview, 8);
    }
    // views
    public final android.view.View btnMyth;
    public final android.view.View finishUpload;
    public final android.view.View imgUploadGroup;
    public final android.view.View ivHint;
    private final android.view.View mboundView0;
    public final android.view.View startUpload;
    public final android.support.v7.widget.Toolbar toolbar;
    public final com.youdao.ydtiku.view.UploadImageView uploadImageView;
    public final android.webkit.WebView webview;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentTikuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 9 is the root plus eight ids. Any of them missing from the layout leaves its
        // slot, and therefore its field, null.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnMyth = (android.view.View) bindings[1];
        this.finishUpload = (android.view.View) bindings[2];
        this.imgUploadGroup = (android.view.View) bindings[3];
        this.ivHint = (android.view.View) bindings[4];
        // The root is slot 0 though it is assigned among the named fields; its tag is cleared
        // after mapping.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.startUpload = (android.view.View) bindings[5];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        // This cast and the Toolbar and WebView casts fix those views' classes; a view of a
        // different class under the same id makes construction throw ClassCastException.
        this.uploadImageView = (com.youdao.ydtiku.view.UploadImageView) bindings[7];
        this.webview = (android.webkit.WebView) bindings[8];
        setRootTag(root);
        // Called last, so the pass it requests runs against a binding whose fields and root tag
        // are already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x1 is the only flag. The rebind request runs once the lock
                // is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until a pass clears the flags; after that, only
            // invalidateAll sets them again.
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
        // Copies and zeroes the flags in one locked step, so an invalidateAll racing with a pass
        // is not half applied. Nothing is then written to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentTikuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTikuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation and returns this binding for the new root.
        // attachToRoot decides whether the root is added to the given parent.
        return DataBindingUtil.<FragmentTikuBinding>inflate(inflater, R.layout.fragment_tiku, root, attachToRoot, bindingComponent);
    }

    public static FragmentTikuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTikuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and sends the root through bind, so a root without the expected
        // tag is rejected here too.
        return bind(inflater.inflate(R.layout.fragment_tiku, null, false), bindingComponent);
    }

    public static FragmentTikuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTikuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/fragment_csw_0" fails here with a RuntimeException naming
        // that tag, and a null tag fails the same way.
        if (!"layout/fragment_tiku_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTikuBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
