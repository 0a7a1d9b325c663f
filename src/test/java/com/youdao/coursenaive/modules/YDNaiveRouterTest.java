/*
 * Opens a React Native page the way the app starts it, calls YDNaiveRouter's native methods
 * through that page's React context, and checks the activities they start. openPage and
 * reactContext are shared with YDUserStatusTest. reactContext finds the page's ReactRootView by
 * searching the window's view tree, then asks its instance manager for the current context.
 */
package com.youdao.coursenaive.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.course.activity.login.LoginActivity;
import com.youdao.coursenaive.activity.NaiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YDNaiveRouterTest {

    /** Opens a JS page as the app does and returns it; its React context is found from its root view. */
    static NaiveActivity openPage() {
        // A plain activity is the starting point, so the started intent can be read from its
        // shadow and replayed into NaiveActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NaiveActivity.startNaiveTalksPage(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(NaiveActivity.class, intent).setup().get();
    }

    static ReactContext reactContext(Activity page) {
        return findRoot(page.getWindow().getDecorView()).getReactInstanceManager().getCurrentReactContext();
    }

    private static ReactRootView findRoot(View view) {
        // Depth-first search: the first ReactRootView in child order is returned, and a leaf that
        // is not one gives null.
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        // The instanceof check sits in the loop condition, so views that are not groups skip the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReactRootView root = findRoot(((ViewGroup) view).getChildAt(i));
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    @Test
    public void pageCallOpensTheCourseDetail() {
        NaiveActivity page = openPage();
        reactContext(page).getNativeModule(YDNaiveRouter.class).startCourseDetail("1024");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("1024", next.getStringExtra("course_id"));
    }

    @Test
    public void loginOpenedFromThePageReportsBack() {
        NaiveActivity page = openPage();
        ReactContext context = reactContext(page);
        context.getNativeModule(YDNaiveRouter.class).startLogin();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Delivers the login screen's OK result back to the page, which must forward it to
        // JavaScript.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        List<Object[]> calls = context.getJSCalls();
        // Each recorded JS call is an array whose element 2 holds the call's arguments; the last
        // call carries the LoginFinish event and a map with success set to true.
        Object[] args = (Object[]) calls.get(calls.size() - 1)[2];
        assertEquals("LoginFinish", args[0]);
        assertEquals(true, ((WritableNativeMap) args[1]).toHashMap().get("success"));
    }
}
