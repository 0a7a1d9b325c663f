/*
 * Maps the fragment_chat_system_item layout onto typed fields for the root, the system icon, the
 * row container and the message text, and binds no data. The constructor asks mapBindings for four
 * slots, guided by the static id table, and casts each one. Every factory funnels into that
 * constructor, and bind first checks that the view is this layout's root by its tag. The one dirty
 * flag only records a pending rebind; executeBindings resets it and changes nothing on screen.
 */
package com.youdao.ydchatroom.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.R;

/**
 * Binding of fragment_chat_system_item: holds the views that its users reach.
 */
public class FragmentChatSystemItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 1 to 3 go to the listed ids, and index 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_sys_icon, 1);
        sViewsWithIds.put(R.id.ll_root, 2);
        sViewsWithIds.put(R.id.tv_sys_msg, 3);
    }
    // views
    public final android.widget.ImageView imgSysIcon;
    public final android.view.View llRoot;
    private final android.view.View mboundView0;
    public final android.widget.TextView tvSysMsg;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentChatSystemItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgSysIcon = (android.widget.ImageView) bindings[1];
        this.llRoot = (android.view.View) bindings[2];
        this.mboundView0 = (android.view.View) bindings[0];
        // Removes the layout marker from the root now that mapping is done.
        this.mboundView0.setTag(null);
        this.tvSysMsg = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero 0x1 makes hasPendingBindings true until the flags are next cleared.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags out under the lock is the whole pass, since this layout binds no
            // expressions.
            mDirtyFlags = 0;
        }
    }

    public static FragmentChatSystemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatSystemItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentChatSystemItemBinding>inflate(inflater, R.layout.fragment_chat_system_item, root, attachToRoot, bindingComponent);
    }

    public static FragmentChatSystemItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatSystemItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and unattached, then validated by bind.
        return bind(inflater.inflate(R.layout.fragment_chat_system_item, null, false), bindingComponent);
    }

    public static FragmentChatSystemItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatSystemItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws, naming the tag found, for any view lacking "layout/fragment_chat_system_item_0".
        if (!"layout/fragment_chat_system_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatSystemItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
