/*
 * Collects four views of fragment_csw on construction: a reply mask, a ReplyView, the toolbar and
 * the web view. They are held as final fields so the screen can reach them directly. Nothing is
 * bound from variables: the single dirty bit is set at construction and by invalidateAll, and
 * executeBindings only clears it. All static inflate and bind routes finish in the constructor,
 * after bind has checked that the root's tag names this layout.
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
 * Binding of fragment_csw: holds the views that its users reach.
 */
public class FragmentCswBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids are listed in name order and numbered from 1, because slot 0 of the mapped array is
        // the root. Example: R.id.reply_view gets 2, so the ReplyView is read from bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reply_mask, 1);
        sViewsWithIds.put(R.id.reply_view, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }
    // views
    private final android.view.View mboundView0;
    public final android.view.View replyMask;
    public final com.youdao.ydpublish.view.ReplyView replyView;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.webkit.WebView webview;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentCswBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 covers the root and four ids. Views not found by id leave null in their
        // slots, and a null slot gives a null field.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.replyMask = (android.view.View) bindings[1];
        // The cast ties this field to the ReplyView class; a view of any other class under
        // reply_view makes construction throw.
        this.replyView = (com.youdao.ydpublish.view.ReplyView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        this.webview = (android.webkit.WebView) bindings[4];
        setRootTag(root);
        // Runs after the fields and the root tag are set, so the requested pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than combined, since 0x1 is this layout's only flag;
                // the rebind request follows outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction, where the flags start at -1 and then become 0x1, until a
            // pass sets them to 0.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step stops a concurrent invalidateAll
            // from being lost halfway. There are no expressions to apply afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentCswBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCswBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Passing the parent lets the root get that parent's layout params; attachToRoot decides
        // whether it is also added to the parent.
        return DataBindingUtil.<FragmentCswBinding>inflate(inflater, R.layout.fragment_csw, root, attachToRoot, bindingComponent);
    }

    public static FragmentCswBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCswBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This route builds the view with no parent and relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_csw, null, false), bindingComponent);
    }

    public static FragmentCswBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCswBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from another layout, or one with no tag, fails here with a RuntimeException that
        // quotes its tag.
        if (!"layout/fragment_csw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCswBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
