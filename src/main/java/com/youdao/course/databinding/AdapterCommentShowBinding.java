/*
 * Gives typed access to the seven views of adapter_comment_show: the avatar, the user name, the
 * time, the content, and the official reply block with its text and time. The constructor places
 * the root and the views with ids into an eight-slot array and requests a pass. With no variables,
 * executeBindings only clears the dirty bits. Callers fill the views themselves through the public
 * fields.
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
 * Binding of adapter_comment_show: holds the views that its users reach.
 */
public class AdapterCommentShowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a fixed slot from 1 to 7; the constructor casts each slot to its field's type.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_user_avatar, 1);
        sViewsWithIds.put(R.id.ll_official_reply, 2);
        sViewsWithIds.put(R.id.tv_comment_content, 3);
        sViewsWithIds.put(R.id.tv_comment_reply_content, 4);
        sViewsWithIds.put(R.id.tv_comment_reply_time, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_user_name, 7);
    }
    // views
    public final com.youdao.ydimage.YDNetworkImageView imgUserAvatar;
    public final android.view.View llOfficialReply;
    private final android.view.View mboundView0;
    public final com.youdao.course.view.ExpandableTextView tvCommentContent;
    public final android.widget.TextView tvCommentReplyContent;
    public final android.widget.TextView tvCommentReplyTime;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvUserName;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AdapterCommentShowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root in slot 0 plus the seven ids. This must exceed the largest slot
        // used.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imgUserAvatar = (com.youdao.ydimage.YDNetworkImageView) bindings[1];
        // Slot 2 is typed as a plain View, so only the View methods are available on it.
        this.llOfficialReply = (android.view.View) bindings[2];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 3 is cast to ExpandableTextView; a layout with another view type at that id throws
        // ClassCastException here.
        this.tvCommentContent = (com.youdao.course.view.ExpandableTextView) bindings[3];
        this.tvCommentReplyContent = (android.widget.TextView) bindings[4];
        this.tvCommentReplyTime = (android.widget.TextView) bindings[5];
        this.tvTime = (android.widget.TextView) bindings[6];
        this.tvUserName = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Marks bit 0x1 and asks for a pass; until that pass runs, hasPendingBindings stays true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which is enough because there is only one bit.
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
        // No observables are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen under one lock, so a concurrent invalidateAll sets the
            // bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AdapterCommentShowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterCommentShowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterCommentShowBinding>inflate(inflater, R.layout.adapter_comment_show, root, attachToRoot, bindingComponent);
    }

    public static AdapterCommentShowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterCommentShowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent; bind then checks the tag.
        return bind(inflater.inflate(R.layout.adapter_comment_show, null, false), bindingComponent);
    }

    public static AdapterCommentShowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterCommentShowBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the adapter_comment_show tag; otherwise this throws, and the message
        // shows the tag found.
        if (!"layout/adapter_comment_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterCommentShowBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
