/*
 * Binds the course_rec_teacher_item layout to typed fields: the constructor resolves the root, the
 * avatar image and the teacher name views. The static inflate and bind helpers build a binding
 * from an inflater or from an existing view. The layout has no variables, so the dirty flag only
 * records that a rebind was asked for, and executeBindings sets nothing on the views.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydliveplayer.R;

/**
 * Binding of course_rec_teacher_item: holds the views that its users reach.
 */
public class CourseRecTeacherItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_user_avatar, 1);
        sViewsWithIds.put(R.id.tv_teacher_name, 2);
    }
    // views
    public final com.youdao.ydimage.YDNetworkImageView imgUserAvatar;
    private final android.view.View mboundView0;
    public final android.widget.TextView tvTeacherName;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CourseRecTeacherItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imgUserAvatar = (com.youdao.ydimage.YDNetworkImageView) bindings[1];
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's layout tag is cleared once it has been matched.
        this.mboundView0.setTag(null);
        this.tvTeacherName = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are only touched under this object's lock, as in executeBindings.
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
        // Takes and clears the flags under the lock; with no variables, nothing is bound
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CourseRecTeacherItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CourseRecTeacherItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CourseRecTeacherItemBinding>inflate(inflater, R.layout.course_rec_teacher_item, root, attachToRoot, bindingComponent);
    }

    public static CourseRecTeacherItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CourseRecTeacherItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind.
        return bind(inflater.inflate(R.layout.course_rec_teacher_item, null, false), bindingComponent);
    }

    public static CourseRecTeacherItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CourseRecTeacherItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted; any other view throws instead of
        // returning a binding with the wrong views.
        if (!"layout/course_rec_teacher_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseRecTeacherItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
