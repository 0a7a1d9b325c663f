/*
 * Ties the fragment_info_collect_status layout to typed view fields and binds no variables or
 * expressions. The static inflate and bind methods end in the constructor, after bind checks the
 * root view's layout tag. The constructor locates views with mapBindings, using the id-to-slot
 * table filled in the static block, and casts each slot to its field. It then marks the binding
 * dirty. Since nothing is bound, executeBindings only clears that flag, and setVariable accepts
 * any id without storing it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class FragmentInfoCollectStatusBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View infoMiddleLine;
    @NonNull
    public final ImageView ivStatusParent;
    @NonNull
    public final ImageView ivStatusStudent;
    @NonNull
    public final LinearLayout llStatusParent;
    @NonNull
    public final LinearLayout llStatusStudent;
    /**
     * Starts at -1 (every bit set), so the binding reports pending work before the first pass;
     * invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlBottomDesc;
    @NonNull
    public final TextView tvInfoCollectDesc;
    @NonNull
    public final TextView tvInfoCollectSubTitle;
    @NonNull
    public final TextView tvInfoCollectTitle;
    @NonNull
    public final TextView tvStatusParent;
    @NonNull
    public final TextView tvStatusParentSubtitle;
    @NonNull
    public final TextView tvStatusStudent;
    @NonNull
    public final TextView tvStatusStudentSubtitle;

    static {
        // Each slot number here must match the index the constructor casts; for example,
        // ll_status_student goes to slot 3, which becomes llStatusStudent.
        sViewsWithIds.put(R.id.tv_info_collect_title, 1);
        sViewsWithIds.put(R.id.tv_info_collect_sub_title, 2);
        sViewsWithIds.put(R.id.ll_status_student, 3);
        sViewsWithIds.put(R.id.iv_status_student, 4);
        sViewsWithIds.put(R.id.tv_status_student, 5);
        sViewsWithIds.put(R.id.tv_status_student_subtitle, 6);
        sViewsWithIds.put(R.id.info_middle_line, 7);
        sViewsWithIds.put(R.id.ll_status_parent, 8);
        sViewsWithIds.put(R.id.iv_status_parent, 9);
        sViewsWithIds.put(R.id.tv_status_parent, 10);
        sViewsWithIds.put(R.id.tv_status_parent_subtitle, 11);
        sViewsWithIds.put(R.id.rl_bottom_desc, 12);
        sViewsWithIds.put(R.id.tv_info_collect_desc, 13);
    }

    public FragmentInfoCollectStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 14 covers root slot 0 plus the 13 slots listed in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.infoMiddleLine = (View) bindings[7];
        this.ivStatusParent = (ImageView) bindings[9];
        this.ivStatusStudent = (ImageView) bindings[4];
        this.llStatusParent = (LinearLayout) bindings[8];
        this.llStatusStudent = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout marker tag, which bind compared against before this constructor
        // ran.
        this.mboundView0.setTag(null);
        this.rlBottomDesc = (RelativeLayout) bindings[12];
        this.tvInfoCollectDesc = (TextView) bindings[13];
        this.tvInfoCollectSubTitle = (TextView) bindings[2];
        this.tvInfoCollectTitle = (TextView) bindings[1];
        this.tvStatusParent = (TextView) bindings[10];
        this.tvStatusParentSubtitle = (TextView) bindings[11];
        this.tvStatusStudent = (TextView) bindings[5];
        this.tvStatusStudentSubtitle = (TextView) bindings[6];
        setRootTag(root);
        // Requests a first binding pass so the dirty flag set here is consumed by executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that executeBindings uses to reset it, so it reports true
     * until a pass has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true for any variable id, although no value is kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the dirty flags to 0 under the lock; no view is updated because the layout has no
     * expressions.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentInfoCollectStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInfoCollectStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library builds the binding registered for this layout id; the cast assumes that
        // binding is this class.
        return (FragmentInfoCollectStatusBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_info_collect_status, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInfoCollectStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInfoCollectStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the layout-tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_info_collect_status, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentInfoCollectStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInfoCollectStatusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException whose message shows the tag it
        // found.
        if ("layout/fragment_info_collect_status_0".equals(view.getTag())) {
            return new FragmentInfoCollectStatusBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
