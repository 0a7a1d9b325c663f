/*
 * Holds references to the views of the info-collect card for callers to use directly. It declares
 * no layout variables, so a binding pass writes nothing to the screen. The factories check the
 * root view's layout tag before constructing, and mDirtyFlags only tracks whether the initial
 * invalidation has been consumed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class ViewInfoCollectBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 are views found by id. Slot 0, the root, is found through its tag, which
        // the constructor then clears.
        sViewsWithIds.put(R.id.rl_info_collect_item_root, 1);
        sViewsWithIds.put(R.id.tv_user_stage_title, 2);
        sViewsWithIds.put(R.id.tv_user_stage_sub_title, 3);
        sViewsWithIds.put(R.id.ll_info_card_selected, 4);
        sViewsWithIds.put(R.id.tv_info_selected, 5);
    }

    @NonNull
    public final LinearLayout llInfoCardSelected;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 1. executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlInfoCollectItemRoot;
    @NonNull
    public final TextView tvInfoSelected;
    @NonNull
    public final TextView tvUserStageSubTitle;
    @NonNull
    public final TextView tvUserStageTitle;

    public ViewInfoCollectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, indexed 0 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llInfoCardSelected = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlInfoCollectItemRoot = (RelativeLayout) bindings[1];
        this.tvInfoSelected = (TextView) bindings[5];
        this.tvUserStageSubTitle = (TextView) bindings[3];
        this.tvUserStageTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewInfoCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewInfoCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewInfoCollectBinding) DataBindingUtil.inflate(inflater, R.layout.view_info_collect, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewInfoCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent. bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.view_info_collect, null, false), bindingComponent);
    }

    @NonNull
    public static ViewInfoCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewInfoCollectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or the tag of any other layout does not match and ends in the
        // RuntimeException.
        if ("layout/view_info_collect_0".equals(view.getTag())) {
            return new ViewInfoCollectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is no variable to track separately.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as applied, without storing anything, because the class holds
        // no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever schedules a rebind.
        return false;
    }

    protected void executeBindings() {
        // Only clears the pending state, so hasPendingBindings returns false after the first pass.
        // No view is updated.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
