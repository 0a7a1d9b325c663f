/*
 * Static helpers that open the app's screens by building an explicit Intent, adding extras, and
 * starting it. Each call either starts the screen plainly from a Context or starts it for a result
 * from an Activity or support Fragment. Extras are stored under IntentConsts keys or literal
 * strings, so any key changed here must also change where the target screen reads it. No state is
 * shared, and several overloads pass work to a sibling: the course-detail intent builder, the
 * order-express bundle, the live-room overloads and the older playlist into the player. Live rooms
 * open through YDLiveManager instead of an Intent, and customer service opens through the Unicorn
 * SDK.
 */
package com.youdao.course.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.youdao.course.activity.ClipImageActivity;
import com.youdao.course.activity.ExtendedLiveActivity;
import com.youdao.course.activity.GuideActivity;
import com.youdao.course.activity.InfoCollectActivity;
import com.youdao.course.activity.LicenseActivity;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.activity.PlayListActivity;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.activity.comment.CommentPublishActivity;
import com.youdao.course.activity.comment.CommentShowActivity;
import com.youdao.course.activity.course.CourseCardsListActivity;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.course.activity.course.CourseListActivity;
import com.youdao.course.activity.course.CourseTeacherActivity;
import com.youdao.course.activity.download.DownloadCenterActivity;
import com.youdao.course.activity.login.LoginActivity;
import com.youdao.course.activity.login.LoginNetEaseActivity;
import com.youdao.course.activity.order.OrderActivity;
import com.youdao.course.activity.order.OrderDetailActivity;
import com.youdao.course.activity.order.OrderExpressActivity;
import com.youdao.course.activity.order.OrderRefundActivity;
import com.youdao.course.activity.payment.CouponUseActivity;
import com.youdao.course.activity.payment.PaymentActivity;
import com.youdao.course.activity.player.PlayerActivity;
import com.youdao.course.activity.setting.AboutActivity;
import com.youdao.course.activity.setting.AccountActivity;
import com.youdao.course.activity.setting.AccountChangeActivity;
import com.youdao.course.activity.setting.AddressActivity;
import com.youdao.course.activity.setting.AddressManagerActivity;
import com.youdao.course.activity.setting.CouponVoucherActivity;
import com.youdao.course.activity.setting.FeedBackActivity;
import com.youdao.course.activity.setting.KeyCourseActivity;
import com.youdao.course.activity.setting.LabActivity;
import com.youdao.course.activity.setting.MessageCenterActivity;
import com.youdao.course.activity.setting.NPSActivity;
import com.youdao.course.activity.setting.OtherContactsActivity;
import com.youdao.course.activity.setting.PhoneActivity;
import com.youdao.course.activity.setting.SelectRegionActivity;
import com.youdao.course.activity.setting.SettingActivity;
import com.youdao.course.activity.setting.StorageLocationActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.constant.LoginConsts;
import com.youdao.course.model.UserInfo;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.course.model.payment.CouponCodeModel;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydliveplayer.manager.YDLiveManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import com.youdao.course.model.course.ScheduleInfo;
import com.youdao.course.model.course.LessonInfo;

/**
 * Holds no fields, and every method builds a fresh Intent on each call, so the methods can be
 * called in any order and from any thread that may start activities.
 */
public class IntentManager {

	/**
	 * Plain starters set no FLAG_ACTIVITY_NEW_TASK. Starting an activity from a non-Activity
	 * Context without that flag is rejected by Android, so callers should pass an Activity.
	 */
	public static void startGuideActivity(Context context) {
		Intent intent = new Intent(context, GuideActivity.class);
		context.startActivity(intent);
	}

	public static void startLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The result comes back to the fragment's own onActivityResult with requestCode. The fragment
	 * must be attached, because getActivity() supplies the Intent's package context.
	 */
	public static void startLoginActivityForResult(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * The result is delivered to activity.onActivityResult, matched by requestCode.
	 */
	public static void startLoginActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 网易账号登陆
	 *
	 * @param activity    Activity
	 * @param requestCode int
	 */
	public static void startLoginNetEaseActivityForResult(Activity activity, int requestCode) {
		// Same result contract as the login starters above: the caller matches requestCode in
		// onActivityResult.
		Intent intent = new Intent(activity, LoginNetEaseActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	public static void startInfoCollectActivity(Context context, int from) {
		// The literal key "info_collect_from" must match the name the collect screen reads, since
		// no shared constant ties the two together.
		Intent intent = new Intent(context, InfoCollectActivity.class);
		intent.putExtra("info_collect_from", from);
		context.startActivity(intent);
	}

	public static void startSubmitPaymentActivity(Context context, String id, String type) {
		// This PaymentActivity is the imported one from the payment package, not the fully
		// qualified activity.PaymentActivity used further down. The id and type go under the
		// payment item keys.
		Intent intent = new Intent();
		intent.setClass(context, PaymentActivity.class);
		intent.putExtra(IntentConsts.PAYMENT_ITEM_ID, id);
		intent.putExtra(IntentConsts.PAYMENT_ITEM_TYPE, type);
		context.startActivity(intent);
	}

	/**
	 * The course sign-up screen of the older course detail page, for one course by its number.
	 */
	public static void startPaymentActivityForResult(Activity activity, int courseId, int requestCode) {
		// The name is fully qualified because the simple name PaymentActivity is already bound by
		// the import. courseId is stored as an int, so the receiver must read it with getIntExtra.
		Intent intent = new Intent(activity, com.youdao.course.activity.PaymentActivity.class);
		intent.putExtra(IntentConsts.COURSE_ID, courseId);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The coupon-code screen of the older sign-up page; it returns the code and its discount.
	 */
	public static void startCouponCodeActivityForResult(Activity activity, int requestCode, int courseId, String couponCode) {
		Intent intent = new Intent(activity, com.youdao.course.activity.CouponUseActivity.class);
		intent.putExtra(IntentConsts.COURSE_ID, courseId);
		// With a null couponCode the COUPON_CODE extra is not added at all, so the receiver finds
		// the key absent rather than present with a null value.
		if (couponCode != null) {
			intent.putExtra(IntentConsts.COUPON_CODE, couponCode);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startCourseTeacherActivity(Context context, TeacherInfo teacherInfo) {
		Intent intent = new Intent(context, CourseTeacherActivity.class);
		// putExtra only compiles for TeacherInfo through its Serializable or Parcelable overload,
		// so the object travels as a serialized copy, not as the caller's instance.
		intent.putExtra(IntentConsts.TEACHER_INFO, teacherInfo);
		context.startActivity(intent);
	}

	public static void startSubmitPaymentActivityForResult(Activity activity, String id, String type, int requestCode) {
		// Writes the same two extras as startSubmitPaymentActivity. The only difference is that
		// the result returns to activity under requestCode.
		Intent intent = new Intent();
		intent.setClass(activity, PaymentActivity.class);
		intent.putExtra(IntentConsts.PAYMENT_ITEM_ID, id);
		intent.putExtra(IntentConsts.PAYMENT_ITEM_TYPE, type);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 优惠券列表页面
	 *
	 * @param activity    Activity
	 * @param couponList  ArrayList<CouponModel>
	 * @param id          String
	 * @param type        String
	 * @param lastCode    CouponCodeModel
	 * @param lastVoucher CouponModel
	 * @param requestCode int
	 */
	public static void startCouponUseActivityForRessult(Activity activity, ArrayList<CouponModel> couponList,
														String id, String type, CouponCodeModel lastCode,
														CouponModel lastVoucher, int requestCode) {
		// couponList goes in through the Serializable overload of putExtra, since ArrayList is
		// Serializable. lastCode and lastVoucher are always put, even when null, so those keys are
		// present with null values, unlike the coupon-code starter above.
		Intent intent = new Intent(activity, CouponUseActivity.class);
		intent.putExtra(IntentConsts.COUPON_LIST, couponList);
		intent.putExtra(IntentConsts.COUPON_ITEM_ID, id);
		intent.putExtra(IntentConsts.COUPON_ITEM_TYPE, type);
		intent.putExtra(IntentConsts.COUPON_CODE_MODEL, lastCode);
		intent.putExtra(IntentConsts.COUPON_VOUCHER_MODEL, lastVoucher);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startLiveActivity(Context context, String albumId, String scheduleId,
										 String courseTitle, long startTime) {
		// Delegates to YDLiveManager with ExtendedLiveActivity as the room screen class. The live
		// id is passed as null, and startTime is forwarded as the position to begin at.
		YDLiveManager.startLiveRoom(context, albumId, scheduleId, null, startTime, ExtendedLiveActivity.class);
	}

	public static void startLiveActivity(Context context, String albumId, ScheduleInfo2 info) {
		// Takes both the schedule id and the live id from info. This startLiveRoom overload takes
		// no start time.
		YDLiveManager.startLiveRoom(context, albumId, info.getId(), info.getLiveId(),
				ExtendedLiveActivity.class);
	}

	public static void startLiveActivity(Context context, String albumId, String scheduleId,
										 String courseTitle) {
		// Defaults the start time to 0 and delegates to the five-argument overload.
		startLiveActivity(context, albumId, scheduleId, courseTitle, 0);
	}

	public static void startLiveActivity(Context context, String albumId, String scheduleId, long seek,
										 String courseTitle) {
		// Reorders the arguments so that seek becomes startTime. For example,
		// startLiveActivity(ctx, "a", "s", 30000L, "t") ends in startLiveRoom(ctx, "a", "s", null,
		// 30000L, ExtendedLiveActivity.class). The long sits in a different position from the
		// other overload, so the two signatures stay distinct.
		startLiveActivity(context, albumId, scheduleId, courseTitle, seek);
	}

	/**
	 * The older lesson tables (LessonInfo era) open the older live room, which checks access and
	 * plays the lesson itself.
	 */
	public static void startLiveActivity(Context context, String courseId, String lessonId, LessonInfo lesson,
										 String courseTitle) {
		// Uses the fully qualified LiveActivity and passes the course id, lesson id and title as
		// String extras under the LIVE_ keys.
		Intent intent = new Intent(context, com.youdao.course.activity.LiveActivity.class);
		intent.putExtra(IntentConsts.LIVE_COURSE_ID, courseId);
		intent.putExtra(IntentConsts.LIVE_LESSON_ID, lessonId);
		intent.putExtra(IntentConsts.LIVE_COURSE_TITLE, courseTitle);
		context.startActivity(intent);
	}

	/**
	 * The older recorded-lesson tables: plays the lesson at index of the section in the simple
	 * player.
	 */
	public static void startPlayListActivity(Context context, List<TeacherInfo> teacherInfos, ScheduleInfo scheduleInfo,
											 int index, String courseTitle) {
		// Picks the index-th item of scheduleInfo.getSubList() and takes its lesson, so index must
		// be a valid position in that list. The lesson's video URL, title, course id and lesson id
		// then go to the five-argument startPlayerActivity.
		LessonInfo lesson = scheduleInfo.getSubList().get(index).getLesson();
		startPlayerActivity(context, lesson.getVideoUrl(), lesson.getLessonTitle(), lesson.getCourseId(),
				lesson.getLessonId());
	}

	public static void StartLiveActivityForResult(Activity activity, String albumId, ScheduleInfo2 info,
												  int requestCode) {
		// Opens the room exactly as the Context overload that takes a ScheduleInfo2 does, through
		// YDLiveManager.
		YDLiveManager.startLiveRoom(activity, albumId, info.getId(), info.getLiveId(),
				ExtendedLiveActivity.class);
	}

	public static void startAboutActivity(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	public static void startStorageLocationActivity(Context context) {
		Intent intent = new Intent(context, StorageLocationActivity.class);
		context.startActivity(intent);
	}

	public static void startCourseListActivity(Context context, String id, int index) {
		// "category_id" and "page_id" are literal keys; index is stored as an int under "page_id".
		Intent intent = new Intent(context, CourseListActivity.class);
		intent.putExtra("category_id", id);
		intent.putExtra("page_id", index);
		context.startActivity(intent);
	}

	public static Intent startCourseDetailActivityIntent(Context context, String id) {
		// Builds the Intent without starting it, so callers can add more extras first, as the
		// key_from overload does. Both plain detail starters use it. The two for-result overloads
		// write "course_id" themselves and must be kept in step with this key.
		Intent intent = new Intent(context, CourseDetailActivity2.class);
		intent.putExtra("course_id", id);
		return intent;
	}

	public static void startCourseDetailActivity(Context context, String id) {
		Intent intent = startCourseDetailActivityIntent(context, id);
		context.startActivity(intent);
	}

	public static void startCourseDetailActivity(Context context, String id, String from) {
		Intent intent = startCourseDetailActivityIntent(context, id);
		// Adds a source tag under "key_from" on top of the shared "course_id" extra.
		intent.putExtra("key_from", from);
		context.startActivity(intent);
	}

	public static void startCourseDetailActivityForResult(Activity activity, String id, int requestCode) {
		// Same "course_id" extra as the builder. The result returns to activity under requestCode.
		Intent intent = new Intent(activity, CourseDetailActivity2.class);
		intent.putExtra("course_id", id);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startCourseDetailActivityForResult(Fragment fragment, String id, int requestCode) {
		// Fragment variant: the result goes to the fragment, and getActivity() must be non-null.
		Intent intent = new Intent(fragment.getActivity(), CourseDetailActivity2.class);
		intent.putExtra("course_id", id);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startPlayListActivity(Context context, ArrayList<ScheduleInfo2> scheduleInfos, int index, String title, String courseId) {
		// scheduleInfos travels through the Serializable overload. The start index goes under
		// COURSE_START_INDEX, while title and course id use literal keys shared with the
		// for-result variant below.
		Intent intent = new Intent();
		intent.setClass(context, PlayListActivity.class);
		intent.putExtra("playlist_schedule_list", scheduleInfos);
		intent.putExtra(IntentConsts.COURSE_START_INDEX, index);
		intent.putExtra("play_list_course_title", title);
		intent.putExtra("play_list_course_id", courseId);
		context.startActivity(intent);
	}

	public static void startPlayListActivityForResult(Activity activity, int requestCode,
													  ArrayList<ScheduleInfo2> scheduleInfos, int index, String title, String courseId) {
		// Writes exactly the same four extras as startPlayListActivity, so both open the playlist
		// identically; only the launch call differs.
		Intent intent = new Intent();
		intent.setClass(activity, PlayListActivity.class);
		intent.putExtra("playlist_schedule_list", scheduleInfos);
		intent.putExtra(IntentConsts.COURSE_START_INDEX, index);
		intent.putExtra("play_list_course_title", title);
		intent.putExtra("play_list_course_id", courseId);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startAccountActivity(Context context) {
		Intent intent = new Intent(context, AccountActivity.class);
		context.startActivity(intent);
	}

	public static void startAccountActivityForResult(Fragment fragment, int requestCode) {
		// The result returns to the fragment's onActivityResult.
		Intent intent = new Intent(fragment.getActivity(), AccountActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startBindPhoneActivityForResult(Fragment fragment, String number, int requestCode) {
		// The current number goes under "phone_mobile_number". A null number is stored as a null
		// value under that key.
		Intent intent = new Intent(fragment.getActivity(), PhoneActivity.class);
		intent.putExtra("phone_mobile_number", number);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startBindPhoneActivityForResult(Activity activity, String number, int requestCode) {
		// Activity variant of the phone binding starter with the same extra.
		Intent intent = new Intent(activity, PhoneActivity.class);
		intent.putExtra("phone_mobile_number", number);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startAddressManagerActivity(Context context, int from) {
		// from is stored as an int under CALL_ADDRESS_MANAGER_FROM so the manager can tell which
		// screen opened it.
		Intent intent = new Intent(context, AddressManagerActivity.class);
		intent.putExtra(IntentConsts.CALL_ADDRESS_MANAGER_FROM, from);
		context.startActivity(intent);
	}

	public static void startOrderActivity(Context context) {
		Intent intent = new Intent(context, OrderActivity.class);
		context.startActivity(intent);
	}

	public static void startOrderDetailActivity(Context context, Bundle bundle) {
		// A null bundle starts the screen with no extras. Otherwise putExtras copies every mapping
		// of the bundle into the Intent.
		Intent intent = new Intent(context, OrderDetailActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void startOrderDetailActivityForResult(Activity activity, Bundle bundle, int requestCode) {
		// Same bundle handling as startOrderDetailActivity, with the result returned under
		// requestCode.
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startOrderExpressActivity(Context context, Bundle bundle) {
		// Also reached from the String overload below, which always supplies a bundle.
		Intent intent = new Intent(context, OrderExpressActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void startOrderExpressActivity(Context context, String expressId) {
		// Wraps expressId under "bundle_key_order_express" and delegates, so both express starters
		// reach OrderExpressActivity through the same code.
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_order_express", expressId);
		startOrderExpressActivity(context, bundle);
	}

	public static void startAddressManagerActivityForResult(Activity activity, int from, int requestCode,
															Bundle bundle) {
		// The bundle is copied first and from is put afterwards. If the bundle also holds
		// CALL_ADDRESS_MANAGER_FROM, from overwrites it. For example, bundle value 1 and from 2
		// leave 2 in the Intent.
		Intent intent = new Intent(activity, AddressManagerActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra(IntentConsts.CALL_ADDRESS_MANAGER_FROM, from);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startAddressActivityForResult(Activity activity, int requestCode, boolean hasAddress,
													 Bundle bundle) {
		Intent intent = new Intent(activity, AddressActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Written after the bundle copy, so hasAddress wins over any "com.course.address.has"
		// entry the bundle may carry.
		intent.putExtra("com.course.address.has", hasAddress);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startSelectRegionActivityForResult(Activity activity, int requestCode) {
		// Starts with no extras; the chosen region comes back in the result Intent under
		// requestCode.
		Intent intent = new Intent(activity, SelectRegionActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startSettingActivity(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	public static void startOtherContractsActivity(Context context) {
		Intent intent = new Intent(context, OtherContactsActivity.class);
		context.startActivity(intent);
	}

	public static void startFeedBackActivity(Context context) {
		Intent intent = new Intent(context, FeedBackActivity.class);
		context.startActivity(intent);
	}

	public static void startNPSActivity(Context context) {
		Intent intent = new Intent(context, NPSActivity.class);
		context.startActivity(intent);
	}

	public static void startWebviewActivity(Context context, String url) {
		// Puts only the URL, so the web screen gets its default values when reading title and the
		// share flag.
		Intent intent = new Intent();
		intent.setClass(context, WebviewActivity.class);
		intent.putExtra(IntentConsts.WEB_URL, url);
		context.startActivity(intent);
	}

	public static void startWebviewActivity(Context context, String url, String title, boolean isShowShare) {
		// Adds a title and a share-button flag alongside the URL.
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra(IntentConsts.WEB_URL, url);
		intent.putExtra(IntentConsts.WEB_TITLE, title);
		intent.putExtra(IntentConsts.WEB_IS_SHOW_SHARE, isShowShare);
		context.startActivity(intent);
	}

	public static void startWebviewActivityForResult(Activity activity, String url, int requestCode) {
		// URL-only variant whose result returns under requestCode.
		Intent intent = new Intent();
		intent.setClass(activity, WebviewActivity.class);
		intent.putExtra(IntentConsts.WEB_URL, url);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startMsgCentreActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MessageCenterActivity.class);
		context.startActivity(intent);
	}

	public static void startLicenseActivity(Context context) {
		Intent intent = new Intent(context, LicenseActivity.class);
		context.startActivity(intent);
	}

	public static void startDownloadCenterActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, DownloadCenterActivity.class);
		context.startActivity(intent);
	}

	public static void startKeyCourseActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, KeyCourseActivity.class);
		context.startActivity(intent);
	}

	public static void startPlayerActivity(Context context, String src, String title) {
		// Minimal player launch with only a stream URL and a title.
		Intent intent = new Intent();
		intent.setClass(context, PlayerActivity.class);
		intent.putExtra("player_url", src);
		intent.putExtra("player_title", title);
		context.startActivity(intent);
	}

	public static void startPlayerActivity(Context context, String src, String title, String albumId,
										   String scheduleId) {
		// albumId and scheduleId are stored under the "player_course_id" and "player_lesson_id"
		// keys. The older playlist starter passes a lesson's course and lesson ids into these
		// parameters.
		Intent intent = new Intent();
		intent.setClass(context, PlayerActivity.class);
		intent.putExtra("player_url", src);
		intent.putExtra("player_title", title);
		intent.putExtra("player_course_id", albumId);
		intent.putExtra("player_lesson_id", scheduleId);
		context.startActivity(intent);
	}

	public static void startMainActivityToFragment(Context context, int page) {
		// page is stored under MAIN_FRAGMENT_NUM so MainActivity can choose which of its fragments
		// to show.
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.putExtra(IntentConsts.MAIN_FRAGMENT_NUM, page);
		context.startActivity(intent);
	}

	public static void startQiYuClient(Context context) {
		// When the SDK service is unavailable, the method returns without doing anything.
		if (Unicorn.isServiceAvailable()) {//七鱼SDK可用

			String title = "在线客服";
			String url = "";
			String sourceTitle = "";
			// The consult source and the window title are fixed values, the same for every caller.
			ConsultSource source = new ConsultSource(url, sourceTitle, "");

			// 初始化七鱼
			if (YDLoginManager.getInstance(context).isLogin()) {//已经登陆
				// Only a logged-in user gets identity details and SDK setup. Otherwise the service
				// screen opens with whatever state the SDK already holds.
				YSFUserInfo userInfo = new YSFUserInfo();
				UserInfo ydUserInfo = UserInfo.getInstance(context);
				userInfo.userId = ydUserInfo.getId();
				// data is a hand-built JSON array of key/value entries. JSONObject.quote wraps
				// each value in quotes and escapes it, so a nickname such as Ann "A" becomes "Ann
				// \"A\"" and keeps the array valid. The email entry has no value and is marked
				// hidden.
				userInfo.data = "[{\"key\":\"real_name\",\"value\":" + JSONObject.quote(ydUserInfo.getNickname()) + "},"
						+ "{\"key\":\"mobile_phone\",\"value\":" + JSONObject.quote(ydUserInfo.getMobile()) + "},"
						+ "{\"key\":\"email\",\"hidden\":true}]";
				Unicorn.setUserInfo(userInfo);

				// The options carry fresh notification and power-saving configs, plus a UI
				// customization whose right-side avatar is the user's avatar URL at the
				// LoginConsts size.
				YSFOptions options = new YSFOptions();
				options.statusBarNotificationConfig = new StatusBarNotificationConfig();
				options.savePowerConfig = new SavePowerConfig();
				options.uiCustomization = new UICustomization();
				options.uiCustomization.rightAvatar = ydUserInfo.getAvatar(
						LoginConsts.AVATAR_WIDTH, LoginConsts.AVATAR_HEIGHT);
				// Universal Image Loader keeps its first configuration if init is called again on
				// an already initialized instance, so repeat calls here do not replace an earlier
				// setup.
				ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
				ImageLoader.getInstance().init(config);
				// Runs on every logged-in call, after the user info and options above have been
				// built, with a UILImageLoader passed to the SDK for image loading.
				Unicorn.init(context, "YOUR_QIYU_APP_KEY", options, new UILImageLoader());
			}
			// Reached both by logged-in and anonymous users whenever the service is available.
			Unicorn.openServiceActivity(context, title, source);
		}
	}

	public static void startLabActivity(Context context) {
		Intent intent = new Intent(context, LabActivity.class);
		context.startActivity(intent);
	}

	public static void startCommentShowActivity(Context context, String topicId, String topicName, String liveStatus) {
		// The literal keys "topicId", "topicName" and "commentCourseStatus" must match what the
		// comment screen reads; liveStatus is the value stored under the last of them.
		Intent intent = new Intent(context, CommentShowActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("topicName", topicName);
		intent.putExtra("commentCourseStatus", liveStatus);
		context.startActivity(intent);
	}

	public static void startCommentPublishActivityForResult(Context context, String topicId, int requestCode) {
		// context must really be an Activity, because it is cast for startActivityForResult; any
		// other Context throws ClassCastException. The result returns to that activity.
		Intent intent = new Intent(context, CommentPublishActivity.class);
		intent.putExtra("topicId", topicId);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void startOrderRefundActivity(Context context, OrderInfoModel order) {
		Intent intent = new Intent(context, OrderRefundActivity.class);
		// The order object travels through its Serializable or Parcelable putExtra overload under
		// "refundOrderInfo".
		intent.putExtra("refundOrderInfo", order);
		context.startActivity(intent);
	}

	public static void startClipImageActivity(Context context, Uri data, int requestCode) {
		// A null Uri returns early, so no screen opens and the caller never gets a result for
		// requestCode.
		if (data == null)
			return;
		Intent mIntent = new Intent();
		mIntent.setClass(context, ClipImageActivity.class);
		// The image Uri is set as the Intent's data rather than as an extra, so the clip screen
		// reads it through getData. context must be an Activity because of the cast below.
		mIntent.setData(data);
		((Activity) context).startActivityForResult(mIntent, requestCode);
	}

	public static void startAccountChangeActivityForResult(Activity activity, int requestCode) {
		// No extras are sent; the changed account comes back through the result under requestCode.
		Intent intent = new Intent(activity, AccountChangeActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startCouponVoucherActivity(Context context) {
		// Opens the coupon and voucher list with no extras.
		Intent intent = new Intent(context, CouponVoucherActivity.class);
		context.startActivity(intent);
	}

	public static void startCourseCardsListActivity(Context context, ArrayList<String> courseIds) {
		// The list of ids goes under "course_id", the same key the detail screen uses for a single
		// String id. The cards screen must therefore read it as a list, not as a String.
		Intent intent = new Intent(context, CourseCardsListActivity.class);
		intent.putExtra("course_id", courseIds);
		context.startActivity(intent);
	}
}
