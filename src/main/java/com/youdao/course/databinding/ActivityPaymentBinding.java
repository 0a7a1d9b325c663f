/*
 * Binds the payment screen layout to six variables: coupon total, account, payment info, shipping
 * address, payment price and a free flag. Each setter stores its value, sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object's lock, works out texts, visibilities and paddings only for sections whose bits are set,
 * and pushes them into the views. Bit 0x40, set by invalidateAll, belongs to every section mask,
 * so it forces a full refresh. Instances come from the static inflate and bind factories, which
 * all end in the constructor.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.common.util.DataBindingUtil;
import com.youdao.course.common.util.StringUtils;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.course.model.payment.PaymentCourseInfo;
import com.youdao.course.model.payment.PaymentInfo;
import com.youdao.ydtoolbar.YDToolBar;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Holds typed references to the layout's views plus the bound variables; views are fixed after
 * construction while variables can change at any time.
 */
public class ActivityPaymentBinding extends ViewDataBinding {

	/**
	 * Null because the layout has no included sub-layouts for mapBindings to resolve.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		// Maps view ids to slots 19 through 26 of the bindings array; these views carry ids but no
		// binding expressions, while slots 0 through 18 come from tagged views.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 19);
		sViewsWithIds.put(R.id.scroll_view, 20);
		sViewsWithIds.put(R.id.order_info_group, 21);
		sViewsWithIds.put(R.id.buyer_info_group, 22);
		sViewsWithIds.put(R.id.btn_info_change, 23);
		sViewsWithIds.put(R.id.btn_address_change, 24);
		sViewsWithIds.put(R.id.tv_coupon_title, 25);
		sViewsWithIds.put(R.id.et_payment_comment, 26);
	}
	
	/**
	 * Bit 0x1 couponTotal, 0x2 account, 0x4 payment, 0x8 address, 0x10 paymentPrice, 0x20 isFree,
	 * 0x40 full refresh. executeBindings adds higher bits to its local copy only, for branch
	 * results such as empty or null coupon text. Starting at -1 means every bit is set until
	 * invalidateAll runs.
	 */
	private long mDirtyFlags = -1;
	
	@NonNull
	public final LinearLayout addressInfoGroup;
	@NonNull
	public final TextView btnAddressChange;
	@NonNull
	public final TextView btnInfoChange;
	@NonNull
	public final TextView btnPayment;
	@NonNull
	public final LinearLayout buyerInfoGroup;
	@NonNull
	public final RelativeLayout couponGroup;
	@NonNull
	public final EditText etPaymentComment;
	@NonNull
	private final TextView mboundView10;
	@NonNull
	private final TextView mboundView11;
	@NonNull
	private final TextView mboundView14;
	@NonNull
	private final RelativeLayout mboundView15;
	@NonNull
	private final TextView mboundView16;
	@NonNull
	private final TextView mboundView17;
	@NonNull
	private final LinearLayout mboundView18;
	@NonNull
	private final TextView mboundView2;
	@NonNull
	private final TextView mboundView3;
	@NonNull
	private final LinearLayout mboundView4;
	@NonNull
	private final TextView mboundView5;
	@NonNull
	private final TextView mboundView6;
	@NonNull
	private final TextView mboundView7;
	@NonNull
	private final TextView mboundView9;
	@NonNull
	public final LinearLayout orderInfoGroup;
	@NonNull
	public final RelativeLayout rootGroup;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final YDToolBar toolbar;
	@NonNull
	public final TextView tvCouponPrice;
	@NonNull
	public final TextView tvCouponTitle;
	/**
	 * Each variable field is written outside the lock; only the matching dirty bit is guarded, so
	 * executeBindings reads whatever value is current when it runs.
	 */
	@Nullable
	private String mCouponTotal;
	@Nullable
    private String mAccount;
	@Nullable
    private PaymentInfo mPayment;
	@Nullable
    private ShippingAddressInfo mAddress;
	@Nullable
    private String mPaymentPrice;
	@Nullable
    private Boolean mIsFree;

	public ActivityPaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The array has 27 slots, one per tagged or id-mapped view; the count must match the
		// highest slot index plus one, here 26.
		final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
		this.addressInfoGroup = ((LinearLayout) (bindings[8]));
		// Clears the binding tag from views that had one so the root tag set below stays the only
		// marker of this binding.
		this.addressInfoGroup.setTag(null);
		this.btnAddressChange = ((TextView) (bindings[24]));
		this.btnInfoChange = ((TextView) (bindings[23]));
		this.btnPayment = ((TextView) (bindings[1]));
		this.btnPayment.setTag(null);
		this.buyerInfoGroup = ((LinearLayout) (bindings[22]));
		this.couponGroup = ((RelativeLayout) (bindings[12]));
		this.couponGroup.setTag(null);
		this.etPaymentComment = ((EditText) (bindings[26]));
		this.mboundView10 = ((TextView) (bindings[10]));
		this.mboundView10.setTag(null);
		this.mboundView11 = ((TextView) (bindings[11]));
		this.mboundView11.setTag(null);
		this.mboundView14 = ((TextView) (bindings[14]));
		this.mboundView14.setTag(null);
		this.mboundView15 = ((RelativeLayout) (bindings[15]));
		this.mboundView15.setTag(null);
		// Slot indices 0 to 18 follow the layout's binding tags; a wrong index or cast here fails
		// with ClassCastException at construction.
		this.mboundView16  = ((TextView) (bindings[16]));
		this.mboundView16.setTag(null);
		this.mboundView17  = ((TextView) (bindings[17]));
		this.mboundView17.setTag(null);
		this.mboundView18 = ((LinearLayout) (bindings[18]));
		this.mboundView18.setTag(null);
		this.mboundView2 = ((TextView) (bindings[2]));
		this.mboundView2.setTag(null);
		this.mboundView3 = ((TextView) (bindings[3]));
		this.mboundView3.setTag(null);
		this.mboundView4 = ((LinearLayout) (bindings[4]));
		this.mboundView4.setTag(null);
		this.mboundView5 = ((TextView) (bindings[5]));
		this.mboundView5.setTag(null);
		this.mboundView6 = ((TextView) (bindings[6]));
		this.mboundView6.setTag(null);
		this.mboundView7 = ((TextView) (bindings[7]));
		this.mboundView7.setTag(null);
		this.mboundView9 = ((TextView) (bindings[9]));
		this.mboundView9.setTag(null);
		this.orderInfoGroup = ((LinearLayout) (bindings[21]));
		this.rootGroup = ((RelativeLayout) (bindings[0]));
		this.rootGroup.setTag(null);
		this.scrollView = ((ScrollView) (bindings[20]));
		this.toolbar = ((YDToolBar) (bindings[19]));
		this.tvCouponPrice = ((TextView) (bindings[13]));
		this.tvCouponPrice.setTag(null);
		this.tvCouponTitle = ((TextView) (bindings[25]));
		setRootTag(root);
		// Marks everything dirty so the first executeBindings fills all views even before any
		// variable is set.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
            // Assigns rather than ORs, which loses no work because every section in
            // executeBindings tests a mask that includes 0x40.
            mDirtyFlags = 0x40L;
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
	public boolean setVariable(final int variableId, @Nullable final Object variable) {
		boolean variableSet = true;
        if (BR.couponTotal == variableId) {
            setCouponTotal((String) variable);
        }
        else if (BR.account == variableId) {
            setAccount((String) variable);
        }
        else if (BR.payment == variableId) {
            setPayment((PaymentInfo) variable);
        }
        else if (BR.address == variableId) {
            setAddress((ShippingAddressInfo) variable);
        }
        else if (BR.paymentPrice == variableId) {
            setPaymentPrice((String) variable);
        }
        else if (BR.isFree == variableId) {
            setIsFree((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
	}

	/**
	 * The same pattern holds for every setter: store the value, set its dirty bit under the lock,
	 * notify listeners of that BR property, then schedule a rebind.
	 */
	public void setCouponTotal(@Nullable final String couponTotal) {
		this.mCouponTotal = couponTotal;
		synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.couponTotal);
        super.requestRebind();
	}
	
	@Nullable
    public String getCouponTotal() {
        return mCouponTotal;
    }

	public void setAccount(@Nullable final String account) {
		this.mAccount = account;
		synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.account);
        super.requestRebind();
	}
	
	@Nullable
    public String getAccount() {
        return mAccount;
    }

	public void setPayment(@Nullable final PaymentInfo payment) {
		this.mPayment = payment;
		synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.payment);
        super.requestRebind();
	}
	
	@Nullable
    public PaymentInfo getPayment() {
        return mPayment;
    }

	public void setAddress(@Nullable final ShippingAddressInfo address) {
		this.mAddress = address;
		synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
	}
	
	@Nullable
    public ShippingAddressInfo getAddress() {
        return mAddress;
    }

	public void setPaymentPrice(@Nullable final String paymentPrice) {
		this.mPaymentPrice = paymentPrice;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.paymentPrice);
        super.requestRebind();
	}
	
	@Nullable
    public String getPaymentPrice() {
        return mPaymentPrice;
    }

	public void setIsFree(@Nullable final Boolean isFree) {
		this.mIsFree = isFree;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isFree);
        super.requestRebind();
	}
	
	@Nullable
    public Boolean getIsFree() {
        return mIsFree;
    }

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter running during this pass
        // sets a fresh bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots the variables into locals so every derived value in this pass uses the same
        // inputs.
        final String couponTotal = mCouponTotal;
        final String account = mAccount;
        final PaymentInfo payment = mPayment;
        final ShippingAddressInfo address = mAddress;
        final String paymentPrice = mPaymentPrice;
        final Boolean isFree = mIsFree;
        String paymentCourseTeacherString = null;
        String paymentMobile = null;
        String addressName = null;
        boolean paymentCourseSalePriceGt00 = false;
        PaymentCourseInfo paymentCourse = null;
        boolean paymentCouponTotalIsEmpty = false;
        int addressInfoGroupVisibility = 0;
        boolean paymentCourseIsCouponUsable = false;
        String btnPaymentResourcesGetStringPaymentBtnPrice = null;
        String paymentBtnPriceStringPaymentAddCourse = null;
        boolean couponTotalEqualsZero = false;
        boolean paymentCouponTotalIsNull = false;
        boolean paymentCourseAddressUsable = false;
        boolean isFreeUnboxed = false;
        String addressFullAddress = null;
        String mboundView17YuanSymbolPaymentPrice = null;
        double paymentCourseSalePrice = 0.0;
        boolean couponTotalIsEmptyOrZero = false;
        String addressNameUnescaped = null;
        boolean hasTeacherString = false;
        String addressMobile = null;
        String couponPriceText = null;
        String paymentCourseStartTime = null;
        int couponGroupVisibility = 0;
        String stringFormatMboundView16AndroidStringMinusYuanSymbolCouponTotal = null;
        String paymentCourseCourseTitle = null;
        String mboundView14YuanSymbolSalePrice = null;
        String stringFormatTvCouponPriceResourcesGetStringPaymentCouponPriceCouponTotal = null;
        String minusCouponText = null;
        // Bits 0x800 and 0x1000 record non-empty versus empty text, and 0x2000 and 0x4000 record
        // non-null versus null. For couponTotal null the pass sets 0x1000 and 0x4000; for "" it
        // sets 0x1000 and 0x2000.
        if ((dirtyFlags & 0x41L) != 0) {
            paymentCouponTotalIsEmpty = TextUtils.isEmpty(couponTotal);
            paymentCouponTotalIsNull = couponTotal == null;
            if ((dirtyFlags & 0x41L) != 0) {
                if (paymentCouponTotalIsEmpty) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {
                if (paymentCouponTotalIsNull) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // A null payment or course leaves the flags false and sale price 0.0, so both coupon
            // and address groups become GONE and the texts go null.
            if (payment != null) {
                paymentMobile = payment.getMobile();
                paymentCourse = payment.getCourse();
            }
            if (paymentCourse != null) {
                paymentCourseTeacherString = paymentCourse.getTeacherString();
                paymentCourseIsCouponUsable = paymentCourse.isCouponUsable();
                paymentCourseAddressUsable = paymentCourse.isAddressUsable();
                paymentCourseSalePrice = paymentCourse.getCourseSalePrice();
                paymentCourseStartTime = paymentCourse.getStartTime();
                paymentCourseCourseTitle = paymentCourse.getCourseTitle();
            }
            if ((dirtyFlags & 0x44L) != 0) {
                if (paymentCourseIsCouponUsable) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0) {
                if (paymentCourseAddressUsable) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            couponGroupVisibility = paymentCourseIsCouponUsable ? View.VISIBLE : View.GONE;
            addressInfoGroupVisibility = paymentCourseAddressUsable ? View.VISIBLE : View.GONE;
            paymentCourseSalePriceGt00 = paymentCourseSalePrice > 0.0;
            hasTeacherString = !TextUtils.isEmpty(paymentCourseTeacherString);
            // Any view's Resources would do; mboundView14 is used because it receives this text.
            mboundView14YuanSymbolSalePrice = mboundView14.getResources().getString(R.string.yuan_symbol)
                    + StringUtils.removeDoubleZeros(paymentCourseSalePrice);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            if (address != null) {
                addressName = address.getName();
                addressFullAddress = address.getFullAddress();
                addressMobile = address.getMobile();
            }
            // StringEscapeUtils.unescapeHtml4 returns null for null input, so a missing address
            // clears the name view.
            addressNameUnescaped = StringEscapeUtils.unescapeHtml4(addressName);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            mboundView17YuanSymbolPaymentPrice = mboundView17.getResources().getString(R.string.yuan_symbol) + paymentPrice;
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // safeUnbox maps a null isFree to false, so the button then shows the price text.
            isFreeUnboxed = DynamicUtil.safeUnbox(isFree);
            if ((dirtyFlags & 0x70L) != 0) {
                if(isFreeUnboxed) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            couponTotalEqualsZero = TextUtils.equals(mboundView16.getResources().getString(R.string.zero), couponTotal);
        }

        if ((dirtyFlags & 0x200L) != 0) {
            // Computed only for the non-free branch (bit 0x200), so a free course never formats
            // the price resource.
            btnPaymentResourcesGetStringPaymentBtnPrice = btnPayment.getResources().getString(R.string.payment_btn_price, paymentPrice);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Skipped for null text (bit 0x4000), which leaves couponPriceText null; an empty
            // string is still formatted.
            stringFormatTvCouponPriceResourcesGetStringPaymentCouponPriceCouponTotal = String.format(tvCouponPrice.getResources().getString(R.string.payment_coupon_price), couponTotal);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            paymentBtnPriceStringPaymentAddCourse = isFreeUnboxed ? btnPayment.getResources().getString(R.string.payment_add_course) : btnPaymentResourcesGetStringPaymentBtnPrice;
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Example: couponTotal "" is empty, so this is true and bit 0x40000 is set. A
            // non-empty value that matches R.string.zero is also true; any other value sets
            // 0x20000.
            couponTotalIsEmptyOrZero = paymentCouponTotalIsEmpty ? true : couponTotalEqualsZero;
            couponPriceText = paymentCouponTotalIsNull ? null : stringFormatTvCouponPriceResourcesGetStringPaymentCouponPriceCouponTotal;
            if ((dirtyFlags & 0x41L) != 0) {
                if(couponTotalIsEmptyOrZero) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // Built only when a real, non-zero coupon total exists, prefixing the minus-currency
            // resource.
            stringFormatMboundView16AndroidStringMinusYuanSymbolCouponTotal = mboundView16.getResources().getString(R.string.minus_yuan_symbol) + couponTotal;
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Empty or zero totals show the zero_yuan string instead of a minus amount.
            minusCouponText = couponTotalIsEmptyOrZero ? mboundView16.getResources().getString(R.string.zero_yuan) : stringFormatMboundView16AndroidStringMinusYuanSymbolCouponTotal;
        }
        // From here on views are written, grouped by the same masks as the computations above, so
        // each view changes only when one of its inputs' bits is set.
        if ((dirtyFlags & 0x44L) != 0) {
            this.addressInfoGroup.setVisibility(addressInfoGroupVisibility);
            this.couponGroup.setVisibility(couponGroupVisibility);
            TextViewBindingAdapter.setText(this.mboundView14, mboundView14YuanSymbolSalePrice);
            // Passes the derived booleans to the project's own DataBindingUtil, not the Android
            // class of that name, which is why the library one is written with its full package.
            DataBindingUtil.setPaddingLeft(this.mboundView15, paymentCourseIsCouponUsable);
            DataBindingUtil.setPaddingLeft(this.mboundView18, paymentCourseSalePriceGt00);
            TextViewBindingAdapter.setText(this.mboundView2, paymentCourseCourseTitle);
            TextViewBindingAdapter.setText(this.mboundView3, paymentCourseStartTime);
            DataBindingUtil.setPaddingLeft(this.mboundView4, hasTeacherString);
            TextViewBindingAdapter.setText(this.mboundView5, paymentCourseTeacherString);
            TextViewBindingAdapter.setText(this.mboundView7, paymentMobile);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.btnPayment, paymentBtnPriceStringPaymentAddCourse);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, addressFullAddress);
            TextViewBindingAdapter.setText(this.mboundView11, addressMobile);
            TextViewBindingAdapter.setText(this.mboundView9, addressNameUnescaped);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView16, minusCouponText);
            TextViewBindingAdapter.setText(this.tvCouponPrice, couponPriceText);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, mboundView17YuanSymbolPaymentPrice);
        }
        // Account needs no derivation, so its text goes straight to the view when bit 0x2 or 0x40
        // is set.
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, account);
        }
	}

	@NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // The library inflate creates the views and constructs this binding through the layout's
        // registered binding class; the cast restores the concrete type.
        return (ActivityPaymentBinding)android.databinding.DataBindingUtil.<ActivityPaymentBinding>inflate(inflater, R.layout.activity_payment, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then validates and binds the new root via bind.
        return bind(inflater.inflate(R.layout.activity_payment, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityPaymentBinding bind(@NonNull final View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityPaymentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Refuses any view whose root tag is not this layout's marker, so a view from another
        // layout cannot be bound with wrong slot casts.
        if (!"layout/activity_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPaymentBinding(bindingComponent, view);
    }
	
}
