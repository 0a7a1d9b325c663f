/*
 * Looks up MainActivity's tab host, tab group and notice view in a view and assigns them to its
 * fields; unbind clears them again.
 */
package com.youdao.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youdao.course.R;
import com.youdao.course.view.FragmentTabHost;
import com.youdao.course.view.NoticeView;

/**
 * ButterKnife binding for MainActivity: the tab host, the tab group and the notice view.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // If a view is missing or has another type, findRequiredViewAsType throws an error naming the
    // field.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabGroup'", RadioGroup.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.view_notice, "field 'noticeView'", NoticeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.tabGroup = null;
    target.noticeView = null;
  }
}
