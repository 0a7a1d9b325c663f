/*
 * Signs a user in through YDUserManager, opens a React page with YDNaiveRouterTest's helpers, and
 * asks YDUserStatus for the login state and the user id. The callback stores its first argument,
 * so answers keeps call order: login state first, then the id. Reading the answers right after the
 * calls expects both callbacks to run before the methods return.
 */
package com.youdao.coursenaive.modules;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Callback;
import com.youdao.ydaccount.login.YDUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YDUserStatusTest {

    @Test
    public void pageAsksForTheSignedInUser() {
        // The second argument, u42, is the value getUserID must report.
        YDUserManager.getInstance(RuntimeEnvironment.getApplication())
                .update("学生", "u42", "pc", "sess", "login", "mail", null);
        YDUserStatus status = YDNaiveRouterTest.reactContext(YDNaiveRouterTest.openPage())
                .getNativeModule(YDUserStatus.class);
        final List<Object> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args[0]);
            }
        };
        status.isLogin(callback);
        status.getUserID(callback);
        assertEquals(true, answers.get(0));
        assertEquals("u42", answers.get(1));
    }
}
