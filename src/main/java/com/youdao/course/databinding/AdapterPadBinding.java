/*
 * Shows a book's title in the adapter_pad layout. setBook stores the book and sets dirty bit 0x1,
 * and invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and writes the
 * title when either bit is set. The divier view is only exposed as a field; nothing here writes to
 * it.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;

/**
 * Binding of adapter_pad, one book of a course: shows the book's title.
 */
public class AdapterPadBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The two ids take slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(R.id.divier, 1);
        sViewsWithIds.put(R.id.tv_book_title, 2);
    }
    // views
    public final android.view.View divier;
    private final android.view.View mboundView0;
    public final android.widget.TextView tvBookTitle;
    // variables
    private com.youdao.course.model.course.CourseDetailInfo2.BookBean mBook;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AdapterPadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, divier and tv_book_title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.divier = (android.view.View) bindings[1];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBookTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets bit 0x2, so the first pass writes the title even if no book has been set, in which
        // case the title is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind. Assigning drops 0x1, but the 0x3 mask in
                // executeBindings still fires on 0x2 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the starting value of -1, means the title has not been written
            // since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The book id casts the value, so a value of the wrong type throws ClassCastException.
        // Other ids return false.
        switch(variableId) {
            case BR.book :
                setBook((com.youdao.course.model.course.CourseDetailInfo2.BookBean) variable);
                return true;
        }
        return false;
    }

    public void setBook(com.youdao.course.model.course.CourseDetailInfo2.BookBean Book) {
        this.mBook = Book;
        synchronized(this) {
            // Marks only the book bit. In executeBindings, 0x1 & 0x3 = 1, which is nonzero, so the
            // title is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.book);
        super.requestRebind();
    }

    public com.youdao.course.model.course.CourseDetailInfo2.BookBean getBook() {
        return mBook;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The book is not observed, so changes inside it reach the view only after another setBook
        // or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setBook during the pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the lock is released. A setBook running at the same moment may
        // already be visible here, and it will still schedule its own pass.
        com.youdao.course.model.course.CourseDetailInfo2.BookBean book = mBook;

        // Both bits lead here: with flags 0x1, 0x2 or 0x3, the AND with 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null book sets null text rather than skipping the call, so the view does not keep
            // the previous book's title.
            TextViewBindingAdapter.setText(this.tvBookTitle, book != null ? book.getTitle() : null);
        }
    }

    public static AdapterPadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterPadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterPadBinding>inflate(inflater, R.layout.adapter_pad, root, attachToRoot, bindingComponent);
    }

    public static AdapterPadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterPadBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag is checked.
        return bind(inflater.inflate(R.layout.adapter_pad, null, false), bindingComponent);
    }

    public static AdapterPadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterPadBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the adapter_pad tag, or this throws a RuntimeException naming the
        // tag found.
        if (!"layout/adapter_pad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterPadBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): book
        flag 1 (0x2L): null
    flag mapping end*/
}
