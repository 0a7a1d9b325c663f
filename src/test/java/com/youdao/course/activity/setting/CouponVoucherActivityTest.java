/*
 * Tests the coupon screen: its three tabs, the list of available coupons loaded from the server,
 * and a course coupon's button that looks up its course and opens the course page. A second case
 * holds the server's answer to the course lookup until the screen is destroyed, then fails it, and
 * expects only the network-error toast.
 */
package com.youdao.course.activity.setting;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.IntentManager;
import com.youdao.coursenaive.activity.NaiveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CouponVoucherActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void listsTheAvailableCouponsAndACourseCouponOpensItsCourse() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCouponVoucherActivity(me);
        CouponVoucherActivity activity = Robolectric.buildActivity(CouponVoucherActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        // Three tabs, the second labeled with the used-coupons title.
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.title_tab_used),
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        // The first page fragment holds the available coupons; its list fills once the server
        // answers.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        TextView description = (TextView) list.getChildAt(1).findViewById(R.id.voucher_description_text);
        assertEquals("【立体几何专题课立减 20】", description.getText().toString());

        // The second coupon holds one course: its button looks that course up and opens its page.
        list.getChildAt(1).findViewById(R.id.voucher_btn).performClick();
        // The course page is started from the application context, so the wait and the check read
        // the application's record of started activities.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The lookup asks for course 1003, the single course held by this coupon.
        assertEquals("1003", standIn.server().last("/course/cards.json").param("ids"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NaiveActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCourseLookupThatFailsAfterTheScreenIsLeftOnlyShowsItsError() throws Exception {
        // The latch holds the lookup's answer until released, and the answer is then a 500 with an
        // empty body.
        CountDownLatch answer = new CountDownLatch(1);
        standIn.server().on("/course/cards.json", r -> {
            answer.await();
            return new StandInServer.Response(500, "text/plain", new byte[0]);
        });
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCouponVoucherActivity(me);
        ActivityController<CouponVoucherActivity> coupons = Robolectric.buildActivity(CouponVoucherActivity.class,
                shadowOf(me).getNextStartedActivity()).setup();
        RecyclerView list = (RecyclerView) coupons.get().getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(1).findViewById(R.id.voucher_btn).performClick();
        // Waiting for the request ensures the lookup is in flight before the screen goes away.
        waitFor(() -> standIn.server().last("/course/cards.json") != null);
        // The screen is destroyed first and the failure is released after, so the failure arrives
        // at a screen that is already gone.
        coupons.pause().stop().destroy();
        answer.countDown();
        String error = coupons.get().getString(R.string.comment_network_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }
}
