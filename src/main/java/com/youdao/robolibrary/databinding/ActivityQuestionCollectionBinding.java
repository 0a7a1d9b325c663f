/*
 * Binds the question collection layout, which embeds the empty-state layout as a nested binding,
 * and drives one expression: whether the show-all button is visible. The constructor resolves
 * views and the nested binding through mapBindings, registers the nested one, and then marks
 * everything dirty. setOverall, invalidateAll and changes reported by the nested binding each set
 * their own bit in mDirtyFlags. executeBindings consumes those bits, updates the button when
 * needed and always passes the refresh on to the nested binding. Work counts as pending if either
 * this object or the nested one has dirty bits.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.youdao.robolibrary.BR;
import com.youdao.robolibrary.R;

public class ActivityQuestionCollectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnShowAll;
    @Nullable
    public final BookEmptyViewBinding emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeView;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private Boolean mOverall;
    /**
     * Bit 0x1 marks a change reported by the nested empty view, 0x2 a new overall value and 0x4 a
     * full refresh. executeBindings tests only the 0x6 mask, so the 0x1 bit on its own just keeps
     * hasPendingBindings true until the next pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;

    static {
        // Slot 2 is the container that includes book_empty_view, and the nested binding lands in
        // slot 3. That is why the views found by id start at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[]{"book_empty_view"}, new int[]{3}, new int[]{com.youdao.robolibrary.R.layout.book_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.youdao.course.R.id.toolbar, 4);
        sViewsWithIds.put(com.youdao.course.R.id.swipe_view, 5);
        sViewsWithIds.put(com.youdao.course.R.id.recycler_view, 6);
    }

    public ActivityQuestionCollectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field id, id 0, for observing the nested binding. onFieldChange
        // maps that id back to it.
        super(bindingComponent, root, 1
        );
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnShowAll = (Button) bindings[1];
        this.btnShowAll.setTag(null);
        this.emptyView = (BookEmptyViewBinding) bindings[3];
        // Links the nested binding to this one, so a rebind the nested binding requests is routed
        // to this object.
        setContainedBinding(this.emptyView);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.swipeView = (SwipeRefreshLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The nested binding is fully invalidated too, so its views are refreshed on the same pass
        // that executeBindingsOn triggers.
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
        // Checked after this object's own flags, so a dirty nested binding alone is enough to
        // report pending work.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.overall is accepted. The value must be a Boolean or null, otherwise the cast
        // throws.
        if (BR.overall == variableId) {
            setOverall((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * null is accepted and later treated as false.
     */
    public void setOverall(@Nullable Boolean Overall) {
        this.mOverall = Overall;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable accepts. The rebind is only scheduled here, not run.
        notifyPropertyChanged(BR.overall);
        super.requestRebind();
    }

    @Nullable
    public Boolean getOverall() {
        return mOverall;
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
        // Only field id 0 of the nested binding is acted on. Any other id returns false and sets
        // no bit.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one value even if setOverall runs
        // meanwhile.
        Boolean overall = mOverall;
        int overallViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {
                // safeUnbox turns null into false, so a null overall leaves the button shown.
                boolean safeUnboxOverall = DynamicUtil.safeUnbox(overall);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (safeUnboxOverall) {
                        // These extra bits record which branch was taken. Nothing later in this
                        // method reads them.
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                // For example, overall TRUE hides the button with GONE, while FALSE or null makes
                // it VISIBLE.
                overallViewVISIBLEViewGONE = ((safeUnboxOverall) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnShowAll.setVisibility(overallViewVISIBLEViewGONE);
        }
        // Runs even when no local bit was set, so pending changes in the empty view are applied on
        // every pass.
        executeBindingsOn(emptyView);
    }

    @NonNull
    public static ActivityQuestionCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuestionCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityQuestionCollectionBinding>inflate(inflater, com.youdao.course.R.layout.activity_question_collection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityQuestionCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuestionCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.youdao.course.R.layout.activity_question_collection, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityQuestionCollectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuestionCollectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker string, including a null tag, is rejected
        // with a RuntimeException.
        if (!"layout/activity_question_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityQuestionCollectionBinding(bindingComponent, view);
    }

}
