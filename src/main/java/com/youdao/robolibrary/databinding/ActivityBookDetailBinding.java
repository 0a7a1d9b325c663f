/*
 * Holds typed references to the views of the book detail layout and connects them to the data
 * binding runtime. A static bind or inflate call checks the root's layout tag and then builds the
 * object. The constructor resolves every view once through mapBindings and then marks everything
 * dirty. The book model can be stored and read back, but no expression here reads it, so
 * executeBindings only clears the dirty bits and changes no view. mDirtyFlags is the only mutable
 * state shared by invalidateAll, hasPendingBindings and executeBindings, and it is read and
 * written under the object's lock.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.robolibrary.BR;
import com.youdao.course.R;
import com.youdao.robolibrary.model.BookDetailModel;

public class ActivityBookDetailBinding extends ViewDataBinding {

    /**
     * No layouts are included here, so mapBindings gets null for includes and resolves only plain
     * views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnStartLesson;
    @NonNull
    public final RelativeLayout hintGroup;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout paperContentGroup;
    @NonNull
    public final RelativeLayout questionCollectionGroup;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final View statusDivider;
    @NonNull
    public final LinearLayout statusGroup;
    @NonNull
    public final RelativeLayout titleGroup;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBattery;
    @NonNull
    public final TextView tvDeviceStatus;
    @NonNull
    public final TextView tvFirstEntryHint;
    @NonNull
    public final TextView tvPaperStatus;
    @NonNull
    public final TextView tvQuestionCollectionNum;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private BookDetailModel mBook;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot 0 is not listed because the root is not found by id. Slots 1 to 17 cover the views
        // below it, which gives the 18 slots the constructor asks for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.hint_group, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_first_entry_hint, 4);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.refresh_layout, 5);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.title_group, 6);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.status_group, 7);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_device_status, 8);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.status_divider, 9);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_battery, 10);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_paper_status, 11);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.paper_content_group, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.btn_start_lesson, 14);
        sViewsWithIds.put(R.id.question_collection_group, 15);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_question_collection_num, 16);
        sViewsWithIds.put(R.id.recycler_view, 17);
    }

    /**
     * The 0 passed to super means this object observes no model fields, which is why onFieldChange
     * has no case to handle.
     */
    public ActivityBookDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
        // Each cast below must match the view type in the layout at that slot, or a
        // ClassCastException is thrown while binding.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnStartLesson = (Button) bindings[14];
        this.hintGroup = (RelativeLayout) bindings[2];
        this.ivClose = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker string on this view before setRootTag attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.paperContentGroup = (LinearLayout) bindings[12];
        this.questionCollectionGroup = (RelativeLayout) bindings[15];
        this.recyclerView = (RecyclerView) bindings[17];
        this.refreshLayout = (SwipeRefreshLayout) bindings[5];
        this.statusDivider = (View) bindings[9];
        this.statusGroup = (LinearLayout) bindings[7];
        this.titleGroup = (RelativeLayout) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.tvBattery = (TextView) bindings[10];
        this.tvDeviceStatus = (TextView) bindings[8];
        this.tvFirstEntryHint = (TextView) bindings[4];
        this.tvPaperStatus = (TextView) bindings[11];
        this.tvQuestionCollectionNum = (TextView) bindings[16];
        this.tvTitle = (TextView) bindings[13];
        setRootTag(root);
        // After this call, hasPendingBindings reports true until the first executeBindings pass
        // clears the flags.
        invalidateAll();
    }

    /**
     * Assigns 0x2, the single full-refresh bit used here, instead of OR-ing it in, so any earlier
     * bits are dropped. requestRebind then schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.book == variableId) {
            setBook((BookDetailModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit and schedules no rebind, so the views do not
     * react to a new book through this setter.
     */
    public void setBook(@Nullable BookDetailModel Book) {
        this.mBook = Book;
    }

    @Nullable
    public BookDetailModel getBook() {
        return mBook;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBookDetailBinding>inflate(inflater, com.youdao.course.R.layout.activity_book_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.youdao.course.R.layout.activity_book_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBookDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBookDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_book_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBookDetailBinding(bindingComponent, view);
    }

}
