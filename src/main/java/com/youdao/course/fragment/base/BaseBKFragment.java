/*
 * Replaces the base onCreateView so views are bound by ButterKnife instead of Injector. It keeps
 * the same order: bind, then readIntent, initControls and setListeners. onDestroyView releases the
 * bindings before the base class dismisses any loading dialog.
 */
package com.youdao.course.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定视图的 Fragment 基类。
 */
public abstract class BaseBKFragment extends BaseFragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        readIntent();
        initControls(savedInstanceState);
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Null when the view was never created or has already been unbound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
