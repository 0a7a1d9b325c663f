package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

/**
 * Holds the views of the activity_play_list layout and passes each binding pass on to the included
 * bottom-bar binding, since this layout binds no variables of its own.
 */
public class ActivityPlayListBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 includes view_video_bottom, whose binding is stored at index 1 of
        // the seven-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_video_bottom"},
            new int[] {1},
            new int[] {com.youdao.course.R.layout.view_video_bottom});
        // Maps view ids to their slots in the bindings array, indices 2 to 6, so mapBindings can
        // place each view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player_view, 2);
        sViewsWithIds.put(R.id.tv_go_last_position, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.container, 6);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces that with 0x2.
     * Bit 0x1 marks a change reported by the included binding.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.RelativeLayout container;
    private final android.widget.RelativeLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvGoLastPosition;
    public final com.youdao.course.databinding.ViewVideoBottomBinding videoBottomView;
    public final com.youdao.ydplayerview.YDPlayerView videoPlayerView;

    public ActivityPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed local field, the included binding, which onFieldChange sees as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        // Walks the inflated tree and fills a seven-element array using sIncludes and
        // sViewsWithIds, and the casts below depend on those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (android.widget.RelativeLayout) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root tag once the layout has been mapped.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.tvGoLastPosition = (android.widget.TextView) bindings[3];
        this.videoBottomView = (com.youdao.course.databinding.ViewVideoBottomBinding) bindings[1];
        this.videoPlayerView = (com.youdao.ydplayerview.YDPlayerView) bindings[2];
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with 0x2 rather than OR-ing, then invalidates the
                // child and requests a rebind.
                mDirtyFlags = 0x2L;
        }
        videoBottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means either this binding's flags are non-zero or the included binding still has
        // work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoBottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No layout variables exist, so every variableId is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the included binding, is watched, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoBottomV((com.youdao.course.databinding.ViewVideoBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoBottomV(com.youdao.course.databinding.ViewVideoBottomBinding VideoBottomV, int fieldId) {
        switch (fieldId) {
            // A change to field 0 of the included binding sets bit 0x1. Returning true lets the
            // framework schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a change flagged after this point
        // starts a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding work is flushing the included binding.
        videoBottomView.executePendingBindings();
    }

    public static ActivityPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityPlayListBinding)DataBindingUtil.<ActivityPlayListBinding>inflate(inflater, com.youdao.course.R.layout.activity_play_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityPlayListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then binds the new tree.
        return bind(inflater.inflate(com.youdao.course.R.layout.activity_play_list, null, false), bindingComponent);
    }
    public static ActivityPlayListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPlayListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_play_list is accepted. Any other view, including one
        // with a null tag, gets a RuntimeException.
        if (!"layout/activity_play_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlayListBinding(bindingComponent, view);
    }
}
