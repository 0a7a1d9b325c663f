/*
 * Holds direct references to the views of the adapter_course layout and binds no data to them. The
 * constructor maps the inflated tree into the fields once, and callers then fill the views
 * themselves. The dirty-flag methods still follow the binding lifecycle, but executeBindings only
 * clears the flags and writes nothing.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.ydimage.YDNetworkImageView;

public class AdapterCourseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child view, the image included, is listed with a slot from 1 to 7; slot 0 is the root,
     * giving the array size 8 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_course_image, 1);
        sViewsWithIds.put(R.id.tv_course_title, 2);
        sViewsWithIds.put(R.id.tv_course_time, 3);
        sViewsWithIds.put(R.id.tv_course_member, 4);
        sViewsWithIds.put(R.id.tv_course_label, 5);
        sViewsWithIds.put(R.id.tv_course_sale_price, 6);
        sViewsWithIds.put(R.id.tv_course_origin_price, 7);
    }
    // views
    @NonNull
    public final YDNetworkImageView ivCourseImage;
    @NonNull
    public final TextView tvCourseLabel;
    @NonNull
    public final TextView tvCourseMember;
    @NonNull
    public final TextView tvCourseOriginPrice;
    @NonNull
    public final TextView tvCourseSalePrice;
    @NonNull
    public final TextView tvCourseTime;
    @NonNull
    public final TextView tvCourseTitle;
    @NonNull
    public final LinearLayout viewRoot;
    /**
     * Only bit 0x1, set by invalidateAll, is ever used; no variable has a bit of its own.
     */
    private long mDirtyFlags = -1L;

    public AdapterCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivCourseImage = (YDNetworkImageView) bindings[1];
        this.tvCourseLabel = (TextView) bindings[5];
        this.tvCourseMember = (TextView) bindings[4];
        this.tvCourseOriginPrice = (TextView) bindings[7];
        this.tvCourseSalePrice = (TextView) bindings[6];
        this.tvCourseTime = (TextView) bindings[3];
        this.tvCourseTitle = (TextView) bindings[2];
        // viewRoot is the root itself at slot 0; it is the only view here whose binding tag is
        // cleared, since the others are found by id.
        this.viewRoot = (LinearLayout) bindings[0];
        this.viewRoot.setTag(null);
        setRootTag(root);
        // Schedules a pass that only clears the flag, after which hasPendingBindings returns
        // false.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock; no view is updated, so any content must be
        // set by the caller through the public fields.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AdapterCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterCourseBinding)DataBindingUtil.<AdapterCourseBinding>inflate(inflater, R.layout.adapter_course, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.adapter_course, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for adapter_course is accepted; any other view throws instead of
        // being cast.
        if (!"layout/adapter_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterCourseBinding(bindingComponent, view);
    }
}
