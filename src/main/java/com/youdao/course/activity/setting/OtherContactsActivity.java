/*
 * Static screen: the content comes entirely from the activity_other_contacts layout, and the code
 * only sets the toolbar title when a toolbar exists.
 */
package com.youdao.course.activity.setting;

import android.os.Bundle;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;

/**
 * 其他联系方式：客服电话、邮箱、QQ 群
 */
public class OtherContactsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_contacts;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.other_contacts_title));
        }
    }

    @Override
    protected void setListeners() {
    }
}
