/*
 * Binds the coupon-use layout to typed view fields and drives five of its views from two
 * variables, an observable coupon model and a nullable Boolean flag. Each setter, or setVariable
 * dispatching to it, stores the value, sets that variable's dirty bit and requests a rebind. A
 * change inside the current coupon reaches the same bit through onFieldChange, because setCoupon
 * registers the coupon as observed field 0. executeBindings then snapshots the bits, derives
 * visibility, text and padding values from them, and writes only to the views whose inputs
 * changed. Every update of the bits is made under the binding's lock.
 */
package com.youdao.course.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.payment.CouponCodeModel;

public class ActivityCouponUseBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 6 to 11 are found by view id. mapBindings finds slots 1 to 5, the views whose
        // tags the constructor clears, through their binding tags instead.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.iv_no_coupon, 7);
        sViewsWithIds.put(R.id.btn_confirm, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.tv_code_title, 10);
        sViewsWithIds.put(R.id.btn_remove_code, 11);
    }
    // views
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.widget.ImageView btnRemoveCode;
    @NonNull
    public final android.widget.LinearLayout codeGroup;
    @NonNull
    public final android.widget.ImageView ivNoCoupon;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout innerLayout;
    // variables
    @Nullable
    private CouponCodeModel mCoupon;
    @NonNull
    private final android.widget.TextView tvCouponCode;
    /**
     * Null is treated as false wherever this flag is used, because executeBindings unboxes it with
     * safeUnbox.
     */
    @Nullable
    private Boolean mShowCodeList;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final com.youdao.ydtoolbar.YDToolBar toolbar;
    @NonNull
    public final android.widget.TextView tvCodeTitle;
    @NonNull
    public final android.widget.TextView tvListTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityCouponUseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed-field slot, which setCoupon uses as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[8];
        this.btnRemoveCode = (android.widget.ImageView) bindings[11];
        this.codeGroup = (android.widget.LinearLayout) bindings[2];
        // Clears the binding tag that mapBindings used to find this view; the same is done for
        // every view in slots 0 to 5.
        this.codeGroup.setTag(null);
        this.ivNoCoupon = (android.widget.ImageView) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (android.widget.RelativeLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.tvCouponCode = (android.widget.TextView) bindings[3];
        this.tvCouponCode.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.recyclerView.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[9];
        this.toolbar = (com.youdao.ydtoolbar.YDToolBar) bindings[6];
        this.tvCodeTitle = (android.widget.TextView) bindings[10];
        this.tvListTitle = (android.widget.TextView) bindings[4];
        this.tvListTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for a full refresh. Each test mask in executeBindings (0x5, 0x6, 0x7)
                // includes it, so every block runs as if both variables had changed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // These are the same ids the two setters pass to notifyPropertyChanged. Any other id
        // is reported as not set.
        if (BR.coupon == variableId) {
            setCoupon((CouponCodeModel) variable);
        }
        else if (BR.showCodeList == variableId) {
            setShowCodeList((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(@Nullable CouponCodeModel Coupon) {
        // Moves the change listener from the previous coupon to this one before storing it.
        // Passing null only drops the old listener, and bit 0x1 is still set, so the code views
        // are updated to the empty state on the next pass.
        updateRegistration(0, Coupon);
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself, apart from the rebind that refreshes
        // its own views.
        notifyPropertyChanged(BR.coupon);
        super.requestRebind();
    }
    @Nullable
    public CouponCodeModel getCoupon() {
        return mCoupon;
    }
    public void setShowCodeList(@Nullable Boolean ShowCodeList) {
        // There is no registration here because a plain Boolean cannot be observed; only a call to
        // this setter triggers an update.
        this.mShowCodeList = ShowCodeList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showCodeList);
        super.requestRebind();
    }
    @Nullable
    public Boolean getShowCodeList() {
        return mShowCodeList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the coupon that setCoupon registered, and no other slot is
                // observed.
                return onChangeCoupon((CouponCodeModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoupon(CouponCodeModel Coupon, int fieldId) {
        // Field id 0 is the library's whole-object change. A notification about one named property
        // of the coupon returns false and sets no bit, so the views stay as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared atomically, so a setter that runs during this pass
            // marks bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at the value used when its inputs are unchanged, and only a block
        // whose mask matches the snapshot overwrites it.
        boolean showCodeListGetValueInv = false;
        int codeGroupAndroidVisibility = 0;
        com.youdao.course.model.payment.CouponCodeModel coupon = mCoupon;
        boolean couponJavaLangObjectNull = false;
        java.lang.Boolean showCodeList = mShowCodeList;
        boolean showCodeListGetValue = false;
        java.lang.String couponGetCode = null;
        boolean innerLayoutPaddingLeft = false;

        // Mask 0x7 means coupon, flag or full refresh. Any of these needs the null check on the
        // coupon, because innerLayout's padding depends on both variables.
        if ((dirtyFlags & 0x7L) != 0) {
            // read coupon == null
            couponJavaLangObjectNull = coupon == null;
            // Bits 0x8/0x10 and 0x20/0x40 record which branch each conditional expression took.
            // Only 0x40, the null-coupon branch, is read later, to decide whether the flag must be
            // unboxed and inverted.
            if((dirtyFlags & 0x5L) != 0) {
                if(couponJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(couponJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Example: after setCoupon(null) only 0x1 is set, which matches 0x5 and yields GONE,
            // so codeGroup is hidden.
            if ((dirtyFlags & 0x5L) != 0) {
                // read coupon == null ? View.GONE : View.VISIBLE
                codeGroupAndroidVisibility = (couponJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // When the coupon is null, couponGetCode stays null and the code text is set to null.
            if ((dirtyFlags & 0x5L) != 0 && coupon != null) {
                // read coupon.getCode()
                couponGetCode = coupon.getCode();
            }
        }
        // Mask 0x6 means the flag or a full refresh; safeUnbox turns a null flag into false.
        if ((dirtyFlags & 0x6L) != 0) {
            // read safeUnbox(showCodeList)
            showCodeListGetValue = android.databinding.DynamicUtil.safeUnbox(showCodeList);
        }
        // Runs whenever the coupon is null, even if the flag did not change, because the inverted
        // flag feeds innerLayout's padding. The unbox is repeated here for the case where the 0x6
        // block above was skipped.
        if ((dirtyFlags & 0x40L) != 0) {
            showCodeListGetValue = android.databinding.DynamicUtil.safeUnbox(showCodeList);
            // read !safeUnbox(showCodeList)
            showCodeListGetValueInv = !showCodeListGetValue;
        }
        // Worked values: a null coupon with a null flag gives !false, which is true; a null coupon
        // with the flag TRUE gives false; a non-null coupon gives false whatever the flag is.
        if ((dirtyFlags & 0x7L) != 0) {
            // read coupon == null ? !safeUnbox(showCodeList) : false
            boolean couponJavaLangObjectNullShowCodeListFalse = (couponJavaLangObjectNull) ? (showCodeListGetValueInv) : (false);
            // Boxing the boolean and unboxing it again leaves its value unchanged.
            innerLayoutPaddingLeft = android.databinding.DynamicUtil.safeUnbox(java.lang.Boolean.valueOf(couponJavaLangObjectNullShowCodeListFalse));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Visibility and code text are written together whenever the coupon or a full refresh
            // is pending.
            this.codeGroup.setVisibility(codeGroupAndroidVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCouponCode, couponGetCode);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // innerLayout's value depends on both variables, so it is written for any of the three
            // input bits.
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.innerLayout, innerLayoutPaddingLeft);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // These two views take the unboxed flag directly, so a change to the coupon alone
            // leaves them untouched.
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.recyclerView, showCodeListGetValue);
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.tvListTitle, showCodeListGetValue);
        }
    }
    @NonNull
    public static ActivityCouponUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCouponUseBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_coupon_use, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCouponUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_coupon_use, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCouponUseBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCouponUseBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated as the root of this layout, since such a view
        // lacks this tag.
        if (!"layout/activity_coupon_use_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCouponUseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): showCodeList
        flag 2 (0x4L): null
        flag 3 (0x8L): coupon == null ? View.GONE : View.VISIBLE
        flag 4 (0x10L): coupon == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): coupon == null ? !safeUnbox(showCodeList) : false
        flag 6 (0x40L): coupon == null ? !safeUnbox(showCodeList) : false
    flag mapping end*/
}
