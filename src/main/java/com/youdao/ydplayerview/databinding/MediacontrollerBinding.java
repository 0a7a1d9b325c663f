/*
 * Binds the media controller layout to four nullable Boolean variables (land, hasKeys, isLive,
 * hasLines) and, from them, resizes, re-anchors, re-margins or hides its views. Each setter ORs a
 * bit into the shared mDirtyFlags under the object's lock and requests a rebind. executeBindings
 * later snapshots and clears those bits, derives every value from the stored variables, and writes
 * only to the view groups whose inputs changed. Instances come from the static inflate and bind
 * factories; the constructor maps the views into fields and calls invalidateAll so the first pass
 * applies everything.
 */
package com.youdao.ydplayerview.databinding;

import android.databinding.DynamicUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;
import com.youdao.ydplayerview.BR;
import com.youdao.ydplayerview.utils.DatabindingHelper;

public class MediacontrollerBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of two views that carry no binding expressions to slots 13 and 14 of the
        // bindings array, so mapBindings can find them by id instead of by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mediacontroller_play_pause, 13);
        sViewsWithIds.put(R.id.mediacontroller_file_name, 14);
    }
    // views
    @NonNull
    public final android.view.View controllerInfoGroup;
    @NonNull
    public final android.widget.ImageView ivLines;
    /**
     * Slot 0 of the bindings array; kept private because it only exists to have its binding tag
     * cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView liveText;
    @NonNull
    public final android.widget.TextView mediacontrollerFileName;
    @NonNull
    public final android.widget.ImageButton mediacontrollerFullscreen;
    @NonNull
    public final android.widget.ImageButton mediacontrollerPlayPause;
    @NonNull
    public final android.widget.SeekBar mediacontrollerSeekbar;
    @NonNull
    public final android.widget.TextView mediacontrollerTimeCurrent;
    @NonNull
    public final android.widget.TextView mediacontrollerTimeTotal;
    @NonNull
    public final android.widget.LinearLayout playProgressGroup;
    @NonNull
    public final android.widget.TextView tvCollection;
    @NonNull
    public final android.widget.TextView tvResolution;
    @NonNull
    public final android.widget.TextView tvSpeed;
    @NonNull
    public final android.widget.LinearLayout tvTimeGroup;
    // variables
    @Nullable
    private java.lang.Boolean mLand;
    @Nullable
    private java.lang.Boolean mHasKeys;
    @Nullable
    private java.lang.Boolean mIsLive;
    @Nullable
    private java.lang.Boolean mHasLines;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Pulls all views out of the inflated tree in one pass and caches them in final fields; the
     * view must already have the expected layout tag, which bind checks before calling here.
     */
    public MediacontrollerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots, indices 0 to 14, matching the highest index used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.controllerInfoGroup = (android.view.View) bindings[1];
        this.controllerInfoGroup.setTag(null);
        this.ivLines = (android.widget.ImageView) bindings[11];
        this.ivLines.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.liveText = (android.widget.TextView) bindings[2];
        this.liveText.setTag(null);
        // Slots 13 and 14 were found by id rather than by binding tag, so unlike the other views
        // they have no tag to clear.
        this.mediacontrollerFileName = (android.widget.TextView) bindings[14];
        this.mediacontrollerFullscreen = (android.widget.ImageButton) bindings[6];
        this.mediacontrollerFullscreen.setTag(null);
        this.mediacontrollerPlayPause = (android.widget.ImageButton) bindings[13];
        this.mediacontrollerSeekbar = (android.widget.SeekBar) bindings[12];
        this.mediacontrollerSeekbar.setTag(null);
        this.mediacontrollerTimeCurrent = (android.widget.TextView) bindings[4];
        this.mediacontrollerTimeCurrent.setTag(null);
        this.mediacontrollerTimeTotal = (android.widget.TextView) bindings[5];
        this.mediacontrollerTimeTotal.setTag(null);
        this.playProgressGroup = (android.widget.LinearLayout) bindings[7];
        this.playProgressGroup.setTag(null);
        this.tvCollection = (android.widget.TextView) bindings[8];
        this.tvCollection.setTag(null);
        this.tvResolution = (android.widget.TextView) bindings[10];
        this.tvResolution.setTag(null);
        this.tvSpeed = (android.widget.TextView) bindings[9];
        this.tvSpeed.setTag(null);
        this.tvTimeGroup = (android.widget.LinearLayout) bindings[3];
        this.tvTimeGroup.setTag(null);
        // The root is tagged with this binding, after which invalidateAll marks everything dirty
        // for the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than ORing it in; every mask tested in executeBindings includes 0x10, so
     * every derived value is recomputed and every view group rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Also true straight after construction, because mDirtyFlags starts as -1L and invalidateAll
     * then sets it to 0x10.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter; returns false for ids this layout does not
     * declare, and a value that is not a Boolean fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.land == variableId) {
            setLand((java.lang.Boolean) variable);
        }
        else if (BR.hasKeys == variableId) {
            setHasKeys((java.lang.Boolean) variable);
        }
        else if (BR.isLive == variableId) {
            setIsLive((java.lang.Boolean) variable);
        }
        else if (BR.hasLines == variableId) {
            setHasLines((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the value, mark its bit under the lock, notify
     * observers of the property, then schedule a rebind, so that executeBindings sees the new
     * value together with its bit.
     */
    public void setLand(@Nullable java.lang.Boolean Land) {
        this.mLand = Land;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.land);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getLand() {
        return mLand;
    }
    /**
     * Changing only hasKeys sets bit 0x2, which of the view masks only 0x17 contains, so the next
     * pass rewrites only tvCollection.
     */
    public void setHasKeys(@Nullable java.lang.Boolean HasKeys) {
        this.mHasKeys = HasKeys;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasKeys);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getHasKeys() {
        return mHasKeys;
    }
    /**
     * isLive's bit 0x4 falls in masks 0x14, 0x15 and 0x17, so it can change liveText, the seekbar,
     * the time group, tvSpeed and tvCollection.
     */
    public void setIsLive(@Nullable java.lang.Boolean IsLive) {
        this.mIsLive = IsLive;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLive);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getIsLive() {
        return mIsLive;
    }
    /**
     * hasLines' bit 0x8 falls only in mask 0x19, which updates ivLines and tvResolution.
     */
    public void setHasLines(@Nullable java.lang.Boolean HasLines) {
        this.mHasLines = HasLines;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hasLines);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getHasLines() {
        return mHasLines;
    }

    /**
     * No observable fields are tracked; the setters are the only source of dirty bits.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads the four variables, computes every dependent value, then applies them in groups
     * guarded by masks built from the variable bits plus 0x10: 0x11 (land), 0x14 (isLive), 0x15
     * (land or isLive), 0x17 (land, hasKeys or isLive) and 0x19 (land or hasLines).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is copied and cleared under the same lock the setters use, so a setter that
        // runs during this pass leaves its bit set for the next pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bits 0x1..0x8 mark changed variables (land, hasKeys, isLive, hasLines), 0x10 a full rebind;
        // higher bits record which branch of a derived expression was taken
        java.lang.Boolean land = mLand;
        java.lang.Boolean hasKeys = mHasKeys;
        java.lang.Boolean isLive = mIsLive;
        java.lang.Boolean hasLines = mHasLines;
        boolean isLand = false;
        boolean notLand = false;
        boolean notLive = false;
        boolean landHasKeys = false;
        boolean seekbarRightOfNotLand = false;
        float controllerInfoGroupHeight = 0;
        float seekbarMarginLr = 0;
        float seekbarMarginBottom = 0;
        float timeCurrentTextSize = 0;
        float timeTotalTextSize = 0;
        int playProgressGroupLeftOfId = 0;
        int seekbarLeftOfId = 0;
        int seekbarRightOfId = 0;
        int fullscreenVisibility = 0;
        int liveTextVisibility = 0;
        int progressVisibility = 0;
        int ivLinesVisibility = 0;
        int tvResolutionVisibility = 0;
        int tvCollectionVisibility = 0;
        int tvSpeedVisibility = 0;
        if ((dirtyFlags & 0x1fL) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset land is treated as portrait.
            isLand = DynamicUtil.safeUnbox(land);
            if ((dirtyFlags & 0x11L) != 0) {
                if (isLand) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x100L | 0x4000L | 0x1000000L | 0x100000000L | 0x4000000000L
                            | 0x10000000000L | 0x40000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x2000L | 0x800000L | 0x80000000L | 0x2000000000L
                            | 0x8000000000L | 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x17L) != 0) {
                dirtyFlags |= isLand ? 0x100000L : 0x80000L;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= isLand ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                dirtyFlags |= isLand ? 0x40000000L : 0x20000000L;
            }
            // Portrait-versus-landscape layout values are computed only when land changed or on a
            // full rebind; changing isLive alone leaves these at their defaults and the layout
            // block below is skipped as well.
            if ((dirtyFlags & 0x11L) != 0) {
                timeTotalTextSize = isLand ? mediacontrollerTimeTotal.getResources().getDimension(com.youdao.ydplayerview.R.dimen.sdk_live_progress_ts) : mediacontrollerTimeTotal.getResources().getDimension(com.youdao.ydplayerview.R.dimen.sdk_live_progress_ts_small);
                // Relative-layout anchors become 0 in landscape and a sibling id in portrait, and
                // DatabindingHelper receives that value as is.
                playProgressGroupLeftOfId = isLand ? 0 : R.id.mediacontroller_fullscreen;
                seekbarRightOfId = isLand ? 0 : com.youdao.ydplayerview.R.id.tv_time_group;
                controllerInfoGroupHeight = isLand ? controllerInfoGroup.getResources().getDimension(R.dimen.controller_height_land) : controllerInfoGroup.getResources().getDimension(com.youdao.ydplayerview.R.dimen.controller_height_portait);
                seekbarLeftOfId = isLand ? 0 : com.youdao.ydplayerview.R.id.play_progress_group;
                seekbarMarginLr = isLand ? mediacontrollerSeekbar.getResources().getDimension(com.youdao.ydplayerview.R.dimen.zero_dp) : mediacontrollerSeekbar.getResources().getDimension(com.youdao.ydplayerview.R.dimen.controller_progressbar_margin_lr);
                fullscreenVisibility = isLand ? View.GONE : View.VISIBLE;
                timeCurrentTextSize = isLand ? mediacontrollerTimeCurrent.getResources().getDimension(com.youdao.ydplayerview.R.dimen.sdk_live_progress_ts) : mediacontrollerTimeCurrent.getResources().getDimension(com.youdao.ydplayerview.R.dimen.sdk_live_progress_ts_small);
            }
            // notLand is needed by both the bottom margin (mask 0x11) and the hasLines visibility
            // (mask 0x19), so it is computed under the wider mask.
            if ((dirtyFlags & 0x19L) != 0) {
                notLand = !isLand;
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= notLand ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= notLand ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    seekbarMarginBottom = notLand ? mediacontrollerSeekbar.getResources().getDimension(com.youdao.ydplayerview.R.dimen.controller_progressbar_margin_bottom) : 0;
                    seekbarRightOfNotLand = notLand;
                }
            }
        }
        // Declared without an initial value; each branch below assigns it before reading it, and
        // it is read nowhere else.
        boolean isLiveUnboxed;
        if ((dirtyFlags & 0x14L) != 0) {
            isLiveUnboxed = DynamicUtil.safeUnbox(isLive);
            if ((dirtyFlags & 0x14L) != 0) {
                if (isLiveUnboxed) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x800000000L;
                }
            }
            progressVisibility = isLiveUnboxed ? View.GONE : View.VISIBLE;
            liveTextVisibility = isLiveUnboxed ? View.VISIBLE : View.GONE;
        }
        // Bit 0x10000000 is ORed in only when isLand was true and land or isLive was dirty, so
        // notLive is computed here only for landscape, which is the only case that reads it in
        // landNotLive below.
        if ((dirtyFlags & 0x10000000L) != 0) {
            isLiveUnboxed = DynamicUtil.safeUnbox(isLive);
            if ((dirtyFlags & 0x14L) != 0) {
                if (isLiveUnboxed) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x800000000L;
                }
            }
            notLive = !isLiveUnboxed;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // ivLines shows only in portrait with lines, tvResolution only in landscape with
            // lines; for example land=true and hasLines=true gives ivLines GONE and tvResolution
            // VISIBLE.
            boolean portraitHasLines = notLand ? DynamicUtil.safeUnbox(hasLines) : false;
            boolean landHasLines = isLand ? DynamicUtil.safeUnbox(hasLines) : false;
            if ((dirtyFlags & 0x19L) != 0) {
                dirtyFlags |= portraitHasLines ? 0x100000000000L : 0x80000000000L;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                dirtyFlags |= landHasLines ? 0x400000000L : 0x200000000L;
            }
            ivLinesVisibility = portraitHasLines ? View.VISIBLE : View.GONE;
            tvResolutionVisibility = landHasLines ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // hasKeys is read only in landscape; in portrait landHasKeys stays false whatever
            // hasKeys holds.
            landHasKeys = isLand ? DynamicUtil.safeUnbox(hasKeys) : false;
            if ((dirtyFlags & 0x17L) != 0) {
                dirtyFlags |= landHasKeys ? 0x10000L : 0x8000L;
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: on a full rebind with land=true and isLive=false, the 0x10000000 branch
            // sets notLive to true, so landNotLive is true and tvSpeed becomes VISIBLE; with
            // isLive=true it becomes GONE.
            boolean landNotLive = isLand ? notLive : false;
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= landNotLive ? 0x400L : 0x200L;
            }
            tvSpeedVisibility = landNotLive ? View.VISIBLE : View.GONE;
        }
        // Bit 0x10000 is set above only when landHasKeys is true, so this recomputes notLive for
        // the collection check even when the 0x10000000 branch did not run.
        if ((dirtyFlags & 0x10000L) != 0) {
            isLiveUnboxed = DynamicUtil.safeUnbox(isLive);
            if ((dirtyFlags & 0x14L) != 0) {
                if (isLiveUnboxed) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x800000000L;
                }
            }
            notLive = !isLiveUnboxed;
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Example: land=true, hasKeys=true and isLive=null give landHasKeys true and notLive
            // true (null unboxes to false), so tvCollection is VISIBLE; with isLive=true it is
            // GONE.
            boolean landHasKeysNotLive = landHasKeys ? notLive : false;
            if ((dirtyFlags & 0x17L) != 0) {
                dirtyFlags |= landHasKeysNotLive ? 0x4000000L : 0x2000000L;
            }
            tvCollectionVisibility = landHasKeysNotLive ? View.VISIBLE : View.GONE;
        }
        // Writes every land-dependent size, margin, anchor and visibility in one block; the values
        // were computed under the same 0x11 mask, so none of them is applied with its default of
        // 0.
        if ((dirtyFlags & 0x11L) != 0) {
            DatabindingHelper.setLayoutHeight(this.controllerInfoGroup, controllerInfoGroupHeight);
            this.mediacontrollerFullscreen.setVisibility(fullscreenVisibility);
            DatabindingHelper.setRightOf(this.mediacontrollerSeekbar, seekbarRightOfNotLand);
            DatabindingHelper.setMarginLeft(this.mediacontrollerSeekbar, seekbarMarginLr);
            DatabindingHelper.setMarginRight(this.mediacontrollerSeekbar, seekbarMarginLr);
            DatabindingHelper.setMarginBottom(this.mediacontrollerSeekbar, seekbarMarginBottom);
            DatabindingHelper.setLeftOf(this.mediacontrollerSeekbar, seekbarLeftOfId);
            DatabindingHelper.setRightOf(this.mediacontrollerSeekbar, seekbarRightOfId);
            TextViewBindingAdapter.setTextSize(this.mediacontrollerTimeCurrent, timeCurrentTextSize);
            TextViewBindingAdapter.setTextSize(this.mediacontrollerTimeTotal, timeTotalTextSize);
            // The landscape flag is passed straight through, and in landscape the left-of anchor
            // is 0.
            DatabindingHelper.setAlienParentRight(this.playProgressGroup, isLand);
            DatabindingHelper.setLeftOf(this.playProgressGroup, playProgressGroupLeftOfId);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.ivLines.setVisibility(ivLinesVisibility);
            this.tvResolution.setVisibility(tvResolutionVisibility);
        }
        // The seekbar and the time group share one visibility: both are GONE while live, and
        // liveText is VISIBLE only then.
        if ((dirtyFlags & 0x14L) != 0) {
            this.liveText.setVisibility(liveTextVisibility);
            this.mediacontrollerSeekbar.setVisibility(progressVisibility);
            this.tvTimeGroup.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.tvCollection.setVisibility(tvCollectionVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.tvSpeed.setVisibility(tvSpeedVisibility);
        }
    }

    /**
     * Uses the default binding component; the four-argument overload does the actual inflation.
     */
    @NonNull
    public static MediacontrollerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MediacontrollerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding type for it, honouring root
        // and attachToRoot.
        return (MediacontrollerBinding)android.databinding.DataBindingUtil.<MediacontrollerBinding>inflate(inflater, R.layout.mediacontroller, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MediacontrollerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so no parent layout params are applied to the root before bind
     * checks its tag.
     */
    @NonNull
    public static MediacontrollerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mediacontroller, null, false), bindingComponent);
    }
    @NonNull
    public static MediacontrollerBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not exactly this layout's binding tag, including a null tag,
     * so that a binding is created only for a view inflated from this layout.
     */
    @NonNull
    public static MediacontrollerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/mediacontroller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediacontrollerBinding(bindingComponent, view);
    }
}
