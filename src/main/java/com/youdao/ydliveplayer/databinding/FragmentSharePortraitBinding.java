/*
 * Binds the fragment_share_portrait layout without any variables, giving typed access to a preview
 * ImageView and five share TextViews while keeping the root LinearLayout private. The constructor
 * maps 7 slots, clears the root's layout tag and marks the binding dirty. executeBindings only
 * clears that flag, because no expression updates any view. The inflate and bind factories all end
 * in a tag check on the root followed by the constructor.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.ydliveplayer.R;

public class FragmentSharePortraitBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The preview id comes from com.youdao.ydliveplayer.R and the five share ids from
        // com.youdao.course.R; slot 0 is left for the root, found by its layout tag.
        sViewsWithIds.put(R.id.iv_preview, 1);
        sViewsWithIds.put(com.youdao.course.R.id.share_qq, 2);
        sViewsWithIds.put(com.youdao.course.R.id.share_qzone, 3);
        sViewsWithIds.put(com.youdao.course.R.id.share_wechat, 4);
        sViewsWithIds.put(com.youdao.course.R.id.share_moments, 5);
        sViewsWithIds.put(com.youdao.course.R.id.share_weibo, 6);
    }

    @NonNull
    public final ImageView ivPreview;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView shareMoments;
    @NonNull
    public final TextView shareQq;
    @NonNull
    public final TextView shareQzone;
    @NonNull
    public final TextView shareWechat;
    @NonNull
    public final TextView shareWeibo;
    /**
     * A single bit, 0x1, covers the whole binding; the initial -1 keeps hasPendingBindings true
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentSharePortraitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on the slot numbers chosen in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivPreview = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareMoments = (TextView) bindings[5];
        this.shareQq = (TextView) bindings[2];
        this.shareQzone = (TextView) bindings[3];
        this.shareWechat = (TextView) bindings[4];
        this.shareWeibo = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables there is only one invalidation bit to set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables to store, any id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so nothing here can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flag is the whole binding pass; afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentSharePortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSharePortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves the layout from com.youdao.course.R and casts the binding DataBindingUtil
        // builds for its root.
        return (FragmentSharePortraitBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.youdao.course.R.layout.fragment_share_portrait, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSharePortraitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSharePortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout params stay unresolved until it is
        // added to one.
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_share_portrait, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSharePortraitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSharePortraitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout's first variant passes; any other view throws with the tag
        // it actually carries.
        if (!"layout/fragment_share_portrait_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentSharePortraitBinding(bindingComponent, view);
    }
}
