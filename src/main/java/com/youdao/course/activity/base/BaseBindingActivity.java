/*
 * Inflates the layout through data binding and keeps the generated object in binding, which
 * subclasses cast to their layout's type; BaseActivity still injects @ViewId fields afterwards.
 */
package com.youdao.course.activity.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

/**
 * 数据绑定活动基类：binding 为布局的绑定类，@ViewId 字段同时注入；钩子依次为 readIntent、
 * initControls、setListeners。
 */
public abstract class BaseBindingActivity extends BaseActivity {

    protected ViewDataBinding binding;

    @Override
    protected void setLayout(int layoutId) {
        binding = DataBindingUtil.setContentView(this, layoutId);
    }
}
