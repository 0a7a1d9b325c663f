/*
 * Binds activity_comment_publish: it keeps the edit text and the publish view, and holds one
 * String variable that flows both ways with the edit text. Setting the variable marks flag 0x1 and
 * schedules a rebind, and executeBindings then writes the string into the edit text. Typing feeds
 * the text back through the watcher added in the constructor into setCommentInput. The equal-text
 * check in TextViewBindingAdapter.setText keeps that round trip from repeating.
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
 * Binding of activity_comment_publish. commentInput is bound both ways to etPublishComment: the
 * text typed is in commentInput as soon as it changes, and a commentInput set is shown.
 */
public class ActivityCommentPublishBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with these ids go into slots 1 and 2 of the mapped array; slot 0 is the root.
        sViewsWithIds.put(R.id.et_publish_comment, 1);
        sViewsWithIds.put(R.id.tv_publish_comment, 2);
    }
    // views
    public final android.widget.EditText etPublishComment;
    private final android.view.View mboundView0;
    public final android.widget.TextView tvPublishComment;
    // variables
    private java.lang.String mCommentInput;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityCommentPublishBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the edit text and the publish text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etPublishComment = (android.widget.EditText) bindings[1];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPublishComment = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Two-way binding: every change of the text is written back to commentInput before the
        // activity's own watchers read it in afterTextChanged.
        this.etPublishComment.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than only the changed range, so the variable
                // always matches the full field.
                setCommentInput(etPublishComment.getText().toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for everything. executeBindings masks it together with 0x1, so
                // either flag pushes the variable into the view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a set or an invalidate until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.commentInput is known here; other ids return false, so callers can tell the
        // variable is not in this layout. A value that is not a String throws ClassCastException.
        switch(variableId) {
            case BR.commentInput :
                setCommentInput((java.lang.String) variable);
                return true;
        }
        return false;
    }

    public void setCommentInput(java.lang.String CommentInput) {
        // The value is stored before the flag is set, so the rebind that follows reads the new
        // value.
        this.mCommentInput = CommentInput;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that commentInput changed, then requests the
        // rebind.
        notifyPropertyChanged(BR.commentInput);
        super.requestRebind();
    }

    public java.lang.String getCommentInput() {
        return mCommentInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a setCommentInput arriving during
            // this pass marks a new rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentInput = mCommentInput;

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs when the variable changed or everything was invalidated. Text equal to what is
            // already shown is skipped, so a value the user typed and fed back does not reset the
            // cursor.
            TextViewBindingAdapter.setText(this.etPublishComment, commentInput);
        }
    }

    public static ActivityCommentPublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCommentPublishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The parent supplies layout params, and attachToRoot decides whether the view is added to
        // it.
        return DataBindingUtil.<ActivityCommentPublishBinding>inflate(inflater, R.layout.activity_comment_publish, root, attachToRoot, bindingComponent);
    }

    public static ActivityCommentPublishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCommentPublishBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_comment_publish, null, false), bindingComponent);
    }

    public static ActivityCommentPublishBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCommentPublishBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or a root already bound, whose tag has been cleared, throws
        // here.
        if (!"layout/activity_comment_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommentPublishBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): commentInput
        flag 1 (0x2L): null
    flag mapping end*/
}
