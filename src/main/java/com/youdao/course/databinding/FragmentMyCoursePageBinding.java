/*
 * Ties the fragment_my_course_page layout to typed view fields, with no bound variables or
 * expressions. The inflate factories lead to bind, which checks the root view's layout tag before
 * the constructor runs. The constructor gets six slots from mapBindings, using the id-to-slot
 * table filled in the static block. It casts each slot to its field, clears the root's marker tag
 * and marks the binding dirty. executeBindings only resets that flag, and setVariable reports
 * success for any id.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.view.RecyclerViewEmptySupport;

public class FragmentMyCoursePageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView btnEmptyWatch;
    /**
     * Starts at -1 so the binding reports pending work before the first pass; invalidateAll sets
     * it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout msgGroup;
    @NonNull
    public final RecyclerViewEmptySupport rvCourseList;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvEmptyHint;

    static {
        // Slot numbers must match the indices cast in the constructor; for example, rv_course_list
        // goes to slot 2, which becomes rvCourseList.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.rv_course_list, 2);
        sViewsWithIds.put(R.id.msg_group, 3);
        sViewsWithIds.put(R.id.tv_empty_hint, 4);
        sViewsWithIds.put(R.id.btn_empty_watch, 5);
    }

    public FragmentMyCoursePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 6 covers root slot 0 plus the five slots listed in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnEmptyWatch = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgGroup = (LinearLayout) bindings[3];
        // The slot is cast to the project's RecyclerViewEmptySupport, so the layout must declare
        // that view type under rv_course_list.
        this.rvCourseList = (RecyclerViewEmptySupport) bindings[2];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.tvEmptyHint = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that executeBindings uses to reset it.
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
     * Zeroes the dirty flags under the lock; no view is updated because the layout has no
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
    public static FragmentMyCoursePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCoursePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMyCoursePageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_course_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyCoursePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCoursePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the layout-tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_my_course_page, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMyCoursePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCoursePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException whose message shows the tag it
        // found.
        if ("layout/fragment_my_course_page_0".equals(view.getTag())) {
            return new FragmentMyCoursePageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
