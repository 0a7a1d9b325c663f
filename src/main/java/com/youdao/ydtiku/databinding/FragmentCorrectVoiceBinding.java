/*
 * Binds the fragment_correct_voice layout, with its toolbar, swipe refresh container, web view and
 * fragment frame, to typed fields. Views are found in one pass by mapBindings through the static
 * id map, then cast from their slots in the constructor. The class binds no variables, so its only
 * state is the dirty flag word: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.youdao.ydtiku.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.youdao.course.R;

public class FragmentCorrectVoiceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout srl;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webview;

    static {
        sIncludes = null;
        // Slot 0 holds the root layout and slots 1 to 4 these four ids, so the array has 5
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.youdao.ydtiku.R.id.srl, 2);
        sViewsWithIds.put(com.youdao.ydtiku.R.id.webview, 3);
        sViewsWithIds.put(R.id.fl_fragment, 4);
    }

    /**
     * The value -1 sets all bits, so the binding counts as pending from construction until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentCorrectVoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flFragment = (FrameLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag on the root is removed after mapping, so a second bind on the same view
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.srl = (SwipeRefreshLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.webview = (WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only one bit is used, as there are no variables or observed fields to track.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every call reports success even though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so field changes never request a rebind.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are consumed under the lock, and with nothing to bind, clearing them is
            // the whole of the work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCorrectVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCorrectVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds this binding for the inflated layout.
        return ((FragmentCorrectVoiceBinding)DataBindingUtil.<FragmentCorrectVoiceBinding>inflate(inflater, R.layout.fragment_correct_voice, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static FragmentCorrectVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCorrectVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the view is inflated detached, and bind then verifies its tag.
        return bind(inflater.inflate(R.layout.fragment_correct_voice, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCorrectVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCorrectVoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; otherwise a RuntimeException names the
        // tag that was found.
        if (!"layout/fragment_correct_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCorrectVoiceBinding(bindingComponent, view);
    }
}
