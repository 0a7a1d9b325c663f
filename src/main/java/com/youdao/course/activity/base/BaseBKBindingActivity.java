/*
 * A base activity for screens built on data binding. onCreate inflates the layout only when
 * getLayoutId() is not -1, then runs the subclass hooks readIntent, initControls and setListeners
 * in that order. Between those hooks it looks up an optional toolbar and adjusts the status bar.
 * The class also logs resume and pause events and tracks one loading dialog for
 * OnLoadingViewListener callers.
 */
package com.youdao.course.activity.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.course.listener.OnLoadingViewListener;
import com.youdao.ydmaterial.YDLoadingDialog;
import com.youdao.ydtoolbar.YDToolBar;

/**
 * 活动基类。
 */
public abstract class BaseBKBindingActivity extends AppCompatActivity implements OnLoadingViewListener {

    private int layoutId;
    protected ViewDataBinding binding;
    protected YDToolBar toolbar;
    /**
     * Holds the dialog from the latest onShowLoadingDialog call; it is reset to null on dismiss,
     * so a second dismiss call does nothing.
     */
    private YDLoadingDialog loadingDialog = null;
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means the subclass has no layout: binding stays null and ButterKnife is not bound.
        layoutId = getLayoutId();
        if (layoutId != -1) {
            binding = DataBindingUtil.setContentView(this, layoutId);
            ButterKnife.bind(this);
        }
        mContext = this;

        // readIntent runs before initControls, so subclasses can rely on intent extras while
        // building their views.
        readIntent();
        // The toolbar is optional; its title is copied from the activity title only when that
        // title is non-empty.
        if (findViewById(R.id.toolbar) != null) {
            toolbar = (YDToolBar) findViewById(R.id.toolbar);
            if (!TextUtils.isEmpty(getTitle()))
                toolbar.setTitle(getTitle().toString());
        }

        // Reads colorPrimaryDark from the current theme and falls back to white if it is unset;
        // the TypedArray is recycled right after.
        TypedArray a = getTheme().obtainStyledAttributes(
                new int[] {R.attr.colorPrimaryDark});
        int statusBarColor = a.getColor(0, Color.WHITE);
        a.recycle();
        // On API 21 and above, a white status bar switches to the dark status-bar mode through
        // ViewUtils, so the status-bar text stays visible.
        if (Build.VERSION.SDK_INT > 20) {
            if (statusBarColor == Color.parseColor("#ffffff")) {
                //设置状态栏字体颜色
                ViewUtils.setMiuiStatusBarDarkMode(this, true);
            }
        }

        initControls(savedInstanceState);
        setListeners();
    }

    protected abstract void initControls(Bundle savedInstanceState);

    protected abstract void setListeners();

    protected abstract void readIntent();

    protected abstract int getLayoutId();

    @Override
    protected void onResume() {
        super.onResume();
        YDCommonLogManager.getInstance().logOnResume(this);
    }

    @Override
    protected void onPause() {
        // Logs the pause before calling super, mirroring onResume, which logs after super.
        YDCommonLogManager.getInstance().logOnPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open loading dialog so it is not left attached to a destroyed window.
        onDismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onShowLoadingDialog() {
        loadingDialog = new YDLoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void onShowLoadingDialog(String loadingText) {
        loadingDialog = new YDLoadingDialog(this);
        loadingDialog.setLoadingText(loadingText);
        loadingDialog.show();
    }

    @Override
    public void onDismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up button acts like back, and the item is still passed to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
