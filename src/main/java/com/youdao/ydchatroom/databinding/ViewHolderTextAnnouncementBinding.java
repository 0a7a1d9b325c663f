/*
 * Holds a layout whose root LinearLayout contains a TextView that is reachable by id, together
 * with an Announcement variable. setAnnouncement and setVariable only store that variable: no
 * dirty bit is set, no rebind is requested and no listener is notified. Flags come only from
 * invalidateAll, which sets them to 0x2, and executeBindings clears them without touching any
 * view. The tvSpan field is the only view given to callers. The static inflate and bind helpers
 * create an instance from view_holder_text_announcement or from a view whose tag matches that
 * layout.
 */
package com.youdao.ydchatroom.databinding;

import android.view.View;

import com.youdao.ydchatroom.BR;
import com.youdao.ydchatroom.R;

public class ViewHolderTextAnnouncementBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The view with id tv_span has no binding expression, so mapBindings places it by id at slot 1
     * of its array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_span, 1);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvSpan;
    // variables
    @android.support.annotation.Nullable
    private com.youdao.ydchatroom.model.Announcement mAnnouncement;

    public ViewHolderTextAnnouncementBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The 2-slot array holds the root at index 0, found by binding tag, and tvSpan at index 1,
        // found by id; only the root's tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSpan = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules a pass, which only resets the
        // flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, inside the same lock that executeBindings uses to read
                // and clear the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work only between an invalidateAll call and the next
            // executeBindings, because no setter here changes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts only BR.announcement and returns false otherwise; a value of another type
            // fails the cast with a ClassCastException.
            if (BR.announcement == variableId) {
                setAnnouncement((com.youdao.ydchatroom.model.Announcement) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setAnnouncement(@android.support.annotation.Nullable com.youdao.ydchatroom.model.Announcement Announcement) {
        // Stores the value and nothing else, so calling this neither changes the layout nor makes
        // hasPendingBindings return true.
        this.mAnnouncement = Announcement;
    }
    @android.support.annotation.Nullable
    public com.youdao.ydchatroom.model.Announcement getAnnouncement() {
        return mAnnouncement;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to the super constructor, there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are consumed and cleared under the lock; no view is written, so the layout
            // keeps whatever the inflated XML set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ViewHolderTextAnnouncementBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderTextAnnouncementBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns the binding for it.
        return android.databinding.DataBindingUtil.<ViewHolderTextAnnouncementBinding>inflate(inflater, R.layout.view_holder_text_announcement, root, attachToRoot, bindingComponent);
    }
    public static ViewHolderTextAnnouncementBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderTextAnnouncementBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes through bind, so the layout-tag check is
        // always performed.
        return bind(inflater.inflate(R.layout.view_holder_text_announcement, null, false), bindingComponent);
    }
    public static ViewHolderTextAnnouncementBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderTextAnnouncementBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not "layout/view_holder_text_announcement_0", including a view
        // with no tag, makes this throw a RuntimeException.
        if (!"layout/view_holder_text_announcement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHolderTextAnnouncementBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): announcement
        flag 1 (0x2L): null
    flag mapping end*/
}
