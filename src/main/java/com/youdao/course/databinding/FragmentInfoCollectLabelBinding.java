/*
 * Gives typed access to the label step of an info collection screen: title and subtitle texts, a
 * group with an image, label title texts, a RecyclerView and a completion button. The static
 * inflate and bind methods verify the root's layout tag, then the constructor extracts nine views
 * from the tree and schedules a first pass. No data is bound, so executeBindings only clears the
 * dirty mask. Content and listeners go onto the views through the public fields.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class FragmentInfoCollectLabelBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids map to slots 1 to 8 of the array from mapBindings, in declaration order. Slot
        // 0 is the root.
        sViewsWithIds.put(R.id.tv_info_collect_title, 1);
        sViewsWithIds.put(R.id.tv_info_collect_sub_title, 2);
        sViewsWithIds.put(R.id.rl_all_collect_info, 3);
        sViewsWithIds.put(R.id.iv_collect_info, 4);
        sViewsWithIds.put(R.id.tv_user_label_title, 5);
        sViewsWithIds.put(R.id.tv_user_label_sub_title, 6);
        sViewsWithIds.put(R.id.rv_info_label, 7);
        sViewsWithIds.put(R.id.btn_info_complete, 8);
    }

    @NonNull
    public final Button btnInfoComplete;
    @NonNull
    public final ImageView ivCollectInfo;
    @Override
    protected void executeBindings() {
        // Reading and zeroing happen under one lock. With no expressions, the pass changes nothing
        // on screen.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    /**
     * Begins with every bit set. The constructor's invalidateAll narrows it to 0x1 before any pass
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlAllCollectInfo;
    @NonNull
    public final RecyclerView rvInfoLabel;
    @NonNull
    public final TextView tvInfoCollectSubTitle;
    @NonNull
    public final TextView tvInfoCollectTitle;
    @NonNull
    public final TextView tvUserLabelSubTitle;
    @NonNull
    public final TextView tvUserLabelTitle;

    public FragmentInfoCollectLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus eight descendants. Each cast throws ClassCastException if the
        // layout holds a different view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnInfoComplete = (Button) bindings[8];
        this.ivCollectInfo = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Once the root's tag is cleared, bind rejects this view if it is passed in again.
        this.rootLayout.setTag(null);
        this.rlAllCollectInfo = (RelativeLayout) bindings[3];
        this.rvInfoLabel = (RecyclerView) bindings[7];
        this.tvInfoCollectSubTitle = (TextView) bindings[2];
        this.tvInfoCollectTitle = (TextView) bindings[1];
        this.tvUserLabelSubTitle = (TextView) bindings[6];
        this.tvUserLabelTitle = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the single bit and asks for a rebind. The resulting pass
                // leaves the views unchanged.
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
        // With no variables declared, every call returns true and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @NonNull
    public static FragmentInfoCollectLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInfoCollectLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentInfoCollectLabelBinding)DataBindingUtil.<FragmentInfoCollectLabelBinding>inflate(inflater, com.youdao.course.R.layout.fragment_info_collect_label, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInfoCollectLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInfoCollectLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then calls bind so the layout tag is checked.
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_info_collect_label, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentInfoCollectLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInfoCollectLabelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the fragment_info_collect_label tag. A mismatch, or an already bound
        // root, throws RuntimeException with the found tag.
        if (!"layout/fragment_info_collect_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInfoCollectLabelBinding(bindingComponent, view);
    }
}
