/*
 * Binds the book tree item: tvTitle shows the book's name and tvTotalQuestion a formatted question
 * count. setBook stores the bean, sets dirty bit 0x1, notifies listeners and requests a rebind.
 * The pass that follows reads mBook and writes both texts when bit 0x1 or the invalidate-all bit
 * 0x2 is set. hintGroup and tvFinishedQuestion are only looked up by id here and never written.
 * Inflation and the tag check in bind match the other bindings.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.robolibrary.BR;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.model.BookDetailModel;

public class AdapterDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the views without expressions are listed here. tvTitle in slot 1 and
        // tvTotalQuestion in slot 2 are found through their binding tags, which is why the
        // constructor clears those tags.
        sViewsWithIds.put(com.youdao.robolibrary.R.id.hint_group, 3);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_finished_question, 4);
    }

    @NonNull
    public final LinearLayout hintGroup;
    @NonNull
    public final TextView tvFinishedQuestion;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTotalQuestion;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit 0x1 marks a new book and 0x2 marks invalidate-all. It starts at -1 so that both count as
     * dirty until invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private BookDetailModel.BookTreeBean mBook;

    public AdapterDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.hintGroup = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFinishedQuestion = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view. tvTotalQuestion below
        // gets the same treatment.
        this.tvTitle.setTag(null);
        this.tvTotalQuestion = (TextView) bindings[2];
        this.tvTotalQuestion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2. That still passes the 0x3 mask in executeBindings, so every text is
            // rewritten.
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
        // A non-null value of another type throws ClassCastException. Any other id returns false
        // to show the layout has no such variable.
        if (BR.book == variableId) {
            setBook((BookDetailModel.BookTreeBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBook(@Nullable BookDetailModel.BookTreeBean Book) {
        this.mBook = Book;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to read and clear, so
            // the change cannot be lost between the two.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that book changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.book);
        super.requestRebind();
    }

    @Nullable
    public BookDetailModel.BookTreeBean getBook() {
        return mBook;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvTotalQuestionAndroidStringTotalQuestionNumBookQuestionCount = null;
        int bookQuestionCount1 = 0;
        java.lang.String bookName = null;
        // A single read of mBook gives the whole pass one consistent reference, even if setBook
        // runs meanwhile.
        com.youdao.robolibrary.model.BookDetailModel.BookTreeBean book = mBook;

        // The 0x3 mask covers both bits. For example, after setBook the flags are 0x1, and 0x1 &
        // 0x3 is 1, so both texts are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null book the name stays null and the count stays 0. tvTitle then gets null
            // text, and the total line is formatted with 0.
            if (book != null) {
                bookName = book.getName();
                bookQuestionCount1 = book.getQuestionCount();
            }


            // Fills the format argument of R.string.total_question_num with the count. For
            // example, a count of 12 becomes the value substituted there.
            tvTotalQuestionAndroidStringTotalQuestionNumBookQuestionCount = tvTotalQuestion.getResources().getString(R.string.total_question_num, bookQuestionCount1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view untouched when the new text equals the
            // current one, so repeated passes with the same book cause no relayout.
            TextViewBindingAdapter.setText(this.tvTitle, bookName);
            TextViewBindingAdapter.setText(this.tvTotalQuestion, tvTotalQuestionAndroidStringTotalQuestionNumBookQuestionCount);
        }
    }
    @NonNull
    public static AdapterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterDetailBinding)DataBindingUtil.<AdapterDetailBinding>inflate(inflater, com.youdao.course.R.layout.adapter_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and passes through bind so the marker tag is checked.
        return bind(inflater.inflate(com.youdao.course.R.layout.adapter_detail, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact tag, including one whose tag is null, throws RuntimeException
        // before any cast.
        if (!"layout/adapter_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterDetailBinding(bindingComponent, view);
    }
}
