/*
 * Binds the activity_splash layout to typed view fields and sends two taps to a SplashActivity
 * variable. The constructor places the tagged views into a five-slot array and wraps two click
 * listeners with source ids 1 and 2. It then calls invalidateAll, so the first executeBindings
 * pass attaches those listeners. The setters for ad and splashActivity store the value, set a
 * dirty bit and request a rebind, and executeBindings reads and clears those bits under the
 * object's lock. The click handler reads both variables when the tap happens, so listeners
 * attached once act on whatever values were set last.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;

/**
 * Binding of activity_splash. A tap on the launch ad opens it through the splash activity, a
 * tap on the skip button goes on to the next screen.
 */
public class ActivitySplashBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
     * slots 1 to 4, and mapBindings is given a size of 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_splash_logo, 1);
        sViewsWithIds.put(R.id.iv_splash_ad, 2);
        sViewsWithIds.put(R.id.iv_splash_logo, 3);
        sViewsWithIds.put(R.id.tv_skip, 4);
    }
    // views
    public final android.view.View flSplashLogo;
    /**
     * Slot 2. Its click goes through mCallback1, which opens the ad held in mAd.
     */
    public final android.widget.ImageView ivSplashAd;
    public final android.widget.ImageView ivSplashLogo;
    private final android.view.View mboundView0;
    /**
     * Slot 4. Its click goes through mCallback2 to the next-screen call.
     */
    public final android.widget.TextView tvSkip;
    // variables
    private com.youdao.course.model.ad.LaunchAdItem mAd;
    /**
     * Read at click time by _internalCallbackOnClick; null makes both taps do nothing.
     */
    private com.youdao.course.activity.SplashActivity mSplashActivity;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Built once in the constructor with id 2, which routes to case 2 of _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size must exceed the largest slot in sViewsWithIds; with slots 0 to 4 that is 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.flSplashLogo = (android.view.View) bindings[1];
        this.ivSplashAd = (android.widget.ImageView) bindings[2];
        this.ivSplashLogo = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the layout tag that bind checked on the root. setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.tvSkip = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // The second argument is the sourceId that _internalCallbackOnClick switches on: 1 for the
        // ad image and 2 for the skip text.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets bit 0x4, so the first binding pass attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 is the only bit executeBindings tests, and
                // the 0x1 and 0x2 bits are not read there.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the starting value of -1, where all bits
            // are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Known ids cast the value, so a value of the wrong type throws ClassCastException.
        // Unknown ids return false, telling the caller that this layout has no such variable.
        switch(variableId) {
            case BR.ad :
                setAd((com.youdao.course.model.ad.LaunchAdItem) variable);
                return true;
            case BR.splashActivity :
                setSplashActivity((com.youdao.course.activity.SplashActivity) variable);
                return true;
        }
        return false;
    }

    public void setAd(com.youdao.course.model.ad.LaunchAdItem Ad) {
        this.mAd = Ad;
        synchronized(this) {
            // executeBindings never tests this bit, so a new ad changes no view. It is only picked
            // up when the ad image is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ad);
        super.requestRebind();
    }

    public com.youdao.course.model.ad.LaunchAdItem getAd() {
        return mAd;
    }

    public void setSplashActivity(com.youdao.course.activity.SplashActivity SplashActivity) {
        this.mSplashActivity = SplashActivity;
        synchronized(this) {
            // Like the ad bit, this does not re-attach the listeners, which read mSplashActivity
            // when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.splashActivity);
        super.requestRebind();
    }

    public com.youdao.course.activity.SplashActivity getSplashActivity() {
        return mSplashActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one locked step. A setter that runs during the
            // pass sets bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }

        // Only a full invalidate reaches this block. After setAd alone the flags are 0x1, and 0x1
        // & 0x4 is 0, so the listeners are not set again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivSplashAd.setOnClickListener(mCallback1);
            this.tvSkip.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The variable is read at click time; a click before it is set does nothing.
        switch(sourceId) {
            // This is the ad image, mCallback1. The ad passed on is whatever mAd holds at that
            // moment, and it may be null.
            case 1: {
                com.youdao.course.activity.SplashActivity splashActivity = mSplashActivity;
                if (splashActivity != null) {
                    splashActivity.toAdWebViewActivity(mAd);
                }
                break;
            }
            // This is the skip text, mCallback2. No variable other than the activity is needed.
            case 2: {
                com.youdao.course.activity.SplashActivity splashActivity = mSplashActivity;
                if (splashActivity != null) {
                    splashActivity.toNextActivity();
                }
                break;
            }
        }
    }

    /**
     * Uses the default binding component; the overload below passes the layout id to
     * DataBindingUtil.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySplashBinding>inflate(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.activity_splash, null, false), bindingComponent);
    }

    public static ActivitySplashBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry the activity_splash tag. A view with a different tag or with no tag
        // throws, and the message names the tag that was found.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): ad
        flag 1 (0x2L): splashActivity
        flag 2 (0x4L): null
    flag mapping end*/
}
