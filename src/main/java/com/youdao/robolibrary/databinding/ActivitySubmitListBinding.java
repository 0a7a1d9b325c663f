/*
 * Binds the submit list layout, which embeds the empty-state layout as a nested binding, and fills
 * one text view from the submit model. setSubmit stores the model, sets a dirty bit and schedules
 * a rebind. executeBindings then reads the model's collection size, formats it through a string
 * resource and writes it to the question count view. A full refresh and change notices from the
 * nested binding use other bits of the same mDirtyFlags field, and every pass ends by running the
 * nested binding. Objects are created through the static bind or inflate calls, which reject views
 * that lack this layout's tag.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.robolibrary.BR;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.model.SubmitRequestModel;

public class ActivitySubmitListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final BookEmptyViewBinding emptyView;
    @NonNull
    public final LinearLayout headerGroup;
    @NonNull
    public final RelativeLayout questionCollectionGroup;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout recyclerViewGroup;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCollectHint;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvQuestionCollectionNum;
    @Nullable
    private SubmitRequestModel mSubmit;
    /**
     * Bit 0x1 marks a change reported by the nested empty view, 0x2 a new submit model and 0x4 a
     * full refresh. All bits are set until the constructor's invalidateAll assigns 0x4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, new String[]{"book_empty_view"}, new int[]{3}, new int[]{com.youdao.robolibrary.R.layout.book_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.youdao.course.R.id.toolbar, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.header_group, 6);
        sViewsWithIds.put(R.id.tv_progress, 7);
        sViewsWithIds.put(com.youdao.course.R.id.question_collection_group, 8);
        sViewsWithIds.put(com.youdao.course.R.id.recycler_view, 9);
        sViewsWithIds.put(com.youdao.course.R.id.tv_collect_hint, 10);
    }

    public ActivitySubmitListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field id, id 0, is reserved so that change notices from the nested binding
        // reach onFieldChange.
        super(bindingComponent, root, 1
        );
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.emptyView = (BookEmptyViewBinding) bindings[3];
        // Links the nested binding to this one. invalidateAll, hasPendingBindings and
        // executeBindings below also forward to it explicitly.
        setContainedBinding(this.emptyView);
        this.headerGroup = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionCollectionGroup = (RelativeLayout) bindings[8];
        this.recyclerView = (RecyclerView) bindings[9];
        this.recyclerViewGroup = (LinearLayout) bindings[2];
        this.recyclerViewGroup.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        this.tvCollectHint = (TextView) bindings[10];
        this.tvProgress = (TextView) bindings[7];
        this.tvQuestionCollectionNum = (TextView) bindings[1];
        // tvQuestionCollectionNum has no entry in sViewsWithIds. It is reached by slot 1 and is
        // the one view that executeBindings writes to.
        this.tvQuestionCollectionNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment instead of OR drops any earlier bits, since a full refresh covers them.
            mDirtyFlags = 0x4L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A nested binding with pending work makes this one report pending work even when its own
        // flags are zero.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only BR.submit. The value must be a SubmitRequestModel or null, or the cast
        // throws.
        if (BR.submit == variableId) {
            setSubmit((SubmitRequestModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * null is allowed, and the next pass then shows a count of 0.
     */
    public void setSubmit(@Nullable SubmitRequestModel Submit) {
        this.mSubmit = Submit;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable accepts. The rebind is only scheduled here, not run.
        notifyPropertyChanged(BR.submit);
        super.requestRebind();
    }

    @Nullable
    public SubmitRequestModel getSubmit() {
        return mSubmit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmptyView((BookEmptyViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyView(BookEmptyViewBinding EmptyView, int fieldId) {
        // Only field id 0 sets bit 0x1. executeBindings never tests that bit alone, so such a
        // change is applied only through executeBindingsOn at the end of the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so a setter that runs after this point
            // is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int submitCollectionSize = 0;
        SubmitRequestModel submit = mSubmit;
        java.lang.String quesCollectionNumTvQuestionCollectionNumResourcesGetStringRStringNumOfQuestionsSubmitCollectionSize = null;

        // The 0x6 mask covers a new submit model (0x2) and a full refresh (0x4). A pass started
        // only by the nested binding skips the text update.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null model the size stays 0. For example, a model whose getCollectionSize
                // returns 12 passes 12 as the only format argument of num_of_questions, and the
                // formatted string becomes the text.
                if (submit != null) {
                    // read submit.collectionSize
                    submitCollectionSize = submit.getCollectionSize();
                }
            // read @string/num_of_questions(submitCollectionSize)
            quesCollectionNumTvQuestionCollectionNumResourcesGetStringRStringNumOfQuestionsSubmitCollectionSize = tvQuestionCollectionNum.getResources().getString(R.string.num_of_questions, submitCollectionSize);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs under the same mask as the formatting above, so it never writes the string's
            // initial null value.
            TextViewBindingAdapter.setText(this.tvQuestionCollectionNum, quesCollectionNumTvQuestionCollectionNumResourcesGetStringRStringNumOfQuestionsSubmitCollectionSize);
        }
        // Called on every pass so the nested empty view applies its own pending changes even when
        // nothing here was dirty.
        executeBindingsOn(emptyView);
    }

    @NonNull
    public static ActivitySubmitListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubmitListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        return DataBindingUtil.<ActivitySubmitListBinding>inflate(inflater, com.youdao.course.R.layout.activity_submit_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySubmitListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubmitListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout parameters are not applied. The inflated view goes
        // to bind, which checks its tag.
        return bind(inflater.inflate(com.youdao.course.R.layout.activity_submit_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySubmitListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubmitListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string. Anything else, including null, throws a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_submit_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubmitListBinding(bindingComponent, view);
    }

}
