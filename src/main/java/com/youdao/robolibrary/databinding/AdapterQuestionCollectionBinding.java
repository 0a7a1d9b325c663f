/*
 * Binds one QuestionModel to a list row layout, writing its section title into tvChapterTitle and
 * its tag into tvType. setQuestion stores the model and sets dirty bit 0x1, invalidateAll sets bit
 * 0x2, and each then calls requestRebind. executeBindings later takes and clears the bits under
 * the object lock, and copies the model values into the views when either bit is set. The static
 * inflate and bind methods create the binding, and bind accepts only a root view carrying this
 * layout's binding tag.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.youdao.robolibrary.BR;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.model.QuestionModel;

public class AdapterQuestionCollectionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to its slot in the bindings
     * array; the tagged views with expressions take slots 0 to 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider_chapter_title, 3);
        sViewsWithIds.put(R.id.tv_question_content, 4);
    }
    // views
    @NonNull
    public final android.view.View dividerChapterTitle;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvChapterTitle;
    @NonNull
    public final com.youdao.robolibrary.widget.LaTeXtView tvQuestionContent;
    @NonNull
    public final android.widget.TextView tvType;
    // variables
    @Nullable
    private QuestionModel mQuestion;

    public AdapterQuestionCollectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the highest index used, 4: slots 0 to 2 are located by their tags, and
        // slots 3 and 4 by the ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dividerChapterTitle = (android.view.View) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that was used to locate this view, now that it has been mapped;
        // the same is done for the other tagged views below.
        this.mboundView0.setTag(null);
        this.tvChapterTitle = (android.widget.TextView) bindings[1];
        this.tvChapterTitle.setTag(null);
        this.tvQuestionContent = (com.youdao.robolibrary.widget.LaTeXtView) bindings[4];
        this.tvType = (android.widget.TextView) bindings[2];
        this.tvType.setTag(null);
        setRootTag(root);
        // Replaces the dirty bits with 0x2 and schedules the first bind, so both texts are written
        // even if setQuestion is never called; they then receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here, because bit 0x2 alone already passes
                // the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left; it resets the field to 0 when
            // it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.question must match the id that setQuestion passes to notifyPropertyChanged. Any
        // other id is refused with false.
        if (BR.question == variableId) {
            setQuestion((com.youdao.robolibrary.model.QuestionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observable fields, so there is no field change to react to
        // and nothing is marked dirty.
        return false;
    }

    public void setQuestion(@Nullable QuestionModel Question) {
        this.mQuestion = Question;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the bits, so a
            // concurrent set is either included in the current pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }
    @Nullable
    public QuestionModel getQuestion() {
        return mQuestion;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together, so any bit set after this point schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String questionSectionTitle = null;
        com.youdao.robolibrary.model.QuestionModel question = mQuestion;
        java.lang.String questionTag = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null question leaves both strings null, so both TextViews receive null text.
                if (question != null) {
                    // read question.sectionTitle
                    questionSectionTitle = question.getSectionTitle();
                    // read question.tag
                    questionTag = question.getTag();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvChapterTitle, questionSectionTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, questionTag);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): question
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static AdapterQuestionCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterQuestionCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (AdapterQuestionCollectionBinding)DataBindingUtil.<AdapterQuestionCollectionBinding>inflate(inflater, com.youdao.course.R.layout.adapter_question_collection, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterQuestionCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterQuestionCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(com.youdao.course.R.layout.adapter_question_collection, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterQuestionCollectionBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterQuestionCollectionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view is refused with a
        // RuntimeException that names the tag found.
        if (!"layout/adapter_question_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterQuestionCollectionBinding(bindingComponent, view);
    }
}
