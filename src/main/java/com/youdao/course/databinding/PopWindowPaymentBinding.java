/*
 * Binds a price string to a payment popup. tvPrice shows a currency-symbol string from resources
 * followed by the price. Three views, two option groups and priceZeroView, are each passed to a
 * padding helper with a flag that is true unless the price equals the price_zero string resource.
 * setPrice stores the value, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and, on either bit, recomputes every
 * expression and updates all four bound views. The close icon, the remaining option group, the
 * icons, the check marks and the submit button are only exposed by id for callers to wire up.
 */
package com.youdao.course.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;

public class PopWindowPaymentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine views with no binding expression sit at slots 5 to 13. The five bound views use slots 0
     * to 4, and the constructor clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ic_close, 5);
        sViewsWithIds.put(R.id.huawei_group, 6);
        sViewsWithIds.put(R.id.ic_huawei, 7);
        sViewsWithIds.put(R.id.iv_huawei_check, 8);
        sViewsWithIds.put(R.id.ic_alipay, 9);
        sViewsWithIds.put(R.id.iv_alipay_check, 10);
        sViewsWithIds.put(R.id.ic_weixin_pay, 11);
        sViewsWithIds.put(R.id.iv_weixin_pay_check, 12);
        sViewsWithIds.put(R.id.btn_payment_submit, 13);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout alipayGroup;
    @NonNull
    public final android.widget.Button btnPaymentSubmit;
    @NonNull
    public final android.widget.RelativeLayout huaweiGroup;
    @NonNull
    public final android.widget.ImageView icAlipay;
    @NonNull
    public final android.widget.ImageView icClose;
    @NonNull
    public final android.widget.ImageView icHuawei;
    @NonNull
    public final android.widget.ImageView icWeixinPay;
    @NonNull
    public final android.widget.ImageView ivAlipayCheck;
    @NonNull
    public final android.widget.ImageView ivHuaweiCheck;
    @NonNull
    public final android.widget.ImageView ivWeixinPayCheck;
    @NonNull
    private final android.widget.RelativeLayout rootGroup;
    @NonNull
    private final android.widget.TextView priceZeroView;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.RelativeLayout weixinPayuGroup;
    // variables
    @Nullable
    private String mPrice;

    public PopWindowPaymentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 slots, one more than the highest index, 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.alipayGroup = (android.widget.RelativeLayout) bindings[3];
        this.alipayGroup.setTag(null);
        this.btnPaymentSubmit = (android.widget.Button) bindings[13];
        this.huaweiGroup = (android.widget.RelativeLayout) bindings[6];
        this.icAlipay = (android.widget.ImageView) bindings[9];
        this.icClose = (android.widget.ImageView) bindings[5];
        this.icHuawei = (android.widget.ImageView) bindings[7];
        this.icWeixinPay = (android.widget.ImageView) bindings[11];
        this.ivAlipayCheck = (android.widget.ImageView) bindings[10];
        this.ivHuaweiCheck = (android.widget.ImageView) bindings[8];
        this.ivWeixinPayCheck = (android.widget.ImageView) bindings[12];
        this.rootGroup = (android.widget.RelativeLayout) bindings[0];
        this.rootGroup.setTag(null);
        this.priceZeroView = (android.widget.TextView) bindings[2];
        this.priceZeroView.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[1];
        this.tvPrice.setTag(null);
        this.weixinPayuGroup = (android.widget.RelativeLayout) bindings[4];
        this.weixinPayuGroup.setTag(null);
        setRootTag(root);
        // Schedules the first bind so tvPrice and the padding flags are set even before setPrice
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it. Mask 0x3 in executeBindings covers this bit,
                // so a full invalidation reapplies all four views.
                mDirtyFlags = 0x2L;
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
        // BR.price is the id setPrice passes to notifyPropertyChanged. Other ids return false.
        if (BR.price == variableId) {
            // A value that is not a String throws ClassCastException. null is accepted.
            setPrice((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPrice(@Nullable String Price) {
        this.mPrice = Price;
        synchronized(this) {
            // ORed so that a pending full-invalidate bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }
    @Nullable
    public String getPrice() {
        return mPrice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setPrice that races with this pass set new bits for
            // another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String priceZeroViewResourcesGetStringPriceZero = null;
        java.lang.String price = mPrice;
        java.lang.String alipayGroupResourcesGetStringPriceZero1 = null;
        boolean priceEqualsAlipayGroupResourcesGetStringPriceZero1 = false;
        java.lang.String tvPriceResourcesGetStringYuanSymbol = null;
        boolean priceEqualsPriceZeroViewResourcesGetStringPriceZero = false;
        java.lang.String weixinPayuGroupResourcesGetStringPriceZero = null;
        boolean priceEqualsWeixinPayuGroupResourcesGetStringPriceZero1 = false;

        // Mask 0x3 is the price bit or the full-invalidate bit. Each of the three padded views
        // reads price_zero from its own resources and compares it with TextUtils.equals, which
        // also accepts a null price. Because the resource string is non-null, a null price
        // compares unequal.
        if ((dirtyFlags & 0x3L) != 0) {




                    // read alipayGroup.getResources().getString(R.string.price_zero)
                    alipayGroupResourcesGetStringPriceZero1 = alipayGroup.getResources().getString(R.string.price_zero);

                // read TextUtils.equals(alipayGroup.getResources().getString(R.string.price_zero),price)
                priceEqualsAlipayGroupResourcesGetStringPriceZero1 = android.text.TextUtils.equals(alipayGroupResourcesGetStringPriceZero1, price);
                // read priceZeroView.getResources().getString(R.string.price_zero)
                priceZeroViewResourcesGetStringPriceZero = priceZeroView.getResources().getString(R.string.price_zero);
                // read tvPrice.getResources().getString(R.string.yuan_symbol)
                tvPriceResourcesGetStringYuanSymbol = tvPrice.getResources().getString(R.string.yuan_symbol);
                // read TextUtils.equals(priceZeroView.getResources().getString(R.string.price_zero),price)
                priceEqualsPriceZeroViewResourcesGetStringPriceZero = android.text.TextUtils.equals(priceZeroViewResourcesGetStringPriceZero, price);
                // read tvPrice.getResources().getString(R.string.yuan_symbol) + price
                tvPriceResourcesGetStringYuanSymbol = tvPriceResourcesGetStringYuanSymbol + price;
                    // read weixinPayuGroup.getResources().getString(R.string.price_zero)
                    weixinPayuGroupResourcesGetStringPriceZero = weixinPayuGroup.getResources().getString(R.string.price_zero);

                // read TextUtils.equals(weixinPayuGroup.getResources().getString(R.string.price_zero),price)
                priceEqualsWeixinPayuGroupResourcesGetStringPriceZero1 = android.text.TextUtils.equals(weixinPayuGroupResourcesGetStringPriceZero, price);
        }
        // Each helper call gets the negation of its equality flag. A price equal to price_zero
        // passes false; any other price, null included, passes true. All four views are updated
        // together, with no per-view mask.
        if ((dirtyFlags & 0x3L) != 0) {

            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.alipayGroup, !priceEqualsAlipayGroupResourcesGetStringPriceZero1);
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.priceZeroView, !priceEqualsPriceZeroViewResourcesGetStringPriceZero);
            // The symbol string is followed directly by the price, with no separator between them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, tvPriceResourcesGetStringYuanSymbol);
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.weixinPayuGroup, !priceEqualsWeixinPayuGroupResourcesGetStringPriceZero1);
        }
    }
    @NonNull
    public static PopWindowPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopWindowPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PopWindowPaymentBinding)android.databinding.DataBindingUtil.<PopWindowPaymentBinding>inflate(inflater, R.layout.pop_window_payment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopWindowPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopWindowPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent. bind then requires the root's tag to be this layout's marker
        // string.
        return bind(inflater.inflate(R.layout.pop_window_payment, null, false), bindingComponent);
    }
    @NonNull
    public static PopWindowPaymentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopWindowPaymentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws RuntimeException, so bind must be given this
        // layout's root view.
        if (!"layout/pop_window_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopWindowPaymentBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
