/*
 * Maps the fragment_answer_card_item layout onto typed fields for its root, the card container and
 * two text views, without binding any data to them. The static table tells mapBindings which array
 * slot each view id goes in, and the constructor casts those slots into fields. Every inflate and
 * bind factory ends in this constructor, and bind refuses any view whose tag is not this layout's
 * root marker. The dirty flags only track whether a rebind is pending, and executeBindings just
 * clears them.
 */
package com.youdao.ydchatroom.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.R;

/**
 * Binding of fragment_answer_card_item: holds the views that its users reach.
 */
public class FragmentAnswerCardItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its index in the bindings array. Index 0 is kept for the root, which is
        // why mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_answer_card, 1);
        sViewsWithIds.put(R.id.tv_answer_index, 2);
        sViewsWithIds.put(R.id.tv_answer_value, 3);
    }
    // views
    private final android.view.View mboundView0;
    public final android.widget.RelativeLayout rlAnswerCard;
    public final android.widget.TextView tvAnswerIndex;
    public final android.widget.TextView tvAnswerValue;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentAnswerCardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the layout marker string from the root once its views are mapped.
        this.mboundView0.setTag(null);
        this.rlAnswerCard = (android.widget.RelativeLayout) bindings[1];
        this.tvAnswerIndex = (android.widget.TextView) bindings[2];
        this.tvAnswerValue = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use. Any nonzero value makes hasPendingBindings report
                // true until the next executeBindings.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock marks the binding clean; no view is
            // updated because the layout carries no expressions.
            mDirtyFlags = 0;
        }
    }

    public static FragmentAnswerCardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAnswerCardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAnswerCardItemBinding>inflate(inflater, R.layout.fragment_answer_card_item, root, attachToRoot, bindingComponent);
    }

    public static FragmentAnswerCardItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAnswerCardItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is left unattached; bind then checks its tag.
        return bind(inflater.inflate(R.layout.fragment_answer_card_item, null, false), bindingComponent);
    }

    public static FragmentAnswerCardItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAnswerCardItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, including none, fails here, and the exception reports the tag
        // it actually has.
        if (!"layout/fragment_answer_card_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAnswerCardItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
