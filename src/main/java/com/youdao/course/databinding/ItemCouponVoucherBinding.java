/*
 * Maps a CouponModel, an integer state code and an in-use flag onto the views of one coupon
 * voucher row, choosing texts, colors, backgrounds, paddings and a margin. Callers get an instance
 * from the static inflate or bind methods, then set inputs through setType, setInUseView,
 * setVoucher or setVariable. Each setter stores its value, sets a bit in mDirtyFlags and requests
 * a rebind. The framework later calls executeBindings, which reads and clears those bits and
 * recomputes only the view properties that depend on the changed inputs. Bits 0x1, 0x2 and 0x4
 * mark type, inUseView and voucher, and 0x8 marks a full refresh.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.common.util.DataBindingUtil;
import com.youdao.course.common.util.DateUtil;
import com.youdao.course.common.util.StringUtils;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.course.view.InLineExpandableTextView;
import com.youdao.ydplayerview.utils.DatabindingHelper;

/**
 * One instance owns the views of a single inflated row. The public view fields are final and are
 * filled once in the constructor from the mapped view array.
 */
public class ItemCouponVoucherBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, mapping each id to its slot in the
     * bindings array. Only the button label, at slot 12, is registered here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voucher_btn_text, 12);
    }
    @NonNull
    public final android.widget.ImageView cbVoucher;
    @NonNull
    public final android.widget.TextView discountIcon;
    @NonNull
    public final android.widget.TextView priceIcon;
    @NonNull
    public final android.widget.FrameLayout voucherBtn;
    @NonNull
    public final android.widget.TextView voucherBtnText;
    @NonNull
    public final android.widget.RelativeLayout voucherContentGroup;
    @NonNull
    public final android.widget.TextView voucherDescriptionText;
    @NonNull
    public final android.widget.TextView voucherDuration;
    @NonNull
    public final com.youdao.course.view.InLineExpandableTextView voucherScope;
    @NonNull
    public final android.widget.LinearLayout voucherTail;
    @NonNull
    public final android.widget.TextView voucherTitle;
    @NonNull
    public final android.widget.RelativeLayout voucherTopGroup;
    /**
     * executeBindings unboxes a null value to 0, so a missing type renders the same as code 0, the
     * available style.
     */
    @Nullable
    private Integer mType;
    @Nullable
    private CouponModel mVoucher;
    /**
     * executeBindings unboxes a null value to false, so an unset flag behaves the same as a row
     * outside the in-use view.
     */
    @Nullable
    private Boolean mInUseView;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bit set of pending inputs. It starts with every bit on and becomes exactly 0x8 when the
     * constructor calls invalidateAll. Every read and write happens while synchronized on this,
     * because setters and executeBindings both change it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCouponVoucherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree and fills a 13-slot array. Tagged views go to the index their
        // tag encodes, and id-only views go to the slot given by sViewsWithIds. The casts below
        // rely on the layout placing each view type at these indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.cbVoucher = (android.widget.ImageView) bindings[9];
        this.cbVoucher.setTag(null);
        this.discountIcon = (android.widget.TextView) bindings[6];
        this.discountIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceIcon = (android.widget.TextView) bindings[4];
        this.priceIcon.setTag(null);
        this.voucherBtn = (android.widget.FrameLayout) bindings[2];
        this.voucherBtn.setTag(null);
        // This view is located by id through sViewsWithIds rather than by a binding tag, so no tag
        // is cleared for it.
        this.voucherBtnText = (android.widget.TextView) bindings[12];
        this.voucherContentGroup = (android.widget.RelativeLayout) bindings[1];
        this.voucherContentGroup.setTag(null);
        this.voucherDescriptionText = (android.widget.TextView) bindings[7];
        this.voucherDescriptionText.setTag(null);
        this.voucherDuration = (android.widget.TextView) bindings[8];
        this.voucherDuration.setTag(null);
        this.voucherScope = (com.youdao.course.view.InLineExpandableTextView) bindings[11];
        this.voucherScope.setTag(null);
        this.voucherTail = (android.widget.LinearLayout) bindings[10];
        this.voucherTail.setTag(null);
        this.voucherTitle = (android.widget.TextView) bindings[5];
        this.voucherTitle.setTag(null);
        this.voucherTopGroup = (android.widget.RelativeLayout) bindings[3];
        this.voucherTopGroup.setTag(null);
        // Tags the root with this binding and then marks everything dirty, so the first
        // executeBindings pass fills every view even before any variable is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8 instead of ORing it in, because that bit alone passes every mask
     * executeBindings tests (0xb, 0x9 and 0xc).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means a setter or invalidateAll ran after the last executeBindings cleared
     * the flags.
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
     * Generic entry point keyed by BR ids. It returns false for an id this layout does not
     * declare, so the caller can tell nothing was stored. A value of the wrong runtime type fails
     * with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.type == variableId) {
            setType((Integer) variable);
        }
        else if (BR.inUseView == variableId) {
            setInUseView((Boolean) variable);
        }
        else if (BR.voucher == variableId) {
            setVoucher((CouponModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its bit under the lock, notify
     * property observers, then schedule a rebind. The bit must be set before requestRebind so that
     * the scheduled pass sees it.
     */
    public void setType(@Nullable Integer Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    @Nullable
    public Integer getType() {
        return mType;
    }
    /**
     * Bit 0x2 falls only inside mask 0xb, so it refreshes just the checkbox and button paddings.
     */
    public void setInUseView(@Nullable Boolean InUseView) {
        this.mInUseView = InUseView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inUseView);
        super.requestRebind();
    }
    @Nullable
    public Boolean getInUseView() {
        return mInUseView;
    }
    /**
     * Bit 0x4 refreshes all texts and the icon paddings through mask 0xc. Changes made inside the
     * CouponModel afterwards are not observed, because onFieldChange always returns false;
     * setVoucher has to be called again to redraw.
     */
    public void setVoucher(@Nullable CouponModel Voucher) {
        this.mVoucher = Voucher;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.voucher);
        super.requestRebind();
    }
    @Nullable
    public CouponModel getVoucher() {
        return mVoucher;
    }

    /**
     * The constructor passes 0 observable fields to super, so no field change ever triggers a
     * rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in two phases. First it computes each value whose inputs are dirty, then it writes
     * values to views in groups guarded by the same masks. The local dirtyFlags also gains higher
     * bits that record which side of each condition was taken. Later steps use those bits to
     * compute only values on the branch actually used; for example, the used and unavailable
     * backgrounds are resolved only when type is not 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A setter that runs during this pass
            // then sets a fresh bit and triggers another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float topGroupMarginRight = 0f;
        android.graphics.drawable.Drawable usedOrUnavailableBackground = null;
        int titleTextColor = 0;
        java.lang.Integer type = mType;
        boolean voucherByAmount = false;
        java.lang.String voucherScopeDesc = null;
        boolean voucherBtnPaddingLeft = false;
        boolean typeNotUnavailable = false;
        android.graphics.drawable.Drawable unavailableOrExpiredBackground = null;
        int durationTextColor = 0;
        int priceIconTextColor = 0;
        boolean inUseViewUnboxed = false;
        java.lang.Boolean inUseView = mInUseView;
        java.lang.String descriptionText = null;
        boolean typeUsed = false;
        int scopeTextColor = 0;
        java.lang.String durationText = null;
        boolean notInUseView = false;
        java.lang.String amountText = null;
        boolean discountIconPaddingLeft = false;
        boolean typeAvailable = false;
        double voucherPromotionPrice = 0;
        java.lang.String voucherDescription = null;
        long voucherStartTime = 0;
        CouponModel voucher = mVoucher;
        android.graphics.drawable.Drawable contentGroupBackground = null;
        java.lang.String titleText = null;
        boolean cbVoucherPaddingLeft = false;
        int typeUnboxed = 0;
        boolean priceIconPaddingLeft = false;
        int descriptionTextColor = 0;
        int discountIconTextColor = 0;
        long voucherDeadline = 0;
        int tailBackgroundColor = 0;
        int voucherCategory = 0;
        java.lang.String discountText = null;

        // Mask 0xb means type, inUseView or a full refresh changed. safeUnbox turns a null Integer
        // into 0 and a null Boolean into false.
        if ((dirtyFlags & 0xbL) != 0) {
                // read safeUnbox(type) and safeUnbox(inUseView)
                typeUnboxed = DynamicUtil.safeUnbox(type);
                inUseViewUnboxed = DynamicUtil.safeUnbox(inUseView);
                if ((dirtyFlags & 0xbL) != 0) {
                    // Records the inUseView branch. 0x8000000 later requests the type != 3 check
                    // used for the checkbox padding.
                    if(inUseViewUnboxed) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // read type == 0 (available)
                typeAvailable = ((typeUnboxed) == (0));
            // When type or everything is dirty, records the available or not-available branch. The
            // else side's 0x400000 later triggers the used and unavailable checks that pick a
            // background.
            if((dirtyFlags & 0x9L) != 0) {
                if(typeAvailable) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                    }
            }
                // 0x20000 is set only for available vouchers, so !inUseView is evaluated only
                // where the button padding needs it.
                if((dirtyFlags & 0xbL) != 0) {
                    if(typeAvailable) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                        }
                }
            // Type code 0 gets the regular text colors, the available scope background and the
            // available top margin. Every other code gets the gray colors, the other scope
            // background and the minimum margin.
            if((dirtyFlags & 0x9L) != 0) {
                if(typeAvailable) {
                    topGroupMarginRight = voucherTopGroup.getResources().getDimension(R.dimen.voucher_top_available_margin_right);
                }
                else {
                    topGroupMarginRight = voucherTopGroup.getResources().getDimension(R.dimen.voucher_content_min_margin_right);
                }
                if(typeAvailable) {
                    titleTextColor = getColorFromResource(voucherTitle, R.color.coupon_voucher_primary_text);
                }
                else {
                    titleTextColor = getColorFromResource(voucherTitle, R.color.coupon_voucher_primary_text_gray);
                }
                if(typeAvailable) {
                    durationTextColor = getColorFromResource(voucherDuration, R.color.coupon_voucher_primary_text);
                }
                else {
                    durationTextColor = getColorFromResource(voucherDuration, R.color.coupon_voucher_primary_text_gray);
                }
                if(typeAvailable) {
                    priceIconTextColor = getColorFromResource(priceIcon, R.color.coupon_voucher_primary_text);
                }
                else {
                    priceIconTextColor = getColorFromResource(priceIcon, R.color.coupon_voucher_primary_text_gray);
                }
                if(typeAvailable) {
                    scopeTextColor = getColorFromResource(voucherScope, R.color.coupon_voucher_primary_text);
                }
                else {
                    scopeTextColor = getColorFromResource(voucherScope, R.color.coupon_voucher_primary_text_gray);
                }
                if(typeAvailable) {
                    descriptionTextColor = getColorFromResource(voucherDescriptionText, R.color.coupon_voucher_primary_text);
                }
                else {
                    descriptionTextColor = getColorFromResource(voucherDescriptionText, R.color.coupon_voucher_primary_text_gray);
                }
                if(typeAvailable) {
                    discountIconTextColor = getColorFromResource(discountIcon, R.color.coupon_voucher_primary_text);
                }
                else {
                    discountIconTextColor = getColorFromResource(discountIcon, R.color.coupon_voucher_primary_text_gray);
                }
                if(typeAvailable) {
                    tailBackgroundColor = getColorFromResource(voucherTail, R.color.coupon_voucher_available_scope_bg);
                }
                else {
                    tailBackgroundColor = getColorFromResource(voucherTail, R.color.coupon_voucher_other_scope_bg);
                }
            }
        }
        // Mask 0xc means voucher or a full refresh changed. With a null voucher every local keeps
        // its default: category is 0, the scope text is null, and string concatenation puts the
        // text "null" between the two description icon strings.
        if((dirtyFlags & 0xcL) != 0) {
                if(voucher != null) {
                    // read voucher.scopeDesc
                    voucherScopeDesc = voucher.getScopeDesc();
                    // read voucher.description
                    voucherDescription = voucher.getDescription();
                    // read voucher.startTime
                    voucherStartTime = voucher.getStartTime();
                    // read voucher.deadline
                    voucherDeadline = voucher.getDeadline();
                    // read voucher.category
                    voucherCategory = voucher.getCategory();
                }
                // read (voucherDescriptionText.getResources().getString(R.string.voucher_description_icon_left) + voucherDescription)
                java.lang.String descriptionWithLeftIcon = (voucherDescriptionText.getResources().getString(R.string.voucher_description_icon_left)
                    + voucherDescription);
                // read DateUtil.getDate(voucherStartTime)
                java.lang.String startDate = DateUtil.getDate(voucherStartTime);
                // read DateUtil.getDate(voucherDeadline)
                java.lang.String deadlineDate = DateUtil.getDate(voucherDeadline);
                // read (voucherCategory) == (1), category by amount
                voucherByAmount = ((voucherCategory) == (1));
                // read (voucherCategory) == (2), category by percent
                boolean voucherByPercent = ((voucherCategory) == (2));
            // Category 1 sets 0x2000000, which selects the amount text. Every other category sets
            // 0x1000000, which selects the discount text.
            if((dirtyFlags & 0xcL) != 0) {
                if(voucherByAmount) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x10000000L;
                    }
            }
                // Category 2 sets 0x200000. The matching flag is discountIconPaddingLeft, which
                // gives the discount icon its left padding.
                if((dirtyFlags & 0xcL) != 0) {
                    if(voucherByPercent) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                        }
                }
                // read (descriptionWithLeftIcon + voucherDescriptionText.getResources().getString(R.string.voucher_description_icon_right))
                descriptionText = (descriptionWithLeftIcon + voucherDescriptionText.getResources().getString(R.string.voucher_description_icon_right));
                // read String.format(voucherDuration.getResources().getString(R.string.coupon_duration_text), startDate, deadlineDate)
                java.lang.String formattedDuration = String.format(voucherDuration.getResources().getString(R.string.coupon_duration_text), startDate, deadlineDate);
                // Each icon gets left padding only for its own category. Category 0, or any value
                // other than 1 and 2, gives neither icon padding.
                priceIconPaddingLeft = voucherByAmount;
                discountIconPaddingLeft = voucherByPercent;
            // read ((voucherDuration.getResources().getString(R.string.voucher_valid_time)) + (formattedDuration))
            durationText = ((voucherDuration.getResources().getString(R.string.voucher_valid_time))
                + (formattedDuration));
        }
        // Runs when the in-use branch or the not-available branch was recorded above. Each inner
        // check reads only the unboxed type.
        if((dirtyFlags & 0x8400000L) != 0) {
                // read safeUnbox(type)
                typeUnboxed = DynamicUtil.safeUnbox(type);
            // For the checkbox padding: while inUseView is true, any type except 3 qualifies.
            if((dirtyFlags & 0x8000000L) != 0) {
                // read type != 3
                typeNotUnavailable = ((typeUnboxed) != (3));
            }
            // Only for non-available vouchers. Code 1 picks the used background; otherwise 0x40
            // asks for the code 3 test below.
            if((dirtyFlags & 0x400000L) != 0) {
                // read type == 1 (used)
                typeUsed = ((typeUnboxed) == (1));
                if((dirtyFlags & 0x400000L) != 0) {
                    if(typeUsed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                        }
                }
            }
        }
        if((dirtyFlags & 0x20000L) != 0) {
            // read !(inUseView)
            notInUseView = !inUseViewUnboxed;
        }
        // Both category branches need the promotion price. A null voucher leaves it at 0.
        if((dirtyFlags & 0x3000000L) != 0) {
                if(voucher != null) {
                    // read voucher.promotionPrice
                    voucherPromotionPrice = voucher.getPromotionPrice();
                }
            if((dirtyFlags & 0x2000000L) != 0) {
                // read StringUtils.removeDoubleZeros(voucherPromotionPrice)
                amountText = StringUtils.removeDoubleZeros(voucherPromotionPrice);
            }
            // Vouchers not in category 1 show (1 − price) × 10. A price of 0.85 gives about 1.5
            // before StringUtils.removeDoubleZeros formats it. A price of 0, as with a null
            // voucher, gives 10.
            if((dirtyFlags & 0x1000000L) != 0) {
                // read StringUtils.removeDoubleZeros(((1) - (voucherPromotionPrice)) * (10))
                discountText = StringUtils.removeDoubleZeros((1.0 - voucherPromotionPrice) * 10.0);
            }
        }
        // The button gets left padding only for an available voucher outside the in-use view. The
        // checkbox gets it only in the in-use view with a type other than 3.
        if((dirtyFlags & 0xbL) != 0) {
            boolean availableAndNotInUse = typeAvailable ? notInUseView : false;
            cbVoucherPaddingLeft = inUseViewUnboxed ? typeNotUnavailable : false;
            voucherBtnPaddingLeft = DynamicUtil.safeUnbox(Boolean.valueOf(availableAndNotInUse));
        }

        if((dirtyFlags & 0xcL) != 0) {
                // Category 1 shows the price itself. Every other category shows the discount value
                // computed above.
                titleText = voucherByAmount ? amountText : discountText;
        }
        // Reached only for types that are neither available nor used. Code 3 picks the unavailable
        // drawable, and any other code, such as 2, picks the expired one.
        if((dirtyFlags & 0x40L) != 0) {
            // read type == 3 (unavailable)
            boolean typeUnavailable = ((typeUnboxed) == (3));
            if((dirtyFlags & 0x40L) != 0) {
                if(typeUnavailable) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                if(typeUnavailable) {
                    unavailableOrExpiredBackground = getDrawableFromResource(voucherContentGroup, R.drawable.bg_coupon_voucher_unavailable);
                }
                else {
                    unavailableOrExpiredBackground = getDrawableFromResource(voucherContentGroup, R.drawable.bg_coupon_voucher_expired);
                }
        }
        if((dirtyFlags & 0x400000L) != 0) {
            // Combines the used check with the result of the code 3 check above.
            usedOrUnavailableBackground = typeUsed ? getDrawableFromResource(voucherContentGroup, R.drawable.bg_coupon_voucher_used) : unavailableOrExpiredBackground;
        }
        // Resolves the background chain: type 0 gives the default drawable, 1 the used one, 3 the
        // unavailable one and anything else the expired one. For example, type 3 skips the
        // available and used branches and ends with bg_coupon_voucher_unavailable.
        if((dirtyFlags & 0x9L) != 0) {
            contentGroupBackground = typeAvailable ? getDrawableFromResource(voucherContentGroup, R.drawable.bg_coupon_voucher_default) : usedOrUnavailableBackground;
        }
        // From here on, values are written to views. Each group uses the mask that computed its
        // values, so views whose inputs did not change are left untouched.
        if((dirtyFlags & 0xbL) != 0) {
            DataBindingUtil.setPaddingLeft(cbVoucher, cbVoucherPaddingLeft);
            DataBindingUtil.setPaddingLeft(voucherBtn, voucherBtnPaddingLeft);
        }
        if((dirtyFlags & 0xcL) != 0) {
            DataBindingUtil.setPaddingLeft(discountIcon, discountIconPaddingLeft);
            DataBindingUtil.setPaddingLeft(priceIcon, priceIconPaddingLeft);
            TextViewBindingAdapter.setText(voucherDescriptionText, descriptionText);
            TextViewBindingAdapter.setText(voucherDuration, durationText);
            // The scope view is the custom expandable text view, so its text is set directly
            // rather than through TextViewBindingAdapter.
            this.voucherScope.setText(voucherScopeDesc);
            TextViewBindingAdapter.setText(voucherTitle, titleText);
        }
        if((dirtyFlags & 0x9L) != 0) {
            this.discountIcon.setTextColor(discountIconTextColor);
            this.priceIcon.setTextColor(priceIconTextColor);
            ViewBindingAdapter.setBackground(this.voucherContentGroup, contentGroupBackground);
            this.voucherDescriptionText.setTextColor(descriptionTextColor);
            this.voucherDuration.setTextColor(durationTextColor);
            // The custom view's own static helper applies the color.
            InLineExpandableTextView.setTextColor(this.voucherScope, scopeTextColor);
            // The scope background color is converted to a ColorDrawable before it is applied to
            // the tail view.
            ViewBindingAdapter.setBackground(this.voucherTail, Converters.convertColorToDrawable(tailBackgroundColor));
            this.voucherTitle.setTextColor(titleTextColor);
            // getDimension returns pixels, so the right margin is applied in pixels.
            DatabindingHelper.setMarginRight(voucherTopGroup, topGroupMarginRight);
        }
    }
    /**
     * Delegates using the app-wide default DataBindingComponent.
     */
    @NonNull
    public static ItemCouponVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through the data binding library's inflate, which inflates this layout and creates this
     * class from the inflated root.
     */
    @NonNull
    public static ItemCouponVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCouponVoucherBinding)android.databinding.DataBindingUtil.<ItemCouponVoucherBinding>inflate(inflater, com.youdao.course.R.layout.item_coupon_voucher, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCouponVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and without attaching, then binds the root directly.
     */
    @NonNull
    public static ItemCouponVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.youdao.course.R.layout.item_coupon_voucher, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCouponVoucherBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Both inflate paths and external callers end up here, or at the library equivalent, before
     * the constructor runs.
     */
    @NonNull
    public static ItemCouponVoucherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag that data binding assigns to this layout's root. A view from
        // another layout fails here at once rather than later with cast errors on individual
        // views.
        if (!"layout/item_coupon_voucher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponVoucherBinding(bindingComponent, view);
    }

}
