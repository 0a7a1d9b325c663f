/*
 * Carousel for home banners: a ViewPager of network images with a dot indicator, advanced
 * automatically by a single-thread scheduler. The scheduler thread computes the next index in the
 * shared currentItem and posts a message; the Handler then moves the pager, and page-selected
 * callbacks write the shown page back into currentItem. setData rebuilds the image list, binds
 * clicks that log and open either a web page or a course, and sets up the pager and indicator on
 * its first call. Autoplay starts in the constructor, and stopPlay shuts the scheduler down.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.discovery.BannerInfo;
import com.youdao.course.view.indicator.IconPageIndicator;
import com.youdao.course.view.indicator.IconPagerAdapter;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页banner轮播view
 */
public class BannerSlideView extends FrameLayout {

	/**
	 * 圆点指示器
	 */
	private IconPageIndicator indicator;
	/**
	 * 轮播图片view列表
	 */
	private List<ImageView> imageViewsList;
	/**
	 * 当前轮播页
	 */
	private int currentItem = 0;
	/**
	 * 定时任务
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private ViewPager viewPager;
	/**
	 * 切换时间
	 */
	private static final int TIME_INTERVAL = 4;
	private static final boolean isAutoPlay = true;

	public BannerSlideView(Context context) {
		this(context, null);
	}

	public BannerSlideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerSlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		// Playback begins as soon as the view exists. Ticks before setData find a null pager or an
		// empty list and return.
		startPlay();
	}

	private void startPlay() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first switch comes after 5 seconds, then one every TIME_INTERVAL (4) seconds.
		scheduledExecutorService
				.scheduleAtFixedRate(new SlideShowTask(), 5, TIME_INTERVAL, TimeUnit.SECONDS);
	}

	public void stopPlay() {
		scheduledExecutorService.shutdown();
	}

	/**
	 * 轮播切换任务
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			// The count is read once: setData may empty the list meanwhile on the main thread.
			int count = imageViewsList.size();
			if (viewPager == null || count == 0) {
				return;
			}
			// Locks on the pager so this increment and the write in onPageSelected do not
			// interleave. For example, with 3 images, currentItem 2 wraps to (2+1)%3 = 0.
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % count;
				// Only a message is sent from the scheduler thread; the Handler moves the pager,
				// because Android views must be changed on the UI thread.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 更新圆点指示处UI
	 */
	public void setData(List<BannerInfo> infos) {
		// Old views are dropped first, so each call replaces the banners rather than appending to
		// them.
		imageViewsList.clear();
		for (int i = 0; i < infos.size(); i++) {
			// Final copies are used by the click listener, so bannerId logs the list position, not
			// a field of BannerInfo.
			final int index = i;
			final BannerInfo info = infos.get(i);
			YDNetworkImageView imageView = (YDNetworkImageView) View.inflate(getContext(),
					R.layout.view_banner_item, null);
			imageView.setImageUrl(info.getImage(), VolleyManager.getInstance().getImageLoader());
			imageViewsList.add(imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> attributes = new HashMap<String, String>();
					attributes.put("bannerId", String.valueOf(index));
					YDCommonLogManager.getInstance().logWithActionName(getContext(), "CourseRecmdHead", attributes);
					//类型 0：url,1:courseID
					if (info.getType() == 0){
						IntentManager.startWebviewActivity(getContext(),info.getUrl());
					} else {
						IntentManager.startCourseDetailActivity(getContext(),info.getCourseId());
					}
				}
			});
		}
		// The first call wires the pager, its adapter and the indicator listener. Later calls only
		// notify the adapter, and getItemPosition returning POSITION_NONE makes it rebuild every
		// page.
		if (viewPager == null) {
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			viewPager.setOffscreenPageLimit(3);
			viewPager.setFocusable(true);
			viewPager.setAdapter(new MyPagerAdapter());
			MyPageChangeListener listener = new MyPageChangeListener();
			indicator = (IconPageIndicator) findViewById(R.id.indicator);
			indicator.setOnPageChangeListener(listener);
		} else {
			viewPager.getAdapter().notifyDataSetChanged();
		}
		indicator.setViewPager(viewPager);
	}

	/**
	 * 初始化view
	 */
	private void init(Context context) {
		imageViewsList = new ArrayList<ImageView>();
		LayoutInflater.from(context).inflate(R.layout.view_banner_slide, this, true);
	}

	/**
	 * 切换到当前轮播页
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reads currentItem when the message is handled, so it uses the latest value even if
			// it changed after sending.
			viewPager.setCurrentItem(currentItem, true);
		}
	};

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * A field of this listener only, separate from the outer constant of the same name.
		 */
		boolean isAutoPlay = false;

		public void onPageScrollStateChanged(int arg0) {
			// ViewPager reports 1 while dragging, 2 while settling and 0 when idle. A drag that
			// goes idle without settling wraps around: on the last page it moves to page 0, and on
			// page 0 it moves to the last page.
			switch (arg0) {
			case 1:
				isAutoPlay = false;
				break;
			case 2:
				isAutoPlay = true;
				break;
			case 0:
				if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0, true);
				} else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, true);
				}
				break;
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int pos) {
			synchronized (viewPager) {
				// Keeps the autoplay index in step with manual swipes, so the next tick continues
				// from the page shown.
				currentItem = pos;
			}
		}

	}

	/**
	 * 填充ViewPager的页面适配器
	 */
	private class MyPagerAdapter extends PagerAdapter implements IconPagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViewsList.get(position));
			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			return null;
		}

		@Override
		public int getIconResId(int index) {
			return R.drawable.indicator_selector;
		}

		@Override
		public int getItemPosition(Object object) {
			// UI变化时，删除库界面，刷新UI数据
			return POSITION_NONE;
		}

	}

	/**
	 * 销毁所有Bitmap对象
	 */
	private void destoryBitmaps() {
		// Drawables that are null (images not loaded yet) are skipped; the rest lose their
		// callback to the view.
		for (int i = 0; i < this.imageViewsList.size(); i++) {
			ImageView imageView = this.imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			// 如果该项不为空，即还没释放内存
			if (drawable != null) {
				// 解除drawable对view的引用就可以了
				drawable.setCallback(null);
			}
		}
	}

}
