/*
 * Turns a JSON string whose "type" names a course, web page, course message or update push into
 * the matching PushMessage subclass. create picks the class, and instance builds it by reflection
 * and hands it the whole JSON object through setData; callers then call doPush. The shared
 * notifyMsg builds a notification whose tap opens the target screen on top of the main screen.
 */
package com.youdao.course.push.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.youdao.course.R;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.push.models.PushCourse;
import com.youdao.course.push.models.PushCourseMessage;
import com.youdao.course.push.models.PushInfo;
import com.youdao.course.push.models.PushWebPage;

import java.util.Random;

import org.json.JSONObject;

/**
 * 推送消息创建工厂
 */

public class PushMessageFactory {
	
	public static abstract class PushMessage {

		/**
		 * Picked once per instance, from 0 to Integer.MAX_VALUE - 1. Subclasses use it as the
		 * notification id and the request code, so separate pushes usually get separate
		 * notifications.
		 */
		public final int pushNotifyId = new Random().nextInt(Integer.MAX_VALUE);
		
		public abstract void setData(JSONObject msgContent);
		public abstract void doPush(Context ctx);

		protected void notifyMsg(Context ctx, Intent intent, int requestCode,
				String contentTitle, String content, int msgId) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
			// The main screen is put under the target, so backing out of the opened screen lands
			// there instead of leaving the app.
			stackBuilder.addNextIntent(new Intent(ctx, MainActivity.class));
			stackBuilder.addNextIntent(intent);
			// FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the same
			// request code, so a reused code still opens the latest target.
			PendingIntent pi = stackBuilder.getPendingIntent(requestCode,
					PendingIntent.FLAG_UPDATE_CURRENT);
			
			NotificationCompat.Builder builder2 = new NotificationCompat.Builder(ctx);

			builder2.setContentIntent(pi)
				.setContentTitle(contentTitle)
				.setContentText(content)
					//增加震动
				.setDefaults(Notification.DEFAULT_VIBRATE)
				.setAutoCancel(true)
				.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher));

			// Lollipop and later get the white small-icon variant.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder2.setSmallIcon(R.drawable.logo_push_small_white);
			} else {
				builder2.setSmallIcon(R.drawable.logo_push_small);
			}
						
			NotificationManager notifManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting with an id that is already shown replaces that notification.
			notifManager.notify(msgId, builder2.build());
		}

	}
	
	/**
	 * Three type strings share PushCourse. An empty or unrecognised type throws
	 * IllegalArgumentException, and invalid JSON throws JSONException, so callers must catch both.
	 */
	public static PushMessage create(String value) throws Exception {
		PushMessage msg = null;

        JSONObject valueObject = new JSONObject(value);
        String type = valueObject.optString("type");

        switch (type) {
			case "purchaseCourse":
			case "startCourse":
			case "courseRecommend":
				msg = instance(PushCourse.class, valueObject);
				break;
			case "activityRecommend":
				msg = instance(PushWebPage.class, valueObject);
				break;
			case "courseMessage":
				msg = instance(PushCourseMessage.class, valueObject);
				break;
			case "push_update":
				msg = instance(PushInfo.class, valueObject);
				break;
			default:break;
		}
		if (TextUtils.isEmpty(type) || msg == null) {
			throw new IllegalArgumentException();
		}
		return msg;
	}

	public static PushMessage instance(Class<? extends PushMessage> clazz, JSONObject msg) throws Exception {
		// newInstance needs an accessible no-argument constructor, and its failures propagate to
		// create's caller. setData runs before the object is returned, so doPush sees populated
		// fields.
		PushMessage instance = clazz.newInstance();
		instance.setData(msg);
		return instance;
	}

}
