/*
 * Must be built on the UI thread once the activity's layout is in place. Each required lookup
 * throws IllegalStateException when its id is missing, and castView throws when the view has the
 * wrong type. All three click rows forward to the one target.onClick, which has to tell them apart
 * by the view it receives. unbind can run only once.
 */
package com.youdao.course.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youdao.course.R;
import com.youdao.course.view.setting.PreferenceSettingItemView;
import com.youdao.ydimage.YDNetworkImageView;

/**
 * ButterKnife binding for AccountActivity. It looks up the bound rows and sends the clicks on bind
 * phone, log out and the avatar row to onClick; unbind undoes both.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A null value marks the bindings as already cleared.
   */
  private AccountActivity target;

  /**
   * These views are kept only so unbind can detach their listeners. The avatar row has no field on
   * the target, so this reference is its only handle.
   */
  private View mineViewBindPhoneView;
  private View accountLogoutView;
  private View accountViewAvatarView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // The whole window decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.mine_view_bind_phone, "field 'mViewBindPhone' and method 'onClick'");
    target.mViewBindPhone = Utils.castView(view, R.id.mine_view_bind_phone, "field 'mViewBindPhone'", PreferenceSettingItemView.class);
    mineViewBindPhoneView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", PreferenceSettingItemView.class);
    target.accountViewNickName = Utils.findRequiredViewAsType(source, R.id.account_view_nick_name, "field 'accountViewNickName'", PreferenceSettingItemView.class);
    target.accountViewFocus = Utils.findRequiredViewAsType(source, R.id.account_view_focus, "field 'accountViewFocus'", PreferenceSettingItemView.class);
    view = Utils.findRequiredView(source, R.id.account_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = Utils.castView(view, R.id.account_logout, "field 'mBtnLogout'", Button.class);
    accountLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.account_avatar, "field 'mImageAvatar'", YDNetworkImageView.class);
    // This row is bound for clicks only. The avatar image bound just above is a separate view with
    // no listener.
    view = Utils.findRequiredView(source, R.id.account_view_avatar, "method 'onClick'");
    accountViewAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // This guard makes unbind single-use: a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBindPhone = null;
    target.mAccountName = null;
    target.accountViewNickName = null;
    target.accountViewFocus = null;
    target.mBtnLogout = null;
    target.mImageAvatar = null;

    // Removing each listener drops the anonymous class, and with it the reference to target.
    mineViewBindPhoneView.setOnClickListener(null);
    mineViewBindPhoneView = null;
    accountLogoutView.setOnClickListener(null);
    accountLogoutView = null;
    accountViewAvatarView.setOnClickListener(null);
    accountViewAvatarView = null;
  }
}
