/*
 * Exercises the order list and its cancel flow. setUp opens OrderActivity through IntentManager
 * and waits until the server's two orders are bound. The tests then cancel the unpaid first row
 * with a reason from the survey dialog, check that a reason list arriving late replaces a cached
 * one, and follow the paid row's express button to its parcels. status(row) reads a row's status
 * text, so it relies on setUp having waited for both rows.
 */
package com.youdao.course.activity.order;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.fragment.OrderCancelDialogFragment;
import com.youdao.tools.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    private OrderActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startOrderActivity(me);
        activity = Robolectric.buildActivity(OrderActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view_orders);
        // The first row's status text is checked as well as the child count, so tests start only
        // once that row has its text bound.
        waitFor(() -> list.getChildCount() == 2 && status(0).length() > 0);
    }

    private String status(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_order_status)).getText().toString();
    }

    @Test
    public void listsTheOrdersAndCancelsTheUnpaidOneWithAReason() throws Exception {
        // The first page is requested with start=0.
        assertEquals("0", standIn.server().last("/order/list.json").param("start"));
        assertEquals("待支付", status(0));
        assertEquals("交易完成", status(1));
        // Only the unpaid row shows a cancel button.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_order_cancel).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btn_order_cancel).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_text1).getVisibility());

        list.getChildAt(0).findViewById(R.id.btn_order_cancel).performClick();
        // Showing a DialogFragment commits a fragment transaction asynchronously. Idling the main
        // looper runs it, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment survey = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(OrderCancelDialogFragment.TAG);
        ListView reasons = (ListView) survey.getDialog().findViewById(R.id.lv_cancel);
        // The reasons load from the server, so the test waits for all three. Confirm stays
        // disabled until one is picked.
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        View confirm = survey.getDialog().findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());

        // Picking position 1, the second reason, leads to choiceId 2 being sent, as asserted
        // below.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The cancel and the reason are two requests, cancel.json with the order id and
        // choice.json with the choice. Waiting for both the new status and the choice request
        // keeps the checks from racing the second request.
        waitFor(() -> "已取消".equals(status(0)) && standIn.server().last("/order/cancel/choice.json") != null);
        assertEquals("A1001", standIn.server().last("/order/cancel.json").param("orderId"));
        assertEquals("2", standIn.server().last("/order/cancel/choice.json").param("choiceId"));
        assertEquals("已取消", status(0));
        // The server's record for A1001 now has status 12, which matches the cancelled row.
        assertEquals(12, StandInServer.find(standIn.server().data("account").getAsJsonArray("orders"), "orderId", "A1001").get("status").getAsInt());
    }

    @Test
    public void aReasonPickedBeforeTheReasonsChangeIsPickedAgain() throws Exception {
        // The reasons shown last time are cached; the server's list has changed since.
        PreferenceUtil.putString("order_cancel_choices", "{\"choices\": [{\"choiceId\": 1, \"content\": \"不想买了\"}]}");
        // The latch holds the survey request on the server until the test counts down. The cached
        // reasons are therefore shown first, and the pick is made on them.
        CountDownLatch answer = new CountDownLatch(1);
        // The survey body is read from the "course" data before the handler is installed, and the
        // handler returns it unchanged.
        Object choices = standIn.server().data("course").get("cancelSurvey");
        standIn.server().on("/order/cancel/survey.json", r -> {
            answer.await();
            return choices;
        });

        list.getChildAt(0).findViewById(R.id.btn_order_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment survey = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(OrderCancelDialogFragment.TAG);
        ListView reasons = (ListView) survey.getDialog().findViewById(R.id.lv_cancel);
        View confirm = survey.getDialog().findViewById(R.id.btn_confirm);
        // While the server's answer is held, only the one cached reason is listed.
        assertEquals(1, reasons.getAdapter().getCount());
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        assertTrue(confirm.isEnabled());

        // The new reasons replace the list and its pick, so confirm waits for a new pick.
        answer.countDown();
        // Counting down releases the held request, and its three reasons replace the cached one.
        waitFor(() -> reasons.getAdapter().getCount() == 3);
        assertEquals(3, reasons.getAdapter().getCount());
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void thePaidOrdersExpressButtonListsItsParcels() throws Exception {
        list.getChildAt(1).findViewById(R.id.btn_order_express).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderExpressActivity.class.getName(), next.getComponent().getClassName());
        OrderExpressActivity express = Robolectric.buildActivity(OrderExpressActivity.class, next).setup().get();
        TextView parcel = (TextView) express.findViewById(R.id.tv_express);
        // The parcel text puts the item name on one line and the carrier with its tracking number
        // on the next.
        assertEquals("高考数学讲义\n顺丰速运 运单号：SF1234567890", parcel.getText().toString());

        ((View) parcel.getParent()).performClick();
        Intent web = shadowOf(express).getNextStartedActivity();
        assertTrue(web.getStringExtra("web_url").endsWith("type=顺丰速运&postid=SF1234567890"));
    }
}
