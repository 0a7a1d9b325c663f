/*
 * Opens the main screen on the Mine tab, sets up the customer-service library as the splash would,
 * signs a user in and taps the online service row. Building the started ServiceMessageActivity
 * should show the title "在线客服" and a first content view that ends with the user id. tearDown
 * clears both YDUserManager and UserInfo so the signed-in user does not carry over into other
 * tests.
 */
package com.youdao.course.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ServiceMessageActivity;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.model.UserInfo;
import com.youdao.ydaccount.login.YDUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The "Mine" tab's online service row opens the customer-service chat for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private Intent clickOnlineService(MainActivity main) {
        main.findViewById(R.id.mine_view_online_contact).performClick();
        // Returns the intent the click started, or null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        YDUserManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        UserInfo.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void theServiceRowOpensTheChatWithTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(R.id.tab_mine);
        // Idling lets the tab switch finish, so the Mine tab's service row exists before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        // The splash sets the service up at start.
        ((CourseApplication) main.getApplication()).initQiyu();
        // The second argument, "u7", is the user id that the chat screen is expected to show.
        YDUserManager.getInstance(main).update("li", "u7", "pc", "sess", "login", "urs", null);
        // The profile carries the same id along with a nickname and mobile, and the shown text
        // must end with the id.
        UserInfo.getInstance(main).update("{\"id\":\"u7\",\"nickname\":\"小李\",\"mobile\":\"13800000000\"}");
        Intent chat = clickOnlineService(main);
        assertEquals(ServiceMessageActivity.class.getName(), chat.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ServiceMessageActivity.class, chat).setup().get();
        assertEquals("在线客服", screen.getTitle().toString());
        String shown = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.endsWith("用户：u7"));
    }
}
