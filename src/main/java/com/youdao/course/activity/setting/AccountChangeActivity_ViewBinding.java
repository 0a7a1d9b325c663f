/*
 * Binds AccountChangeActivity's four annotated fields to views found by id under a source view,
 * which defaults to the window's decor view, and clears them again on unbind.
 * findRequiredViewAsType fails, naming the quoted field, if a view is missing or has another type.
 */
package com.youdao.course.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.course.R;
import com.youdao.ydtoolbar.YDToolBar;

public class AccountChangeActivity_ViewBinding implements Unbinder {
  private AccountChangeActivity target;

  @UiThread
  public AccountChangeActivity_ViewBinding(AccountChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountChangeActivity_ViewBinding(AccountChangeActivity target, View source) {
    this.target = target;

    target.mEtInputName = Utils.findRequiredViewAsType(source, R.id.et_name_input, "field 'mEtInputName'", EditText.class);
    target.mIvInputClear = Utils.findRequiredViewAsType(source, R.id.iv_name_input_clear, "field 'mIvInputClear'", ImageView.class);
    target.mTvInputHint = Utils.findRequiredViewAsType(source, R.id.tv_name_input_bottom_hint, "field 'mTvInputHint'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'mToolBar'", YDToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountChangeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mEtInputName = null;
    target.mIvInputClear = null;
    target.mTvInputHint = null;
    target.mToolBar = null;
  }
}
