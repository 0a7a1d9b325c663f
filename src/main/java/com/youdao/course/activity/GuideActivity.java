/*
 * Shows the first-run guide as a pager whose pages are the ViewPager's own child views from the
 * layout, with an icon indicator below it. Opening it records the current version code in
 * preferences. The indicator reports page changes, and the first three pages each log a view
 * event. The start button clears the first_login flag, opens the main screen and closes the guide.
 */
package com.youdao.course.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.BuildConfig;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.view.indicator.IconPageIndicator;
import com.youdao.course.view.indicator.IconPagerAdapter;
import com.youdao.tools.PreferenceUtil;

public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	@ViewId(R.id.indicator_guide)
	private IconPageIndicator indicator;

	@ViewId(R.id.pager_guide)
	private ViewPager viewPager = null;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	protected void readIntent() {
	}

	@Override
	protected void initControls(Bundle savedInstanceState) {
		// A limit equal to the page count keeps every guide page alive, so none is torn down while
		// swiping.
		viewPager.setOffscreenPageLimit(viewPager.getChildCount());
		viewPager.setAdapter(new GuidePagerAdapter());
		// Records which version code last showed the guide, before any page has been viewed.
		PreferenceUtil.putInt(
				"last_show_guide_version",
				BuildConfig.VERSION_CODE);
		indicator.setViewPager(viewPager);
	}


	@Override
	protected void setListeners() {
		// The listener is set on the indicator, which is the object tracking the pager after
		// setViewPager.
		indicator.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Only pages 0 to 2 log an event; any later page falls to the default branch and logs
		// nothing.
		switch (pos) {
		case 0:
			YDCommonLogManager.getInstance().logOnlyName(this, "StartPage1");
			break;
		case 1:
			YDCommonLogManager.getInstance().logOnlyName(this, "StartPage2");
			break;
		case 2:
			YDCommonLogManager.getInstance().logOnlyName(this, "StartPage3");
			break;

		default:
			break;
		}
	}
	/**
	 * Returns the layout's existing children instead of creating views, so no page is added to or
	 * removed from the pager here, and isViewFromObject can compare by identity.
	 */
	class GuidePagerAdapter extends PagerAdapter implements IconPagerAdapter {
		@Override
		public int getCount() {
			return viewPager.getChildCount();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			return viewPager.getChildAt(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getIconResId(int index) {
			// Every dot uses the same selector drawable, whatever its index.
			return R.drawable.indicator_selector;
		}
	}

	public void onStartUsingClick(View v) {
		PreferenceUtil.putBoolean(
				"first_login", false);
		YDCommonLogManager.getInstance().logOnlyName(this, "GuideNextClick");
		IntentManager.startMainActivity(this);
		// Finishing the guide after starting the main screen keeps Back from returning to it.
		this.finish();
	}
}
