/*
 * Shows two tabs over a ViewPager, each holding a DownloadCenterFragment2: the first is built with
 * false and titled download_finished, the second is built with true and titled
 * download_downloading. noDownloadingData lets other code switch the pager back to the first page.
 */
package com.youdao.course.activity.download;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.adapter.CoursePagerAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.fragment.download.DownloadCenterFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中心：已下载、下载中两个页签
 */
public class DownloadCenterActivity extends BaseActivity {

    /**
     * Index of the first pager page, the one that initControls titles with download_finished.
     */
    private static final int PAGE_DOWNLOADED = 0;

    @ViewId(R.id.download_tabs)
    private TabLayout tabLayout;

    @ViewId(R.id.download_pager)
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_center;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.download_center));
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DownloadCenterFragment2(false));
        fragments.add(new DownloadCenterFragment2(true));
        viewPager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // The titles are set after setupWithViewPager, because that call rebuilds the tabs from
        // the adapter and would drop any text set earlier. getTabAt(1) is non-null only because
        // exactly two fragments were added above.
        tabLayout.getTabAt(0).setText(R.string.download_finished);
        tabLayout.getTabAt(1).setText(R.string.download_downloading);
    }

    @Override
    protected void setListeners() {
    }

    /**
     * 下载中列表已空，回到已下载页签
     */
    public void noDownloadingData() {
        // Only the current page changes; both fragments stay as they are.
        viewPager.setCurrentItem(PAGE_DOWNLOADED);
    }
}
