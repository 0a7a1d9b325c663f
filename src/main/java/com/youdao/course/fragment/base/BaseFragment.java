/*
 * Fixes the steps of view creation for subclasses and owns at most one loading dialog. Subclasses
 * supply the layout id and the three setup steps, and can override createView to inflate another
 * way. Each show call creates a new loading dialog that replaces any earlier one, and the dialog
 * is dismissed when the view is destroyed.
 */
package com.youdao.course.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.annotation.Injector;
import com.youdao.course.listener.OnLoadingViewListener;
import com.youdao.ydmaterial.YDLoadingDialog;

/**
 * Fragment 基类：onCreateView 加载布局并注入 @ViewId 字段，然后依次调用 readIntent、
 * initControls、setListeners。
 */
public abstract class BaseFragment extends Fragment implements OnLoadingViewListener {

    private YDLoadingDialog loadingDialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container);
        Injector.inject(this, view);
        readIntent();
        initControls(savedInstanceState);
        setListeners();
        return view;
    }

    /**
     * 加载 getLayoutId() 的布局
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    protected abstract void readIntent();

    protected abstract void initControls(Bundle savedInstanceState);

    protected abstract void setListeners();

    @Override
    public void onDestroyView() {
        // Dismisses first so the dialog does not outlive the fragment's view.
        onDismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onShowLoadingDialog() {
        onShowLoadingDialog(null);
    }

    @Override
    public void onShowLoadingDialog(String hints) {
        // There is no activity while detached, and the call then does nothing.
        if (getActivity() == null) {
            return;
        }
        // Drops any earlier dialog so that only one is tracked and shown.
        onDismissLoadingDialog();
        loadingDialog = new YDLoadingDialog(getActivity());
        // Null hints keep the dialog's default text.
        if (hints != null) {
            loadingDialog.setLoadingText(hints);
        }
        loadingDialog.show();
    }

    @Override
    public void onDismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
