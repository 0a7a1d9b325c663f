/*
 * Base for the app's screens. onCreate shows the layout and injects the @ViewId fields, then calls
 * readIntent, sets up the toolbar, and calls initControls and setListeners, in that order.
 * onResume and onPause report the screen to the event log. At most one loading dialog is kept at a
 * time, and it is dismissed when the screen is destroyed.
 */
package com.youdao.course.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.annotation.Injector;
import com.youdao.course.listener.OnLoadingViewListener;
import com.youdao.ydmaterial.YDLoadingDialog;
import com.youdao.ydtoolbar.YDToolBar;

/**
 * 活动基类：布局加 @ViewId 注入，钩子依次为 readIntent、initControls、setListeners。
 */
public abstract class BaseActivity extends AppCompatActivity implements OnLoadingViewListener {

    protected YDToolBar toolbar;
    protected Context mContext;
    private YDLoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // -1 means a screen without a layout (e.g. a link router that finishes at once).
        if (layoutId != -1) {
            setLayout(layoutId);
            // Injection runs before readIntent and initControls, so @ViewId fields are ready in
            // both; searching the decor view covers the whole window.
            Injector.inject(this, getWindow().getDecorView());
        }
        mContext = this;

        // readIntent comes before initControls, so the fields it fills are set by the time the
        // views are filled.
        readIntent();
        // instanceof is false for null, so a layout without a toolbar, or with another view under
        // that id, skips this block.
        if (findViewById(R.id.toolbar) instanceof YDToolBar) {
            toolbar = (YDToolBar) findViewById(R.id.toolbar);
            // The toolbar becomes the action bar only when there is none yet; AppCompat throws
            // when asked to replace an action bar that the window decor already supplies.
            if (getSupportActionBar() == null)
                setSupportActionBar(toolbar);
            // The activity's current title, such as its manifest label, is copied onto the
            // toolbar.
            if (!TextUtils.isEmpty(getTitle()))
                toolbar.setTitle(getTitle().toString());
        }
        initControls(savedInstanceState);
        setListeners();
    }

    /** A title set after the start goes to the action bar, the screen's toolbar where it has one. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // When the toolbar was installed above, the action bar is that toolbar, so later titles
        // reach it too.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    /** Shows the screen's layout; the data-binding base binds it instead. */
    protected void setLayout(int layoutId) {
        setContentView(layoutId);
    }

    protected abstract int getLayoutId();

    protected abstract void readIntent();

    protected abstract void initControls(Bundle savedInstanceState);

    protected abstract void setListeners();

    @Override
    protected void onResume() {
        super.onResume();
        // getInstance() is null until YDCommonLogManager.init, which CourseApplication.onCreate
        // calls before any screen starts.
        YDCommonLogManager.getInstance().logOnResume(this);
    }

    @Override
    protected void onPause() {
        // Logged before super.onPause, just as onResume logs after super.onResume, so the tracked
        // span lies inside the resumed state.
        YDCommonLogManager.getInstance().logOnPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        onDismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onShowLoadingDialog() {
        // Dismissing first keeps at most one dialog: a second call replaces the first instead of
        // stacking on it.
        onDismissLoadingDialog();
        loadingDialog = new YDLoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void onShowLoadingDialog(String loadingText) {
        onDismissLoadingDialog();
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
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
