/*
 * Checks the detail screen for order A1002. setUp opens it for a result from a plain host through
 * IntentManager and waits until its address is shown. The tests change the address through
 * AddressManagerActivity and feed the result back, rebuild the screen after removing the order's
 * refund record from the server data, and follow the after-sale button to the refund screen and
 * its web page. A data edit shows only in a screen built after it, which is why the second test
 * builds the screen again.
 */
package com.youdao.course.activity.order;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.course.activity.setting.AddressManagerActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.ydtoolbar.YDToolBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    private OrderDetailActivity detail;
    private TextView address;

    @Before
    public void setUp() throws Exception {
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(OrderDetailActivity.BUNDLE_ORDER_ID, "A1002");
        IntentManager.startOrderDetailActivityForResult(orders, bundle, OrderActivity.ORDER_DETAIL_ACTIVITY);
        detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        address = (TextView) detail.findViewById(R.id.full_address_view);
        // The address comes from the detail request, so tests start only once it is displayed.
        waitFor(() -> address.getText().length() > 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePaidOrderAndSetsAnotherAddress() throws Exception {
        assertEquals("A1002", standIn.server().last("/order/detail.json").param("orderId"));
        assertEquals("北京市北京市海淀区中关村大街 1 号", address.getText().toString());
        // While the order has a refund under way, the refund title shows the refunding state.
        assertEquals(detail.getString(R.string.refund_status_refunding), text(detail, R.id.tv_refund_current_title));

        detail.findViewById(R.id.tv_address_edit).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The detail screen starts the manager with CALL_ADDRESS_MANAGER_FROM set to 2. With that
        // value the manager's toolbar shows the modify title.
        assertEquals(2, chooser.getIntExtra(IntentConsts.CALL_ADDRESS_MANAGER_FROM, 0));
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class, chooser).setup().get();
        assertEquals(detail.getString(R.string.address_modify_title),
                ((YDToolBar) manager.findViewById(R.id.toolbar)).getTitle().toString());
        ListView rows = (ListView) manager.findViewById(R.id.address_list);
        waitFor(() -> rows.getChildCount() == 2);
        // Picking the second row, address id 502, finishes the manager with that address as its
        // result.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(manager.isFinishing());

        // The result is handed back by hand. The detail screen then posts it to
        // "/order/address.json" as a JSON "address" parameter with the order id, and shows the new
        // address.
        shadowOf(detail).receiveResult(chooser, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        waitFor(() -> address.getText().toString().startsWith("浙江"));
        StandInServer.Request set = standIn.server().last("/order/address.json");
        assertEquals("A1002", set.param("orderId"));
        assertEquals("502", JsonParser.parseString(set.param("address")).getAsJsonObject().get("id").getAsString());
        assertEquals("浙江省杭州市西湖区文三路 90 号", address.getText().toString());
    }

    @Test
    public void aPaidOrderWithoutARefundShowsItsExpressLineAndOpensItsCourse() throws Exception {
        // A1002 once its refund is over: the express line shows the latest logistics entry.
        standIn.server().data("account").getAsJsonArray("orders").get(1).getAsJsonObject().remove("curRefundRecord");
        // The screen is built from the same intent, so it loads A1002 again, this time without
        // curRefundRecord.
        OrderDetailActivity again = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> text(again, R.id.tv_current_address).length() > 0);
        assertEquals("快件已到达北京海淀营业点", text(again, R.id.tv_current_address));
        // isShown is true only when the container and every one of its ancestors are visible.
        assertTrue(again.findViewById(R.id.ll_express_container).isShown());

        // Its course row opens the course's own detail screen.
        ((ViewGroup) again.findViewById(R.id.ll_package_container)).getChildAt(0).performClick();
        Intent course = shadowOf(again).getNextStartedActivity();
        assertEquals(CourseDetailActivity2.class.getName(), course.getComponent().getClassName());
        // The course id 1001 travels as the "course_id" extra.
        assertEquals("1001", course.getStringExtra("course_id"));
    }

    @Test
    public void afterSaleShowsTheRefundAndOpensItsPage() throws Exception {
        detail.findViewById(R.id.btn_aftersale).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // After-sale opens OrderRefundActivity, which shows the order id and the refunding status.
        OrderRefundActivity refund = Robolectric.buildActivity(OrderRefundActivity.class, next).setup().get();
        assertEquals("A1002", text(refund, R.id.tv_refund_order_id));
        assertEquals(refund.getString(R.string.refund_status_refunding), text(refund, R.id.tv_refund_status));

        refund.findViewById(R.id.btn_refund_apply).performClick();
        Intent web = shadowOf(refund).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The refund page URL is the server's base URL plus "/order/refund.html" with the order id
        // as a query parameter.
        assertEquals(standIn.server().url() + "/order/refund.html?orderId=A1002", web.getStringExtra(IntentConsts.WEB_URL));
        // Applying hands over to the web page and closes the refund screen.
        assertTrue(refund.isFinishing());
    }
}
