/*
 * Exposes the views of the activity_order_service layout as fields: a toolbar, three
 * RelativeLayouts and six TextViews. It holds no data variables and observes nothing. The
 * constructor maps the tree into 11 slots and invalidates, and executeBindings only clears the
 * dirty flag. The static inflate and bind methods create instances and check the root's layout tag
 * first.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.ydtoolbar.YDToolBar;

public class ActivityOrderServiceBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set. invalidateAll lowers it to 1 and executeBindings lowers it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlOtherService;
    @NonNull
    public final RelativeLayout rlRedifferencefund;
    @NonNull
    public final RelativeLayout rlRefund;
    @NonNull
    public final YDToolBar toolbar;
    @NonNull
    public final TextView tvOtherService;
    @NonNull
    public final TextView tvOtherServiceSub;
    @NonNull
    public final TextView tvRedifferencefund;
    @NonNull
    public final TextView tvRedifferencefundSub;
    @NonNull
    public final TextView tvRefund;
    @NonNull
    public final TextView tvRefundSub;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rl_refund, 2);
        sViewsWithIds.put(R.id.tv_refund, 3);
        sViewsWithIds.put(R.id.tv_refund_sub, 4);
        sViewsWithIds.put(R.id.rl_redifferencefund, 5);
        sViewsWithIds.put(R.id.tv_redifferencefund, 6);
        sViewsWithIds.put(R.id.tv_redifferencefund_sub, 7);
        sViewsWithIds.put(R.id.rl_other_service, 8);
        sViewsWithIds.put(R.id.tv_other_service, 9);
        sViewsWithIds.put(R.id.tv_other_service_sub, 10);
    }

    public ActivityOrderServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local fields are observed.
        super(bindingComponent, root, 0);
        // 11 slots: the root plus the ten views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root after mapping; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.rlOtherService = (RelativeLayout) bindings[8];
        this.rlRedifferencefund = (RelativeLayout) bindings[5];
        this.rlRefund = (RelativeLayout) bindings[2];
        this.toolbar = (YDToolBar) bindings[1];
        this.tvOtherService = (TextView) bindings[9];
        this.tvOtherServiceSub = (TextView) bindings[10];
        this.tvRedifferencefund = (TextView) bindings[6];
        this.tvRedifferencefundSub = (TextView) bindings[7];
        this.tvRefund = (TextView) bindings[3];
        this.tvRefundSub = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 1 is the only flag value this binding uses; requestRebind then schedules executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings pass, and again after each
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variable is held; any id returns true and the value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so any change report returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * A pass only resets the flag under the lock, since no view here is set from data.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and may attach it to root. The cast holds because
     * activity_order_service maps to this class.
     */
    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOrderServiceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_order_service, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so parent layout params are not applied, then checks the tag
     * through bind.
     */
    @NonNull
    public static ActivityOrderServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_order_service, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the tag layout/activity_order_service_0. Any other tag, null included,
     * throws with that tag in the message.
     */
    @NonNull
    public static ActivityOrderServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_order_service_0".equals(view.getTag())) {
            return new ActivityOrderServiceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
