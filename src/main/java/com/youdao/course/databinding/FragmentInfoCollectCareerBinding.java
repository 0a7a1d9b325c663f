/*
 * Gives typed access to the career step of an info collection screen: a title and a subtitle, a
 * RecyclerView, and a bottom layout holding a description text. The static inflate and bind
 * methods check the root's layout tag before the constructor reads the six views out of the tree
 * and schedules a pass. Nothing is bound from data, so executeBindings only clears the dirty mask.
 * Callers set up every view through the public fields.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class FragmentInfoCollectCareerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids occupy slots 1 to 5 of the array from mapBindings. Slot 0 is the root.
        sViewsWithIds.put(R.id.tv_info_collect_title, 1);
        sViewsWithIds.put(R.id.tv_info_collect_sub_title, 2);
        sViewsWithIds.put(R.id.rv_career, 3);
        sViewsWithIds.put(R.id.rl_bottom_desc, 4);
        sViewsWithIds.put(R.id.tv_info_collect_desc, 5);
    }

    @Override
    protected void executeBindings() {
        // Consumes the mask under the lock. No view is written, so the pass only ends the pending
        // state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    /**
     * All bits are set at first, then the constructor's invalidateAll leaves only 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlBottomDesc;
    @NonNull
    public final RecyclerView rvCareer;
    @NonNull
    public final TextView tvInfoCollectDesc;
    @NonNull
    public final TextView tvInfoCollectSubTitle;
    @NonNull
    public final TextView tvInfoCollectTitle;

    public FragmentInfoCollectCareerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five descendants. A mismatched view type at a slot throws
        // ClassCastException on its cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // With its tag cleared, the root can't pass bind's tag check again.
        this.rootLayout.setTag(null);
        this.rlBottomDesc = (RelativeLayout) bindings[4];
        this.rvCareer = (RecyclerView) bindings[3];
        this.tvInfoCollectDesc = (TextView) bindings[5];
        this.tvInfoCollectSubTitle = (TextView) bindings[2];
        this.tvInfoCollectTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with its one bit and requests a rebind. That rebind does not
                // alter any view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id or value is accepted with true and discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so false is the only answer.
        return false;
    }

    @NonNull
    public static FragmentInfoCollectCareerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInfoCollectCareerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentInfoCollectCareerBinding)DataBindingUtil.<FragmentInfoCollectCareerBinding>inflate(inflater, com.youdao.course.R.layout.fragment_info_collect_career, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInfoCollectCareerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInfoCollectCareerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without parent or attachment, then passes through bind for the tag check.
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_info_collect_career, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentInfoCollectCareerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInfoCollectCareerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_info_collect_career passes. Others, including an already
        // bound root, throw RuntimeException naming the tag seen.
        if (!"layout/fragment_info_collect_career_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInfoCollectCareerBinding(bindingComponent, view);
    }
}
