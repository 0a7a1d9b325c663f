/*
 * Binds one SubmitModel to a row layout by formatting its time with DateUtils.getSimpleDate and
 * writing the result into the private TextView mboundView1. setSubmit sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2, and both call requestRebind. executeBindings takes and clears the
 * bits under the object lock before it updates the text. The static inflate and bind methods
 * create the binding, and bind accepts only a view carrying this layout's binding tag.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.youdao.robolibrary.BR;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.model.SubmitModel;

public class AdapterSubmitBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids and no expressions, with their slots: tvIfCorrected 2, contentGroup 3,
     * tvTitle 4. Slots 0 and 1 hold the root and the date text, which are found by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_if_corrected, 2);
        sViewsWithIds.put(R.id.content_group, 3);
        sViewsWithIds.put(com.youdao.course.R.id.tv_title, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout contentGroup;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView tvIfCorrected;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private SubmitModel mSubmit;

    public AdapterSubmitBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentGroup = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Private, so callers can change this date only through setSubmit.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvIfCorrected = (android.widget.TextView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Schedules the first bind with bit 0x2, so the date text is filled even before any
        // SubmitModel is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // BR.submit must match the id notified in setSubmit. Any other id returns false.
        if (BR.submit == variableId) {
            setSubmit((SubmitModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the superclass got a count of 0), so a field
        // change never marks anything dirty.
        return false;
    }

    public void setSubmit(@Nullable SubmitModel Submit) {
        this.mSubmit = Submit;
        synchronized(this) {
            // Set under the lock that executeBindings holds while it reads and clears the bits, so
            // the change is picked up by the current pass or the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.submit);
        super.requestRebind();
    }
    @Nullable
    public SubmitModel getSubmit() {
        return mSubmit;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy, then zero, inside one lock, so a setSubmit that arrives later triggers its own
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String submitDate = null;
        com.youdao.robolibrary.model.SubmitModel submit = mSubmit;
        long submitTime = 0L;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null submit the time stays 0L and is still formatted, so the view gets
                // getSimpleDate(0) rather than being cleared.
                if (submit != null) {
                    // read submit.time
                    submitTime = submit.getTime();
                }
            // read DateUtils.getSimpleDate(submit.time)
            submitDate = com.youdao.tools.DateUtils.getSimpleDate(submitTime);
        }
        // Either bit 0x1 or bit 0x2 rewrites the text; for example, the initial bits 0x2 give 0x2
        // & 0x3 = 2, which is non-zero, so the first pass updates it.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, submitDate);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): submit
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static AdapterSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AdapterSubmitBinding)DataBindingUtil.<AdapterSubmitBinding>inflate(inflater, com.youdao.course.R.layout.adapter_submit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterSubmitBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through bind, which performs the tag check.
        return bind(inflater.inflate(com.youdao.course.R.layout.adapter_submit, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterSubmitBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterSubmitBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view fails with a
        // RuntimeException that shows the tag found.
        if (!"layout/adapter_submit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterSubmitBinding(bindingComponent, view);
    }
}
