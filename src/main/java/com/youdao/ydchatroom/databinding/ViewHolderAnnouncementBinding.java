/*
 * Data binding for the announcement row: the constructor maps the inflated root and the tv_content
 * view, and setAnnouncement stores the announcement and sets a dirty bit before asking for a
 * rebind. The dirty bits are shared under the instance lock: 0x1 marks the announcement and 0x2 a
 * full invalidate. executeBindings only reads and clears these bits and writes to no view. The
 * static inflate overloads go through DataBindingUtil or inflate the layout and then call bind.
 * bind rejects any view whose tag is not this layout's tag.
 */
package com.youdao.ydchatroom.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.BR;
import com.youdao.ydchatroom.R;

/**
 * Binding of view_holder_announcement. The adapter writes the announcement's HTML into tvContent.
 */
public class ViewHolderAnnouncementBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_content takes slot 1 of the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_content, 1);
    }
    // views
    private final android.view.View mboundView0;
    public final com.youdao.ydchatroom.view.HtmlTextView tvContent;
    // variables
    private com.youdao.ydchatroom.model.Announcement mAnnouncement;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ViewHolderAnnouncementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 2 is the number of mapped views: the root at index 0 and tv_content at index 1,
        // which match the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's layout tag, which bind checks, is cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.tvContent = (com.youdao.ydchatroom.view.HtmlTextView) bindings[1];
        setRootTag(root);
        // Sets the full-invalidate bit so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a full invalidate replaces any pending bits
                // with 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether set by setAnnouncement or by invalidateAll, means a rebind
            // is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the announcement variable is accepted; any other id returns false so the caller
            // can tell it was not taken.
            case BR.announcement :
                setAnnouncement((com.youdao.ydchatroom.model.Announcement) variable);
                return true;
        }
        return false;
    }

    public void setAnnouncement(com.youdao.ydchatroom.model.Announcement Announcement) {
        this.mAnnouncement = Announcement;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the
            // bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.announcement);
        super.requestRebind();
    }

    public com.youdao.ydchatroom.model.Announcement getAnnouncement() {
        return mAnnouncement;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the constructor passes 0 local field ids to
        // super, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step makes hasPendingBindings return
            // false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewHolderAnnouncementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHolderAnnouncementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewHolderAnnouncementBinding>inflate(inflater, R.layout.view_holder_announcement, root, attachToRoot, bindingComponent);
    }

    public static ViewHolderAnnouncementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHolderAnnouncementBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_holder_announcement, null, false), bindingComponent);
    }

    public static ViewHolderAnnouncementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHolderAnnouncementBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must have been inflated from view_holder_announcement; any other tag, including
        // null, raises a RuntimeException.
        if (!"layout/view_holder_announcement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHolderAnnouncementBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): announcement
        flag 1 (0x2L): null
    flag mapping end*/
}
