/*
 * Connects MineFragment's @BindView fields and its @OnClick method to views in the inflated
 * layout. The constructor looks up each required view by id and assigns it to the fragment, and
 * unbind reverses this. The address, order and coupon rows also get a DebouncingOnClickListener
 * that forwards to target.onClick, and those views are kept in fields so unbind can detach their
 * listeners. unbind works only once, because it clears the target.
 */
package com.youdao.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youdao.course.R;
import com.youdao.course.view.setting.PreferenceSettingItemView;
import com.youdao.ydimage.YDNetworkImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Kept only so unbind can remove the click listeners that the constructor set.
     */
    private View llMineAddressView;
    private View llMineOrderView;
    private View mViewCouponView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field in that error.
        target.mViewAccount = Utils.findRequiredView(source, R.id.mine_view_account, "field 'mViewAccount'");
        target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mImageAvatar'", YDNetworkImageView.class);
        target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.mine_nick_name, "field 'mTextNickName'", TextView.class);
        target.llMineLoginContent = Utils.findRequiredViewAsType(source, R.id.ll_mine_login_content, "field 'llMineLoginContent'", LinearLayout.class);
        target.llMineDownload = Utils.findRequiredViewAsType(source, R.id.ll_mine_download, "field 'llMineDownload'", LinearLayout.class);
        target.llMineKeyCourse = Utils.findRequiredViewAsType(source, R.id.ll_mine_key_course, "field 'llMineKeyCourse'", LinearLayout.class);
        // The view is looked up once and serves both as the field value and as the owner of the
        // click listener, so both refer to the same row.
        view = Utils.findRequiredView(source, R.id.ll_mine_address, "field 'llMineAddress' and method 'onClick'");
        target.llMineAddress = view;
        llMineAddressView = view;
        // The debouncing listener drops extra taps that arrive while an earlier one is being
        // handled, then passes the view to onClick, whose switch picks the action by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_order, "field 'getLlMineAddress' and method 'onClick'");
        target.getLlMineAddress = view;
        llMineOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewOnlineContact = Utils.findRequiredView(source, R.id.mine_view_online_contact, "field 'mViewOnlineContact'");
        target.mViewHotLine = Utils.findRequiredViewAsType(source, R.id.mine_view_hot_line, "field 'mViewHotLine'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_view_coupons, "field 'mViewCoupon' and method 'onClick'");
        // castView checks that the found view is a PreferenceSettingItemView and names the field
        // if the cast fails.
        target.mViewCoupon = Utils.castView(view, R.id.mine_view_coupons, "field 'mViewCoupon'", PreferenceSettingItemView.class);
        mViewCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewScore = Utils.findRequiredViewAsType(source, R.id.mine_view_score, "field 'mViewScore'", PreferenceSettingItemView.class);
        target.mViewSetting = Utils.findRequiredViewAsType(source, R.id.mine_view_setting, "field 'mViewSetting'", PreferenceSettingItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second call throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field leaves the fragment holding no views from the old layout.
        target.mViewAccount = null;
        target.mImageAvatar = null;
        target.mTextNickName = null;
        target.llMineLoginContent = null;
        target.llMineDownload = null;
        target.llMineKeyCourse = null;
        target.llMineAddress = null;
        target.getLlMineAddress = null;
        target.mViewOnlineContact = null;
        target.mViewHotLine = null;
        target.mViewCoupon = null;
        target.mViewScore = null;
        target.mViewSetting = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        llMineAddressView.setOnClickListener(null);
        llMineAddressView = null;
        llMineOrderView.setOnClickListener(null);
        llMineOrderView = null;
        mViewCouponView.setOnClickListener(null);
        mViewCouponView = null;
    }
}
