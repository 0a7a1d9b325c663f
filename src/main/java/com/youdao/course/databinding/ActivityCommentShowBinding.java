/*
 * Binds the comment-display activity layout to typed view fields. It holds no data variables, so a
 * binding pass does nothing but forward pending work to the two view stubs. Each creation path,
 * whether through the static inflate overloads or through bind on an already inflated root, ends
 * in the constructor. The constructor looks up every view in one mapBindings pass, wraps the two
 * ViewStub entries in proxies, tags the root with this binding and schedules a first pass. The
 * bits in mDirtyFlags are shared by invalidateAll, hasPendingBindings and executeBindings under
 * the binding's own lock.
 */
package com.youdao.course.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

public class ActivityCommentShowBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. The constructor reads
        // slot 0 as the root and slots 1 to 11 by these numbers, so every cast of bindings[n] has
        // to agree with this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_show, 1);
        sViewsWithIds.put(R.id.tv_comment_publish, 2);
        sViewsWithIds.put(R.id.toolbar_bottom_line, 3);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.stub_history, 5);
        sViewsWithIds.put(R.id.stub_no_comment, 6);
        sViewsWithIds.put(R.id.rv_comment_show, 7);
        sViewsWithIds.put(R.id.rl_comment_edit, 8);
        sViewsWithIds.put(R.id.tv_comment_edit, 9);
        sViewsWithIds.put(R.id.img_comment_num, 10);
        sViewsWithIds.put(R.id.tv_comment_num, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgCommentNum;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rlCommentEdit;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvCommentShow;
    @NonNull
    public final android.databinding.ViewStubProxy stubHistory;
    @NonNull
    public final android.databinding.ViewStubProxy stubNoComment;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.view.View toolbarBottomLine;
    @NonNull
    public final com.youdao.ydtoolbar.YDToolBar toolbarShow;
    @NonNull
    public final android.widget.TextView tvCommentEdit;
    @NonNull
    public final android.widget.TextView tvCommentNum;
    @NonNull
    public final android.widget.TextView tvCommentPublish;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityCommentShowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 12 covers slots 0 through 11, so a new table entry above 11 needs this count
        // raised as well.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imgCommentNum = (android.widget.ImageView) bindings[10];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Slot 0 is the root view, and clearing its plain tag removes the layout tag that bind
        // checks for, so calling bind a second time on this root throws. setRootTag below then
        // stores this binding on the root.
        this.rootLayout.setTag(null);
        this.rlCommentEdit = (android.widget.RelativeLayout) bindings[8];
        this.rvCommentShow = (android.support.v7.widget.RecyclerView) bindings[7];
        // The proxy holds the stub until it inflates, and setContainingBinding links the inflated
        // layout's binding back to this one so that executeBindings can reach it.
        this.stubHistory = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[5]);
        this.stubHistory.setContainingBinding(this);
        this.stubNoComment = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[6]);
        this.stubNoComment.setContainingBinding(this);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.toolbarBottomLine = (android.view.View) bindings[3];
        this.toolbarShow = (com.youdao.ydtoolbar.YDToolBar) bindings[1];
        this.tvCommentEdit = (android.widget.TextView) bindings[9];
        this.tvCommentNum = (android.widget.TextView) bindings[11];
        this.tvCommentPublish = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones initial flags with the single defined bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines, and it keeps hasPendingBindings true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are read here, not those of the stubs' bindings.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits is one locked step, so an invalidation that arrives while
        // this pass runs sets fresh bits for a later pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if (this.stubHistory.getBinding() != null) {
            // getBinding is null while the stub is not inflated, and the check above skips that
            // case. Once the stub is inflated, its binding's pending work runs inside this pass.
            executeBindingsOn(this.stubHistory.getBinding());
        }
        if (this.stubNoComment.getBinding() != null) {
            executeBindingsOn(this.stubNoComment.getBinding());
        }
    }
    @NonNull
    public static ActivityCommentShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component on, and DataBindingUtil.inflate inflates the layout
        // into root and returns the binding for it.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCommentShowBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_comment_show, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCommentShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the new root
        // through bind.
        return bind(inflater.inflate(R.layout.activity_comment_show, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCommentShowBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentShowBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view, including one
        // whose tag the constructor has already cleared, fails here with a RuntimeException and
        // never reaches the casts.
        if (!"layout/activity_comment_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommentShowBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
