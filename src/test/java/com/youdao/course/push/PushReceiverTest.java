/*
 * Feeds push payloads straight to PushManager, after a registration for the app's domain, and
 * checks the notifications through the NotificationManager shadow. push() asserts that the payload
 * was accepted and idles the main looper, so the notification work posted there runs before the
 * checks.
 */
package com.youdao.course.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.youdao.course.activity.MainActivity;
import com.youdao.course.activity.setting.MessageCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message reaches the manifest's receiver and becomes a notification that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app's domain is registered with the push service, as after a signed registration.
        PushManager.getPushManager(app).register(app, PushManager.getDomain(), "sig", "nonce", "0", null);
    }

    private void push(String payload) {
        assertTrue(PushManager.getPushManager(app).feedMessage(app, PushManager.getDomain(), payload));
        // Without idling, work posted to the main thread would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCourseMessageIsNotifiedAndOpensTheMessageCentre() throws Exception {
        // The payload has three levels of JSON: this escaped value string sits inside content, and
        // content is itself quoted as the message's content string; the percent-encoded title is
        // expected to show as the text asserted below.
        String value = "{\\\"type\\\":\\\"courseMessage\\\",\\\"msgTitle\\\":\\\"%E6%98%8E%E5%A4%A9%E4%B8%8A%E8%AF%BE\\\"}";
        String content = "{\"value\":{\"type\":\"offlineMsg\",\"value\":\"" + value + "\"}}";
        push("[{\"msgId\":\"1\",\"type\":1,\"message\":{\"content\":" + org.json.JSONObject.quote(content) + "}}]");

        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("明天上课", shadowOf(notification).getContentText().toString());
        // The content intent holds a back stack: the main screen first, then the message centre on
        // top.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(MessageCenterActivity.class.getName(), opened[1].getComponent().getClassName());

        // A payload that is not a JSON array is dropped.
        push("{\"msgId\":\"2\"}");
        // feedMessage still returns true for the dropped payload, because push asserts it, but no
        // second notification appears.
        assertEquals(1, shadowOf(notifications).size());
    }
}
