/*
 * Must be built on the UI thread once the layout is in place, since every lookup is required and
 * throws IllegalStateException on a missing id or wrong view type. Four rows get a debounced
 * listener that forwards to the single target.onClick. Three more rows are bound as fields only.
 * unbind is single-use.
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
import com.youdao.course.view.setting.PreferenceCheckView;
import com.youdao.course.view.setting.PreferenceLargeView;
import com.youdao.course.view.setting.PreferenceSettingItemView;

/**
 * ButterKnife binding for SettingActivity. It looks up the bound rows and sends the clicks on my
 * device, log out, account management and advice to onClick; unbind undoes both.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value means the bindings are already gone.
   */
  private SettingActivity target;

  /**
   * These views are held only to strip their listeners in unbind. The my-device row has no
   * matching target field.
   */
  private View settingAccountManagementView;
  private View mineViewAdviceView;
  private View btnLogoutView;
  private View settingMyDeviceView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The id setting_account_managemnet is used exactly as spelled. castView throws if the view
    // found is not a PreferenceSettingItemView.
    view = Utils.findRequiredView(source, R.id.setting_account_managemnet, "field 'mSettingAccountManagement' and method 'onClick'");
    target.mSettingAccountManagement = Utils.castView(view, R.id.setting_account_managemnet, "field 'mSettingAccountManagement'", PreferenceSettingItemView.class);
    settingAccountManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The course location, course notice and hardware decoder rows are bound as fields only and
    // get no listener here.
    target.mViewCoursePosition = Utils.findRequiredViewAsType(source, R.id.setting_course_location, "field 'mViewCoursePosition'", PreferenceLargeView.class);
    target.mCheckCourseNotice = Utils.findRequiredViewAsType(source, R.id.setting_notice_course, "field 'mCheckCourseNotice'", PreferenceCheckView.class);
    target.mCheckHWDecoder = Utils.findRequiredViewAsType(source, R.id.setting_hw_decoder, "field 'mCheckHWDecoder'", PreferenceCheckView.class);
    view = Utils.findRequiredView(source, R.id.mine_view_advice, "field 'mViewAdvice' and method 'onClick'");
    target.mViewAdvice = Utils.castView(view, R.id.mine_view_advice, "field 'mViewAdvice'", PreferenceSettingItemView.class);
    mineViewAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewAbout = Utils.findRequiredViewAsType(source, R.id.setting_about, "field 'mViewAbout'", PreferenceSettingItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is bound for clicks only and has no target field.
    view = Utils.findRequiredView(source, R.id.setting_my_device, "method 'onClick'");
    settingMyDeviceView = view;
    // Debouncing ignores repeat taps until the posted reset runs, so a double tap opens at most
    // one action.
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
    SettingActivity target = this.target;
    // A second unbind throws here instead of failing on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingAccountManagement = null;
    target.mViewCoursePosition = null;
    target.mCheckCourseNotice = null;
    target.mCheckHWDecoder = null;
    target.mViewAdvice = null;
    target.mViewAbout = null;
    target.btnLogout = null;

    // Detaching each listener drops the anonymous class, and with it the reference back to the
    // activity.
    settingAccountManagementView.setOnClickListener(null);
    settingAccountManagementView = null;
    mineViewAdviceView.setOnClickListener(null);
    mineViewAdviceView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    settingMyDeviceView.setOnClickListener(null);
    settingMyDeviceView = null;
  }
}
