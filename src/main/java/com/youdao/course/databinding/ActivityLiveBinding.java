/*
 * Binds the views of the activity_live layout to fields so callers reach them without lookups, and
 * nests the binding of the included view_video_bottom layout. The constructor maps the view tree
 * into a 20-slot array once, copies the slots into fields, then invalidates. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding's dirty flags and then on the
 * nested binding, so both are refreshed in one pass. The static inflate and bind methods create
 * instances and check the root's layout tag first.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.view.LiveTabView;
import com.youdao.course.view.ResizeLayout;
import com.youdao.ydplayerview.YDPlayerView;
import com.youdao.ydtoolbar.YDToolBar;

public class ActivityLiveBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(20);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout flVideoDetail;
    @NonNull
    public final RelativeLayout fragmentContainer;
    @NonNull
    public final ResizeLayout llChatRoom;
    @NonNull
    public final LinearLayout llCollection;
    @NonNull
    public final LinearLayout llCollectionSpan;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final YDPlayerView playerView;
    @NonNull
    public final View playerViewDivider;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RecyclerView rvCollection;
    @NonNull
    public final AppCompatCheckBox switchCollection;
    @NonNull
    public final YDToolBar toolbar;
    @NonNull
    public final TextView tvGoLastPosition;
    @NonNull
    public final TextView tvNoCollection;
    @Nullable
    public final ViewVideoBottomBinding videoBottomView;
    @NonNull
    public final View viewBottomApart;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final LiveTabView viewTab;
    @NonNull
    public final View viewTopApart;
    /**
     * Bit value 1 marks a change reported by videoBottomView and value 2 marks a full
     * invalidation; 0 means nothing is pending.
     */
    private long mDirtyFlags;

    static {
        // The view in slot 1, the LinearLayout holding the include, gets view_video_bottom, and
        // its binding lands in slot 2 of the 20 slots.
        sIncludes.setIncludes(1, new String[]{"view_video_bottom"}, new int[]{2}, new int[]{R.layout.view_video_bottom});
        // Maps each view with an id to its slot. Slots 0 to 2 are taken by the root, the include's
        // parent and the included binding, so the ids start at slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 3);
        sViewsWithIds.put(R.id.tv_go_last_position, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.rl_container, 6);
        sViewsWithIds.put(R.id.fl_video_detail, 7);
        sViewsWithIds.put(R.id.player_view_divider, 8);
        sViewsWithIds.put(R.id.ll_collection, 9);
        sViewsWithIds.put(R.id.ll_collection_span, 10);
        sViewsWithIds.put(R.id.switch_collection, 11);
        sViewsWithIds.put(R.id.tv_no_collection, 12);
        sViewsWithIds.put(R.id.rv_collection, 13);
        sViewsWithIds.put(R.id.view_top_apart, 14);
        sViewsWithIds.put(R.id.ll_chat_room, 15);
        sViewsWithIds.put(R.id.view_tab, 16);
        sViewsWithIds.put(R.id.view_bottom_apart, 17);
        sViewsWithIds.put(R.id.view_pager, 18);
        sViewsWithIds.put(R.id.fragment_container, 19);
    }

    public ActivityLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields: only videoBottomView, which onFieldChange
        // receives as local field 0.
        super(bindingComponent, root, 1);
        // All bits stay set until invalidateAll below replaces them with 2.
        this.mDirtyFlags = -1;
        // Walks the tree once and places each view by tag or id into its slot. Slot 2 holds the
        // included layout's binding object, not a View.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.flVideoDetail = (LinearLayout) bindings[7];
        this.fragmentContainer = (RelativeLayout) bindings[19];
        this.llChatRoom = (ResizeLayout) bindings[15];
        this.llCollection = (LinearLayout) bindings[9];
        this.llCollectionSpan = (LinearLayout) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag read during mapping; setRootTag below then links the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.playerView = (YDPlayerView) bindings[3];
        this.playerViewDivider = (View) bindings[8];
        this.rlContainer = (RelativeLayout) bindings[6];
        this.rvCollection = (RecyclerView) bindings[13];
        this.switchCollection = (AppCompatCheckBox) bindings[11];
        this.toolbar = (YDToolBar) bindings[5];
        this.tvGoLastPosition = (TextView) bindings[4];
        this.tvNoCollection = (TextView) bindings[12];
        this.videoBottomView = (ViewVideoBottomBinding) bindings[2];
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests go through this binding.
        setContainedBinding(this.videoBottomView);
        this.viewBottomApart = (View) bindings[17];
        this.viewPager = (ViewPager) bindings[18];
        this.viewTab = (LiveTabView) bindings[16];
        this.viewTopApart = (View) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flag 2 marks everything stale. The nested binding is invalidated as well, then a single
     * rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.videoBottomView.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or the nested one still has work to do.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.videoBottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is held here; any id and value return true and nothing is kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVideoBottomView((ViewVideoBottomBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 means the whole nested binding changed, so bit 1 is set and true is returned to
     * trigger a rebind. Any other field id is ignored.
     */
    private boolean onChangeVideoBottomView(ViewVideoBottomBinding ViewVideoBottomBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * The flags are read and reset under the lock, so changes that arrive during the pass set
     * fresh bits. The nested binding's bindings then run within this same pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.videoBottomView);
    }

    /**
     * Uses DataBindingUtil's default component.
     */
    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and may attach it to root. The cast holds because
     * activity_live maps to this class.
     */
    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLiveBinding) DataBindingUtil.inflate(inflater, R.layout.activity_live, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's layout params from a parent are not applied, then
     * goes through bind for the tag check.
     */
    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_live, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the tag layout/activity_live_0. Any other tag, null included, throws
     * with that tag in the message.
     */
    @NonNull
    public static ActivityLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_live_0".equals(view.getTag())) {
            return new ActivityLiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
