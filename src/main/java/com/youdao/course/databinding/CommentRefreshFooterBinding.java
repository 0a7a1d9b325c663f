/*
 * Connects a view tree inflated from comment_refresh_footer to a binding with no variables and one
 * dirty flag. It exposes three views as public fields: the hint text, the progress bar and the
 * footer container. The static factories produce instances, and the constructor pulls the views
 * out of the tree in one pass and schedules the first rebind.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

/**
 * Binding of comment_refresh_footer: holds the views that its users reach.
 */
public class CommentRefreshFooterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array: footer_hint_text to 1, footer_progressbar
        // to 2 and ll_refresh_footer to 3, with slot 0 left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer_hint_text, 1);
        sViewsWithIds.put(R.id.footer_progressbar, 2);
        sViewsWithIds.put(R.id.ll_refresh_footer, 3);
    }
    // views
    public final android.widget.TextView footerHintText;
    /**
     * Typed as View, like llRefreshFooter below, so a cast is needed for subclass methods.
     */
    public final android.view.View footerProgressbar;
    public final android.view.View llRefreshFooter;
    private final android.view.View mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CommentRefreshFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root plus the three ids above, filled by one walk of the tree.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Casting to TextView throws ClassCastException if the view with id footer_hint_text is
        // some other type.
        this.footerHintText = (android.widget.TextView) bindings[1];
        this.footerProgressbar = (android.view.View) bindings[2];
        this.llRefreshFooter = (android.view.View) bindings[3];
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after all four fields are assigned, because it schedules executeBindings for this
        // binding.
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
            // True from construction, when invalidateAll sets 0x1, until executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so every id is accepted and true is returned.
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
        long dirtyFlags = 0;
        // Clears the flags under the lock; nothing is written to the three views afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CommentRefreshFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentRefreshFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommentRefreshFooterBinding>inflate(inflater, R.layout.comment_refresh_footer, root, attachToRoot, bindingComponent);
    }

    public static CommentRefreshFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommentRefreshFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then relies on bind to check the layout tag.
        return bind(inflater.inflate(R.layout.comment_refresh_footer, null, false), bindingComponent);
    }

    public static CommentRefreshFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentRefreshFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a root with a null tag throws "view tag isn't correct on view:null".
        if (!"layout/comment_refresh_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentRefreshFooterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
