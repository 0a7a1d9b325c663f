/*
 * Binds the answer card layout's views to typed fields and carries no data variables. Construction
 * maps the inflated view tree once, and the dirty-flag methods only track a pending rebind, which
 * executeBindings clears. Callers get an instance through an inflate overload or bind. Both paths
 * end in the constructor's field mapping, and bind accepts only a root view carrying this layout's
 * tag.
 */
package com.youdao.ydchatroom.databinding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.ydchatroom.R;

public class FragmentAnswerCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // left for the root, so these five ids fill slots 1 to 5 and the array size passed is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_answer_card_title, 1);
        sViewsWithIds.put(R.id.tv_answer_card_wrong_answer, 2);
        sViewsWithIds.put(R.id.iv_answer_card_close, 3);
        sViewsWithIds.put(R.id.iv_answer_tip, 4);
        sViewsWithIds.put(R.id.rv_answer, 5);
    }

    @NonNull
    public final ImageView ivAnswerCardClose;
    @NonNull
    public final ImageView ivAnswerTip;
    @NonNull
    public final LinearLayout llFragmentAnswerCard;
    /**
     * Starts with every bit set, so a new binding reports pending work before its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView rvAnswer;
    @NonNull
    public final TextView tvAnswerCardTitle;
    @NonNull
    public final TextView tvAnswerCardWrongAnswer;

    public FragmentAnswerCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivAnswerCardClose = (ImageView) bindings[3];
        this.ivAnswerTip = (ImageView) bindings[4];
        this.llFragmentAnswerCard = (LinearLayout) bindings[0];
        // The root's layout tag has already been checked in bind, so it is cleared before
        // setRootTag runs.
        this.llFragmentAnswerCard.setTag(null);
        this.rvAnswer = (RecyclerView) bindings[5];
        this.tvAnswerCardTitle = (TextView) bindings[1];
        this.tvAnswerCardWrongAnswer = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; any nonzero value means a rebind is due.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as handled and stores nothing, since this class keeps no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // There are no expressions to apply, so a binding pass only reads and clears the flags
            // under the lock.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAnswerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which builds the binding from the layout id. The overload
        // without a root instead inflates the view detached and calls bind directly.
        return (FragmentAnswerCardBinding) DataBindingUtil.inflate(inflater, com.youdao.course.R.layout.fragment_answer_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAnswerCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_answer_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAnswerCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is mapped. Any other tag, including null, throws
        // instead of returning a binding.
        if ("layout/fragment_answer_card_0".equals(view.getTag())) {
            return new FragmentAnswerCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
