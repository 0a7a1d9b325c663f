/*
 * Binds the answer item layout: a root RelativeLayout, an ImageView in slot 1 and a LaTeXtView in
 * slot 2. One String variable, answer, can be set through setVariable with BR.answer or through
 * setAnswer. The value is only stored: setAnswer raises no dirty bit, and executeBindings writes
 * nothing to any view. Putting text into tvContent is therefore left to the code that holds this
 * binding. Construction, inflation and the tag check in bind follow the same path as the other
 * bindings.
 */
package com.youdao.robolibrary.databinding;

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
import android.widget.RelativeLayout;

import com.youdao.robolibrary.BR;
import com.youdao.robolibrary.widget.LaTeXtView;

public class AdapterBookAnswerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only two ids are listed, in slots 1 and 2. Slot 0 is the root, giving the count of 3 passed
     * to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_hintanswer, 1);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_content, 2);
    }

    @NonNull
    public final LaTeXtView tvContent;
    @NonNull
    public final ImageView tvHintanswer;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private String mAnswer;

    public AdapterBookAnswerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent = (LaTeXtView) bindings[2];
        this.tvHintanswer = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. No other bit is set anywhere in this class, so after
            // construction the flags hold only this bit until a pass clears them.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.answer is accepted. Any other id returns false, so the caller can tell this
        // layout lacks that variable. A non-null value that is not a String throws
        // ClassCastException.
        if (BR.answer == variableId) {
            // A non-null value that is not a String throws ClassCastException here.
            setAnswer((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnswer(@Nullable String Answer) {
        // Only stores the value. No dirty bit is set, no property change is sent and no rebind is
        // requested, so the views stay as they are.
        this.mAnswer = Answer;

    }

    @Nullable
    public String getAnswer() {
        return mAnswer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock. No view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AdapterBookAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterBookAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for the inflated root, cast to this
        // class.
        return (AdapterBookAnswerBinding)DataBindingUtil.<AdapterBookAnswerBinding>inflate(inflater, com.youdao.course.R.layout.adapter_book_answer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterBookAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterBookAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and routes through bind so the marker tag is checked.
        return bind(inflater.inflate(com.youdao.course.R.layout.adapter_book_answer, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterBookAnswerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterBookAnswerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag throws RuntimeException before the constructor runs.
        if (!"layout/adapter_book_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterBookAnswerBinding(bindingComponent, view);
    }
}
