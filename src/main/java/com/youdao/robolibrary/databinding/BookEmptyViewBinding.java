/*
 * Wraps an inflated book_empty_view layout and exposes two ImageViews and one TextView as final
 * fields. Every inflate and bind path passes through the tag check in bind() and then the
 * constructor. The constructor fills the fields from a single mapBindings walk, clears the root's
 * layout tag and schedules one rebind. That rebind only clears the dirty flag, the only mutable
 * state, which is guarded by synchronized(this). Callers set content on the exposed views
 * themselves, since executeBindings writes nothing.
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
 * Binding of book_empty_view, the empty state that the pen screens include.
 */
public class BookEmptyViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three ids take slots 1 to 3 after the root in slot 0, so the size passed to mapBindings
        // is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_empty_device, 1);
        sViewsWithIds.put(R.id.iv_empty_hint_image, 2);
        sViewsWithIds.put(R.id.tv_no_content, 3);
    }
    // views
    public final android.widget.ImageView ivEmptyDevice;
    public final android.widget.ImageView ivEmptyHintImage;
    private final android.view.View mboundView0;
    public final android.widget.TextView tvNoContent;
    // dirty flags
    private long mDirtyFlags = -1L;

    public BookEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slots 1 and 2 are cast to ImageView and slot 3 to TextView. If the layout uses other
        // classes at these ids, construction throws ClassCastException.
        this.ivEmptyDevice = (android.widget.ImageView) bindings[1];
        this.ivEmptyHintImage = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.view.View) bindings[0];
        // After this the root's getTag() no longer returns the layout tag, so bind() on the same
        // view throws.
        this.mboundView0.setTag(null);
        this.tvNoContent = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1 and then asks for a rebind. Repeated calls before
                // that rebind leave the same single flag set.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registered 0 observed fields with super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BookEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, the root still gets layout params from the parent but is not
     * added to it.
     */
    public static BookEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BookEmptyViewBinding>inflate(inflater, R.layout.book_empty_view, root, attachToRoot, bindingComponent);
    }

    public static BookEmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BookEmptyViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.book_empty_view, null, false), bindingComponent);
    }

    public static BookEmptyViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BookEmptyViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag throws RuntimeException, which includes
        // the tag it found. A null view throws NullPointerException.
        if (!"layout/book_empty_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookEmptyViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
