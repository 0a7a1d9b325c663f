/*
 * Hosts the practice page by embedding a TikuFragment in the fl_container slot through the child
 * fragment manager, configured by a Bundle of "intent_tiku_*" arguments. The host passes activity
 * results on to the child. reloadData refreshes the child only once each time the
 * "is_logined_for_tiku" preference is set to true.
 */
package com.youdao.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.tools.PreferenceUtil;
import com.youdao.ydtiku.fragment.TikuFragment;

/**
 * 类CourseIntelFragment的功能说明：
 * 练习页Fragment，内嵌题库TikuFragment
 */

public class CourseIntelFragment extends BaseBindingFragment {


    private TikuFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_intel;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_tiku_show_home_btn",false);
        bundle.putString("intent_tiku_url", HttpConsts.INTEL_PRACTICE_URL);
        bundle.putString("intent_tiku_title", getString(R.string.intel_practice));
        bundle.putBoolean("intent_tiku_js_full_control", true);
        bundle.putBoolean("intent_tiku_show_title", false);

        // When the host is re-created, the child fragment manager restores the earlier
        // TikuFragment into fl_container, so reusing it here avoids adding a second copy on top.
        fragment = (TikuFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            return;
        }
        fragment = new TikuFragment();

        // The arguments are attached before the add transaction, so they are in place when the
        // child is created.
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().setTransition(
                FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.fl_container, fragment).commit();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child only sees these results when they are passed on here; before initControls has
        // run, fragment is null and the result is dropped.
        if (fragment!= null) {
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void reloadData(){
        if(fragment!= null) {
            // The flag is removed before reloading, so each time it is set to true causes one
            // reload; with no child yet, the flag is left in place for a later call.
            if (PreferenceUtil.getBoolean("is_logined_for_tiku", false)) {
                PreferenceUtil.remove("is_logined_for_tiku");
                fragment.reloadData();
            }
        }
    }
}
