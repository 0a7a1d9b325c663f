/*
 * Binds one answer choice row's views and switches the row's padding on whether the answer is
 * opened. Setting isAnswerOpened marks dirty bit 1 and requests a rebind. executeBindings later
 * snapshots and clears the flags; when bit 1 or the full-invalidate bit 4 is set, it recomputes
 * the padding and applies it to the root RelativeLayout. The choice variable is only stored and
 * returned, and nothing here reads it to update views. Instances come from the inflate overloads
 * or bind, which require this layout's root tag.
 */
package com.youdao.ydchatroom.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.ydchatroom.BR;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.model.answercard.Choice;

public class FragmentAnswerCardSelectedItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array is the root, and these ids fill slots 1 to 5, which gives the
        // size 6 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_answer_index, 1);
        sViewsWithIds.put(R.id.tv_answer_value, 2);
        sViewsWithIds.put(R.id.view_seek, 3);
        sViewsWithIds.put(R.id.tv_answer_select_num, 4);
        sViewsWithIds.put(R.id.iv_answer_select_icon, 5);
    }

    @NonNull
    public final ImageView ivAnswerSelectIcon;
    /**
     * Bit 1 tracks isAnswerOpened and bit 4 a full invalidation. The starting value -1 sets both,
     * so the first pass applies the padding.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Boolean mIsAnswerOpened;
    @Nullable
    private Choice mChoice;
    @NonNull
    public final RelativeLayout rlAnswerCard;
    @NonNull
    public final TextView tvAnswerIndex;
    @NonNull
    public final TextView tvAnswerSelectNum;
    @NonNull
    public final TextView tvAnswerValue;
    @NonNull
    public final View viewSeek;

    public FragmentAnswerCardSelectedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivAnswerSelectIcon = (ImageView) bindings[5];
        this.rlAnswerCard = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which bind has already checked, before setRootTag runs.
        this.rlAnswerCard.setTag(null);
        this.tvAnswerIndex = (TextView) bindings[1];
        this.tvAnswerSelectNum = (TextView) bindings[4];
        this.tvAnswerValue = (TextView) bindings[2];
        this.viewSeek = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 4 makes the next pass redo the padding even if isAnswerOpened itself did
            // not change.
            this.mDirtyFlags = 4;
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
        boolean variableSet = true;
        // A value of the wrong type throws ClassCastException, and any other id returns false.
        if (BR.isAnswerOpened == variableId) {
            setIsAnswerOpened((Boolean) variable);
        } else if (BR.choice == variableId) {
            setChoice((Choice) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsAnswerOpened(@Nullable Boolean IsAnswerOpened) {
        this.mIsAnswerOpened = IsAnswerOpened;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags. A change made mid-pass therefore stays set for the next pass.
            this.mDirtyFlags |= 1;
        }
        // Observers hear of the change now, but the views update only when the requested rebind
        // runs executeBindings.
        notifyPropertyChanged(BR.isAnswerOpened);
        super.requestRebind();
    }

    @Nullable
    public Boolean getIsAnswerOpened() {
        return this.mIsAnswerOpened;
    }

    public void setChoice(@Nullable Choice Choice) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so the views do
        // not change from this call.
        this.mChoice = Choice;
    }

    @Nullable
    public Choice getChoice() {
        return this.mChoice;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        float androidDimension;
        float androidDimension2;
        float paddingTop;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking a snapshot and then clearing means each pass works from one consistent set of
            // flags.
            this.mDirtyFlags = 0;
        }
        float rlAnswerCardPaddingBottom = 0.0f;
        float rlAnswerCardPaddingLeft = 0.0f;
        Boolean isAnswerOpened = this.mIsAnswerOpened;
        float rlAnswerCardPaddingTop = 0.0f;
        // 5 is bit 1 plus bit 4, so the padding is recomputed after setIsAnswerOpened or
        // invalidateAll.
        if ((dirtyFlags & 5) != 0) {
            // A null isAnswerOpened unboxes to false, which gives the closed layout.
            boolean isAnswerOpenedJavaLangBooleanSafeUnbox = DynamicUtil.safeUnbox(isAnswerOpened);
            if ((dirtyFlags & 5) != 0) {
                if (isAnswerOpenedJavaLangBooleanSafeUnbox) {
                    dirtyFlags |= 16 | 64 | 256;
                } else {
                    dirtyFlags |= 8 | 32 | 128;
                }
            }
            // When opened, left padding is answer_right_statue_margin_l, and top and bottom are
            // answer_right_statue_margin_tb. When closed, left and top are 0 and bottom is
            // answer_space_18. For example, after setIsAnswerOpened(null) the row gets left 0, top
            // 0 and bottom answer_space_18.
            if (isAnswerOpenedJavaLangBooleanSafeUnbox) {
                // getDimension returns the resource converted to pixels for the current display,
                // as a float.
                androidDimension = this.rlAnswerCard.getResources().getDimension(R.dimen.answer_right_statue_margin_tb);
            } else {
                androidDimension = this.rlAnswerCard.getResources().getDimension(R.dimen.answer_space_18);
            }
            if (isAnswerOpenedJavaLangBooleanSafeUnbox) {
                androidDimension2 = this.rlAnswerCard.getResources().getDimension(R.dimen.answer_right_statue_margin_l);
            } else {
                androidDimension2 = 0.0f;
            }
            if (isAnswerOpenedJavaLangBooleanSafeUnbox) {
                paddingTop = this.rlAnswerCard.getResources().getDimension(R.dimen.answer_right_statue_margin_tb);
            } else {
                paddingTop = 0.0f;
            }
            rlAnswerCardPaddingLeft = androidDimension2;
            rlAnswerCardPaddingTop = paddingTop;
            rlAnswerCardPaddingBottom = androidDimension;
        }
        if ((dirtyFlags & 5) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.rlAnswerCard, rlAnswerCardPaddingBottom);
            ViewBindingAdapter.setPaddingLeft(this.rlAnswerCard, rlAnswerCardPaddingLeft);
            // Start padding gets the same value as left. Right and end padding are never set here,
            // so they keep whatever the layout declares.
            ViewBindingAdapter.setPaddingStart(this.rlAnswerCard, rlAnswerCardPaddingLeft);
            ViewBindingAdapter.setPaddingTop(this.rlAnswerCard, rlAnswerCardPaddingTop);
        }
    }

    @NonNull
    public static FragmentAnswerCardSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerCardSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAnswerCardSelectedItemBinding) DataBindingUtil.inflate(inflater, com.youdao.course.R.layout.fragment_answer_card_selected_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAnswerCardSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerCardSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_answer_card_selected_item, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAnswerCardSelectedItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerCardSelectedItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws rather than mapping a view from a different
        // layout.
        if ("layout/fragment_answer_card_selected_item_0".equals(view.getTag())) {
            return new FragmentAnswerCardSelectedItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
