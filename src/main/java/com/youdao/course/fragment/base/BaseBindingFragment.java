/*
 * Inflates the layout through DataBindingUtil so subclasses reach views through binder. The rest
 * of view creation stays in BaseFragment.onCreateView, which still runs Injector.inject on the
 * returned root.
 */
package com.youdao.course.fragment.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 数据绑定 Fragment 基类：binder 为布局的绑定类。
 */
public abstract class BaseBindingFragment extends BaseFragment {

    protected ViewDataBinding binder;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        binder = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binder.getRoot();
    }
}
