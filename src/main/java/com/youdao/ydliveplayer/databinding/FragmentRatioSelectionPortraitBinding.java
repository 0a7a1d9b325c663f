/*
 * Binds the fragment_ratio_selection_portrait layout to one nullable Boolean, land, which sets the
 * gravity and left padding of the root LinearLayout. The two LinearLayout groups and two
 * RecyclerViews are only exposed as typed fields and are never touched by the binding. setLand
 * marks bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings copies and
 * clears the flags under the lock, then applies both root properties together whenever either bit
 * is set. View ids come from com.youdao.ydliveplayer.R, while the layout itself is inflated from
 * com.youdao.course.R.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youdao.ydliveplayer.BR;
import com.youdao.ydliveplayer.R;

public class FragmentRatioSelectionPortraitBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-bearing views take slots 1 to 4; slot 0 is the root found by its layout tag, giving
        // the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.ratio_group, 1);
        sViewsWithIds.put(R.id.rv_ratio, 2);
        sViewsWithIds.put(R.id.line_group, 3);
        sViewsWithIds.put(R.id.rv_lines, 4);
    }

    @NonNull
    public final LinearLayout lineGroup;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout ratioGroup;
    @NonNull
    public final RecyclerView rvLines;
    @NonNull
    public final RecyclerView rvRatio;
    /**
     * Bit 0x1 marks land as changed and 0x2 marks everything invalid; the initial -1 sets every
     * bit until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Boolean mLand;

    public FragmentRatioSelectionPortraitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below rely on the slot numbers chosen in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.lineGroup = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is the only view whose layout tag is cleared, because it is the only view found
        // by tag rather than by id.
        this.mboundView0.setTag(null);
        this.ratioGroup = (LinearLayout) bindings[1];
        this.rvLines = (RecyclerView) bindings[4];
        this.rvRatio = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright, dropping any earlier bits; executeBindings treats 0x2 and 0x1
            // alike through the 0x3 mask.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.land is accepted; any other id returns false and changes nothing.
        if (BR.land == variableId) {
            setLand((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value, records bit 0x1, notifies observers of BR.land, and defers the view update
     * to the rebind.
     */
    public void setLand(@Nullable Boolean Land) {
        this.mLand = Land;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.land);
        super.requestRebind();
    }

    @Nullable
    public Boolean getLand() {
        return mLand;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step lets a setLand made during binding
            // schedule a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean Land = mLand;
        int landGravityCENTERGravityLEFTGravityCENTER = 0;
        float LandMboundView0AndroidDimenRatioFragmentMa = 0f;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false, so an unset land gets the centred, unpadded layout.
            final boolean LandJavaLangObjectNull = DynamicUtil.safeUnbox(Land);
            if ((dirtyFlags & 0x3L) != 0) {
                if (LandJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (LandJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // getDimension returns pixels as a float for the current display, so the padding
            // follows the resource value; when land is false or null the padding is 0.
            LandMboundView0AndroidDimenRatioFragmentMa = LandJavaLangObjectNull ? mboundView0.getResources().getDimension(R.dimen.ratio_fragment_margin_left) : 0f;

            // Example: land TRUE gives CENTER_VERTICAL | LEFT with the dimension padding; FALSE or
            // null gives CENTER with 0 padding.
            landGravityCENTERGravityLEFTGravityCENTER = LandJavaLangObjectNull ? (Gravity.CENTER_VERTICAL | Gravity.LEFT) : Gravity.CENTER;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setGravity(landGravityCENTERGravityLEFTGravityCENTER);
            // ViewBindingAdapter.setPaddingLeft replaces only the left padding and keeps the other
            // three sides as they are.
            ViewBindingAdapter.setPaddingLeft(this.mboundView0, LandMboundView0AndroidDimenRatioFragmentMa);
        }
    }
    @NonNull
    public static FragmentRatioSelectionPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRatioSelectionPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from com.youdao.course.R, not from the R that supplies the view ids
        // above.
        return (FragmentRatioSelectionPortraitBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, com.youdao.course.R.layout.fragment_ratio_selection_portrait, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRatioSelectionPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRatioSelectionPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, so the root's tag is checked before the
        // constructor runs.
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_ratio_selection_portrait, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRatioSelectionPortraitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRatioSelectionPortraitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout's first variant, reporting the tag
        // it found.
        if (!"layout/fragment_ratio_selection_portrait_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentRatioSelectionPortraitBinding(bindingComponent, view);
    }
}
