/*
 * Runs the app's main screen: a tab host whose fragment set depends on a stored switch, a radio
 * group that selects tabs and restyles the status bar, and a notice view fed by a course-list
 * request. onCreate starts background work: a resource check, the pen service binding, an optional
 * HMS connection, launch counting for a rating prompt and a delayed CDN probe. initControls builds
 * the tabs, and setListeners hooks the radio group to them. The embedded fragment reports whether
 * it is on its first page through a NaiveEventListener, which is registered only between onStart
 * and onStop. Those reports and the CDN results pass through UiHandler, which shows or hides the
 * tab bar and notice; the shouldHide and naiveFirstPage flags carry that state across tab switches
 * and new intents.
 */
package com.youdao.course.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.BindView;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBKBindingActivity;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.interceptor.DetectCDNInterceptor;
import com.youdao.course.common.updater.AppInfo;
import com.youdao.course.common.updater.CheckUpdator;
import com.youdao.course.common.util.CookieUtils;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.HuaweiUtil;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.course.databinding.ActivityMainBinding;
import com.youdao.course.fragment.CourseIntelFragment;
import com.youdao.course.fragment.MineFragment;
import com.youdao.course.fragment.MyCourseFragment;
import com.youdao.course.model.course.MyCoursePage;
import com.youdao.course.model.course.MyCoursePage2;
import com.youdao.course.view.FragmentTabHost;
import com.youdao.course.view.NoticeView;
import com.youdao.course.view.shadow.ShadowProperty;
import com.youdao.course.view.shadow.ShadowViewDrawable;
import com.youdao.course.wakeup.AccountSyncUtils;
import com.youdao.coursenaive.fragment.NaiveFragment;
import com.youdao.coursenaive.interfaces.NaiveEventListener;
import com.youdao.coursenaive.manager.NaiveRegister;
import com.youdao.device.YDDevice;
import com.youdao.dict.resourcemanager.core.ResourceHandleCallback;
import com.youdao.dict.resourcemanager.core.ResourceManager;
import com.youdao.dict.resourcemanager.core.utils.LogUtils;
import com.youdao.retrofitlib.RetrofitManager;
import com.youdao.robolibrary.common.GeneralBleService;
import com.youdao.robolibrary.service.ServiceStatusSingleton;

import cn.robotpen.pen.RobotPenService;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends BaseBKBindingActivity implements RadioGroup.OnCheckedChangeListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Message "what" codes dispatched by UiHandler; together with DETECT_CDN they must stay
	 * distinct, or one message would be handled as another.
	 */
	private static final int MSG_SHOW_ACTIONBAR = 3028;
	private static final int MSG_HIDE_ACTIONBAR = 1048;

	@BindView(android.R.id.tabhost)
	FragmentTabHost mTabHost;
	@BindView(R.id.tab_rg_menu)
	RadioGroup tabGroup;
	@BindView(R.id.view_notice)
	NoticeView noticeView;
	/**
	 * Time of the last back press that showed the exit tip. It starts at 0, so the first press
	 * always shows the tip, because the current time minus 0 is far above 2000 ms.
	 */
	private long mExitTime;
	private UiHandler mUiHandler;
	/**
	 * Stays null until a request returns a non-empty start-course list, and keeps its old value
	 * when a later request returns none; it is what noticeView.checkNotice receives.
	 */
	private MyCoursePage2 myCoursePageData = null;
	private boolean isMyCourseLoading = false;
	/**
	 * Tab indices follow these arrays. Without the intel switch Mine is index 2; with it,
	 * CourseIntelFragment takes index 2 and Mine moves to 3, which is why onCheckedChanged and
	 * onResume branch on showIntelPractice.
	 */
	private final Class<?>[] fragments = {NaiveFragment.class,
		MyCourseFragment.class,
		MineFragment.class
	};
	private final Class<?>[] fragmentsLab = {NaiveFragment.class,
		MyCourseFragment.class,
		CourseIntelFragment.class,
		MineFragment.class
	};
	public final static int TAB_DISCOVERY = R.id.tab_main;
	public final static int TAB_MY_COURSE = R.id.tab_my_course;
	public final static int TAB_PERSONAL_CENTER = R.id.tab_mine;
	public final static int CURRENT_PAGE_DISCOVER = 0;
	public final static int CURRENT_PAGE_MYCOURSE = 1;
	public final static int CURRENT_PAGE_MINE = 2;
	/**
	 * True while the embedded page is at its first page, as reported by eventListener; it gates
	 * the notice and decides whether back goes to the fragment or toward exit.
	 */
	private boolean naiveFirstPage = true;
	private boolean showIntelPractice = false;
	/**
	 * Set by hideCourseActionbar and cleared by showCourseActionbar, so setTabChecked can re-hide
	 * the bar when returning to the discovery tab.
	 */
	private boolean shouldHide = false;
	/**
	 * User id that course data was last requested for; onResume refetches when the logged-in user
	 * differs, including the first resume, when this is still null.
	 */
	private String mNoticeUserid = null;

	private ActivityMainBinding mBinding;
	private static final int DETECT_CDN = 101;
	/**
	 * The CDN probe starts 10 seconds after onCreate.
	 */
	private static final long DETECT_CDN_DELAY = 10000;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void readIntent() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logcat.i("START", "MainActivity");
		super.onCreate(savedInstanceState);
		runCheckResourceManager();
		// Cleared at launch so that onResume refreshes the embedded page only if something sets
		// this flag again during this run.
		PreferenceUtil.putBoolean("need_refresh_rn", false);
		mUiHandler = new UiHandler(this);
		ServiceStatusSingleton.getInstance().setInit(true);
		// The pen service reports paper put in or taken out to GeneralBleService for the whole run.
		getApplicationContext().bindService(new Intent(this, RobotPenService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				try {
					RobotPenService.asInterface(service).registCallback(GeneralBleService.getInstance(null, getApplicationContext()));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, BIND_AUTO_CREATE);

		if (HuaweiUtil.isHuaweiPaySupported()) {
			HMSAgent.connect(this, new ConnectHandler() {
				@Override
				public void onConnect(int rst) {
					Logcat.i("MainActivity", "HMS connect end:" + rst);
				}
			});
			HMSAgent.checkUpdate(this);
		}

		try {
			String appVersion = PreferenceUtil.getString("main_launch_version" ,"");
			// A new app version resets the counter and the asked flag. On a first install the
			// stored version is "", so the reset always happens then.
			if(!Env.agent().version().equals(appVersion)) {
				PreferenceUtil.putInt("main_entry_count", 0);
				PreferenceUtil.putBoolean("has_asked_grade", false);
				PreferenceUtil.putString("main_launch_version", Env.agent().version());
			}

			boolean hasAskedGrade = PreferenceUtil.getBoolean("has_asked_grade" ,false);
			if(!hasAskedGrade) {
				int countEntry = PreferenceUtil.getInt("main_entry_count", 0);
				countEntry++;

				// Ask for a market rating from the fifth launch of this version on
				if(countEntry < 5) {
					PreferenceUtil.putInt("main_entry_count", countEntry);
				} else {
					ViewUtils.showMarketGradeDialog(this, ViewUtils.checkMarketMark(this));
					// Once set, the rating dialog does not appear again until the stored version
					// no longer matches the running one.
					PreferenceUtil.putBoolean("has_asked_grade", true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		detectCDN();
	}

	private void replaceOkHttpCLient() {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new SecureRandom());
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			OkHttpClient.Builder builder = new OkHttpClient.Builder();

			OkHttpClient okHttpClient = RetrofitManager.getInstance().getOkHttpClient();
			builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);

			builder.cookieJar(new ReactCookieJarContainer());

			OkHttpClientProvider.replaceOkHttpClient(okHttpClient);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initControls(Bundle savedInstanceState) {
		mBinding = (ActivityMainBinding) binding;
		// Read once per activity instance, so changing the switch takes effect only when the tabs
		// are built again.
		showIntelPractice = PreferenceUtil.getBoolean("intel_practice_switch", false);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.lv_tab_content);

		setStatusBarColor(getResources().getColor(R.color.transparent));
        if (android.os.Build.VERSION.SDK_INT > 20) {
            // Lets content draw under the transparent status bar; the flags are OR'd onto the
            // current ones so existing visibility flags are kept.
            final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | uiOptions);
        }

		if (showIntelPractice) {
			mBinding.tabIntelPractice.setVisibility(View.VISIBLE);
		}

		CookieUtils.syncKeCookie();
		if (showIntelPractice) {
			for (int i = 0; i < fragmentsLab.length; i++) {
				// Each tab's tag and indicator are just its index as a string, "0", "1" and so on.
				final TabHost.TabSpec tabSpec = mTabHost.newTabSpec("" + i).setIndicator("" + i);
				mTabHost.addTab(tabSpec, fragmentsLab[i], null);
			}
		} else {
			for (int i = 0; i < fragments.length; i++) {
				final TabHost.TabSpec tabSpec = mTabHost.newTabSpec("" + i).setIndicator("" + i);
				mTabHost.addTab(tabSpec, fragments[i], null);
			}
		}

		initNoticeView();
		tryToUpgrade();
		AccountSyncUtils.createSyncAccount(this);
	}

	@Override
	protected void setListeners() {
		tabGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Only the discovery tab shows the notice and clears the light status-bar flag; every
		// other tab hides the notice and asks for dark status-bar icons.
		switch (checkedId) {
			case R.id.tab_intel_practice: {
				mTabHost.setCurrentTab(2);
				noticeView.hideNotice();
				// 状态栏
				mBinding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				if (android.os.Build.VERSION.SDK_INT > 20) {
					ViewUtils.setMiuiStatusBarDarkMode(this, true);
				}
				break;
			}
			case R.id.tab_main: {
				mTabHost.setCurrentTab(0);
				noticeView.checkNotice(myCoursePageData);
				// 状态栏
				mBinding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				if (android.os.Build.VERSION.SDK_INT > 20) {
					ViewUtils.setMiuiStatusBarDarkMode(this, false);
				}
				break;
			}
			case R.id.tab_mine: {
				if (showIntelPractice) {
					mTabHost.setCurrentTab(3);
				} else {
					mTabHost.setCurrentTab(2);
				}
				noticeView.hideNotice();
				// 状态栏
				mBinding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				if (android.os.Build.VERSION.SDK_INT > 20) {
					ViewUtils.setMiuiStatusBarDarkMode(this, true);
				}
				break;
			}
			case R.id.tab_my_course: {
				mTabHost.setCurrentTab(1);
				noticeView.hideNotice();
				// 状态栏
				mBinding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				if (android.os.Build.VERSION.SDK_INT > 20) {
					ViewUtils.setMiuiStatusBarDarkMode(this, true);
				}
				break;
			}
		}
	}

	public void setStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(color);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is cleared in onStop, so page events sent while the activity is stopped are
		// not delivered to it.
		NaiveRegister.setNaiveEventListener(eventListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		NaiveRegister.setNaiveEventListener(null);
	}

	private void runCheckResourceManager() {
		// When resources must be ready first, a non-cancelable dialog is shown by the start
		// callback and dismissed by the finish callback. The background check below runs in both
		// branches.
		if(ResourceManager.getInstance().shouldBlockUIForReadyResource()) {
			final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setTitle("正在更新资源");
			progressDialog.setCancelable(false);
			ResourceManager.getInstance().initOrUpdateResource(new ResourceHandleCallback() {
				@Override
				public void onRMHandlerStart(State state) {
					progressDialog.show();
				}

				@Override
				public void onRMHandlerFinish(State state) {
					progressDialog.dismiss();
				}
			});
		} else {
			LogUtils.d("no need block for resource");
		}

		ResourceManager.getInstance().checkResourceInBackground();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (shouldHide) {
			showCourseActionbar();
			shouldHide = true;
		}

		// The range check uses fragments.length (3), so values 0 to 2 pass, but only 0 and 1
		// switch tabs; 2 changes no tab and still triggers the course reload.
		if (intent.hasExtra(IntentConsts.MAIN_FRAGMENT_NUM)) {
			int intentNum = intent.getIntExtra(IntentConsts.MAIN_FRAGMENT_NUM, 0);
			if (intentNum < fragments.length && intentNum >= 0) {
				switch (intentNum) {
					case 0:
						setTabChecked(TAB_DISCOVERY);
						break;
					case 1:
						setTabChecked(TAB_MY_COURSE);
						break;
				}
				// getTab(1) can be null before that fragment exists, in which case the reload with
				// 2000 is skipped.
				if (mTabHost == null || mTabHost.getTab(1) == null) {
					return;
				}
				((MyCourseFragment) mTabHost.getTab(1)).loadMyCourseByTime(2000);
			}
		} else {
			setTabChecked(TAB_DISCOVERY);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A changed user triggers a fresh request. The same user only rechecks the cached notice,
		// and only when on the main tab at its first page.
		if (YDLoginManager.getInstance(this).isLogin()) {
			if (!YDUserManager.getInstance(this).getUserId().equals(mNoticeUserid)) {
				mNoticeUserid = YDUserManager.getInstance(this).getUserId();
				getMyCoursePageData();
			} else if (mNoticeUserid != null && tabGroup.getCheckedRadioButtonId() == R.id.tab_main && naiveFirstPage) {
				noticeView.checkNotice(myCoursePageData);
			}
		}
		if(android.os.Build.VERSION.SDK_INT > 15){
			boolean needRefresh = PreferenceUtil.getBoolean("need_refresh_rn", false);
			if (needRefresh) {
				// The flag is removed before the event is sent, so one request gives at most one
				// refresh.
				PreferenceUtil.remove("need_refresh_rn");
				NaiveFragment naiveFragment = (NaiveFragment) mTabHost.getTab(0);
				if (naiveFragment != null) {
					naiveFragment.sendPageRefreshEvent();
				}
			}

		}
		if (showIntelPractice) {
			if (mTabHost.getTab(2) instanceof CourseIntelFragment){
				((CourseIntelFragment) mTabHost.getTab(2)).reloadData();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Inside an embedded sub-page, back is handed to that fragment; on its first page, or on
		// any other tab, back goes through the double-press exit.
		Fragment currentFragment = mTabHost.getTab(mTabHost.getCurrentTab());
		if (currentFragment instanceof NaiveFragment && !naiveFirstPage) {
			((NaiveFragment) currentFragment).invokeDefaultOnBackPressed();
		} else {
			exitApplication();
		}
	}

	/**
	 * Holds the activity weakly so queued messages, such as a late CDN result, don't keep a
	 * finished activity alive; messages arriving after it is collected are dropped.
	 */
	private static class UiHandler extends Handler {
		private WeakReference<MainActivity> mActivity;

		private UiHandler(MainActivity activity) {
			mActivity = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SHOW_ACTIONBAR) {
				MainActivity activity = mActivity.get();
				if (activity != null) {
					activity.showCourseActionbar();
				}
			} else if (msg.what == MSG_HIDE_ACTIONBAR) {
				MainActivity activity = mActivity.get();
				if (activity != null) {
					activity.hideCourseActionbar();
				}
			} else if (msg.what == DETECT_CDN) {
				// 检测CDN的response。
				MainActivity activity = mActivity.get();
				if (activity != null) {
					// The unchecked cast relies on DETECT_CDN messages being built only in
					// detectCDN with the interceptor's result map.
					Map<String, String> map = (Map<String, String>) msg.obj;
					YDCommonLogManager.getInstance().logMap(activity, map);
				}
			}
		}
	}

	/**
	 * The notice and tab bar are toggled together; checkNotice decides from the cached data
	 * whether the notice actually appears.
	 */
	public void showCourseActionbar() {
		noticeView.checkNotice(myCoursePageData);
		tabGroup.setVisibility(View.VISIBLE);
		shouldHide = false;
	}

	public void hideCourseActionbar() {
		noticeView.hideNotice();
		tabGroup.setVisibility(View.GONE);
		shouldHide = true;
	}

	private boolean exitApplication() {
		boolean isExit = true;
		// For example, a tip shown at t=10000 followed by a press at t=11500 gives 1500, which is
		// not above 2000, so the activity finishes; a press at t=12500 shows the tip again.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			Toaster.showMsg(this, getResources().getString(R.string.exit_tip));
			mExitTime = System.currentTimeMillis();
			isExit = true;
		} else {
			finish();
			isExit = false;
		}
		return isExit;
	}

	public void setTabChecked(int tabIndex) {
		// check() fires onCheckedChanged, which on the main tab may show the notice; the hide
		// below then restores the hidden bar state.
		tabGroup.check(tabIndex);
		if (tabIndex == TAB_DISCOVERY && shouldHide) {
			hideCourseActionbar();
		}
	}

	/**
	 * Both callbacks set naiveFirstPage right away but leave the view changes to UiHandler
	 * messages, so those run on the handler's thread.
	 */
	private NaiveEventListener eventListener = new NaiveEventListener() {
		@Override
		public void showActionbar() {
			naiveFirstPage = true;
			if (mUiHandler != null) {
				mUiHandler.sendEmptyMessage(MSG_SHOW_ACTIONBAR);
			}
		}

		@Override
		public void hideActionbar() {
			naiveFirstPage = false;
			if (mUiHandler != null) {
				mUiHandler.sendEmptyMessage(MSG_HIDE_ACTIONBAR);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded only when the current tab is one of these three fragment types,
		// and it is forwarded before the superclass handles it.
		Fragment fragment = mTabHost.getTab(mTabHost.getCurrentTab());
		if (fragment instanceof NaiveFragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		} else if (fragment instanceof MineFragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		} else if (fragment instanceof CourseIntelFragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initNoticeView() {
		ShadowProperty sp = new ShadowProperty()
				.setShadowColor(0x7713D986)
				.setShadowRadius(YDDevice.dip2px(this, 5))
				.setShadowSide(4369);
		ShadowViewDrawable sd = new ShadowViewDrawable(sp, 0, 0f, 0f);
		noticeView.setBackgroundDrawable(sd);
		ViewCompat.setLayerType(noticeView, ViewCompat.LAYER_TYPE_SOFTWARE, null);
		// Selecting through the radio group lets onCheckedChanged do the tab switch and status-bar
		// update.
		noticeView.setOnMoreClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabGroup.check(R.id.tab_my_course);
			}
		});

	}

	private void getMyCoursePageData() {
		// Sends the login cookie header with the request. The notice is shown 800 ms after
		// success, and only if the user is still on the main tab at its first page; errors leave
		// myCoursePageData unchanged.
		VolleyManager.getInstance().doStringRequest(new BaseRequest() {
			@Override
			public String getURL() {
				return HttpConsts.MY_COURSE_LIST1;
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> map = YDUserManager.getInstance(MainActivity.this).getCookieHeader();
				return map;
			}
		}, new VolleyManager.Listener<String>() {
			@Override
			public void onSuccess(String result) {
				HttpResultFilter.checkHttpResult(MainActivity.this, result, new HttpResultFilter.OnHttpResultListener() {
					@Override
					public void onHttpSuccess(String data) {
						MyCoursePage myCoursePage = YJson.getObj(data, MyCoursePage.class);
						if (myCoursePage != null) {
							if (myCoursePage.getStartCourses() != null && myCoursePage.getStartCourses().size() > 0) {
								myCoursePageData = new MyCoursePage2();
								myCoursePageData.setData(myCoursePage.getStartCourses());
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (tabGroup.getCheckedRadioButtonId() == R.id.tab_main && naiveFirstPage) {
											noticeView.checkNotice(myCoursePageData);
										}
									}
								}, 800);
							}
						}
					}

					@Override
					public void onHttpError(int errorCode, String errorMsg) {
					}
				});
			}

			@Override
			public void onError(VolleyError volleyError) {
				volleyError.printStackTrace();
			}
		});
	}

	//尝试在进入首页时进行升级
	private void tryToUpgrade() {
		// Runs only on Wi-Fi. The timestamp is saved as soon as the check starts, whatever its
		// result, so a failed check still waits a full interval.
		if (needUpgrade() && YDDevice.isWifiConnected(this)) {
			CheckUpdator.getInstance().checkUpdate(this, new HttpResultFilter.OnHttpResultListener() {
				@Override
				public void onHttpError(int errorCode, String errorMsg) {
				}

				@Override
				public void onHttpSuccess(String data) {
					AppInfo appInfo = YJson.getObj(data, AppInfo.class);
					if (appInfo != null && appInfo.newVersion) {
						// The full response is parsed for the update only when it reports a new
						// version.
						CheckUpdator.getInstance().parseUpdateResponse(MainActivity.this, data);
					}
				}
			});
			PreferenceUtil.putLong("index_update", System.currentTimeMillis());
		}
	}

	/**
	 * The first call ever only records the current time and returns false, so no check happens on
	 * that launch. After that it returns true once more than Consts.INDEX_CHECK_INTERVAL ms have
	 * passed since the last recorded check.
	 */
	private boolean needUpgrade() {
		long lastCheckTime = PreferenceUtil.getLong("index_update", 0);
		if (lastCheckTime == 0) {
			PreferenceUtil.putLong("index_update", System.currentTimeMillis());
			return false;
		}
		long current = System.currentTimeMillis();
		return current - lastCheckTime > Consts.INDEX_CHECK_INTERVAL;
	}

	private void detectCDN() {
		if (mUiHandler != null) {
			// The runnable runs on UiHandler's thread after DETECT_CDN_DELAY. It builds a copy of
			// the shared React Native OkHttp client with an extra interceptor and probes two URLs.
			mUiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Interceptor interceptor = new DetectCDNInterceptor(new DetectCDNInterceptor.OnCDNResourceDetectListener() {
						@Override
						public void onResult(Map<String, String> resultMap) {
							//send msg to ui handler
							android.os.Message msg = android.os.Message.obtain();
							msg.what = DETECT_CDN;
							msg.obj = resultMap;
							mUiHandler.sendMessage(msg);
						}
					});
					OkHttpClient client = OkHttpClientProvider.getOkHttpClient().newBuilder()
						.addInterceptor(interceptor).build();

					detectCDN(client, HttpConsts.DETECT_STREAM);
					detectCDN(client, HttpConsts.DETECT_YDSTATIC);
				}
			}, DETECT_CDN_DELAY);
		}

	}

	private void detectCDN(OkHttpClient client, String url) {
		// Both probes share this request shape; only the URL differs between calls.
		Request request = new Request.Builder()
			.addHeader("Referer", "http://live.example")
			.url(url)
			.build();
		// Neither callback handles the result; onResponse only closes the body. Results are
		// reported only through the interceptor's listener.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				response.body().close();
			}
		});
	}

}
