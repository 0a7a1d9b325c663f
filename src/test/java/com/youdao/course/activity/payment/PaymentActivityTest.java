/*
 * Walks through checkout of course 1003. open builds PaymentActivity from the intent IntentManager
 * records on a plain host. payWith waits for the best coupon and the default address to load, then
 * taps pay and picks a way in the popup. For each way the server answers the order request, the
 * payment ends unpaid, and the checkout moves to the order list with the new order left at status
 * 10. Other tests cover a way tapped mid-order, an unreadable coupon answer and a free sign-up.
 * sentOrder and assertLeftUnpaid read back what the server received and stored.
 */
package com.youdao.course.activity.payment;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.activity.order.OrderActivity;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.wxapi.WXPayEntryActivity;
import com.youdao.tools.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Checkout of a course: each payment way makes an order that its SDK stand-in leaves unpaid; free sign-up. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    private PaymentActivity checkout;

    /**
     * Each call builds a new checkout and replaces the checkout field.
     */
    private void open(String courseId) throws InterruptedException {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startSubmitPaymentActivity(detail, courseId, "1");
        checkout = Robolectric.buildActivity(PaymentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** Opens the paid course 1003, waits for the best coupon of the course (602) to be priced, then taps pay and the given way. */
    private void payWith(int way) throws InterruptedException {
        open("1003");
        TextView coupon = (TextView) checkout.findViewById(R.id.tv_coupon_price);
        // The expected text is the coupon price format filled with "20", the discount the server
        // returns for coupon 602.
        String twenty = String.format(checkout.getString(R.string.payment_coupon_price), "20");
        waitFor(() -> twenty.equals(coupon.getText().toString()));
        assertEquals("602", standIn.server().last("/pay/voucher/validate.json").param("couponId"));
        assertEquals(twenty, coupon.getText().toString());
        // Waiting for the default address request makes sure pay is tapped only after the address
        // has been asked for. The alipay test later finds address 501 in the order.
        waitFor(() -> standIn.server().last("/address/default.json") != null);

        checkout.findViewById(R.id.btn_payment).performClick();
        // Robolectric tracks popups on the application's shadow, so the latest one is the ways
        // popup opened by the pay tap.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(way).performClick();
        window.getContentView().findViewById(R.id.btn_payment_submit).performClick();
    }

    private JsonObject sentOrder(String path) {
        // Every order request must be for item 1003. The order itself is a JSON string in the
        // "order" parameter.
        StandInServer.Request request = standIn.server().last(path);
        assertEquals("1003", request.param("itemId"));
        return JsonParser.parseString(request.param("order")).getAsJsonObject();
    }

    private void assertLeftUnpaid() {
        // Index 2 is the order this checkout made, after the two orders the account data starts
        // with.
        JsonObject order = standIn.server().data("account").getAsJsonArray("orders").get(2).getAsJsonObject();
        assertEquals("1003", order.get("itemId").getAsString());
        assertEquals(10, order.get("status").getAsInt());
    }

    @Test
    public void alipayOrdersAtTheCouponPriceAndACancelledPaymentGoesToTheOrders() throws Exception {
        payWith(R.id.alipay_group);
        waitFor(() -> checkout.isFinishing());

        JsonObject order = sentOrder("/pay/alipay.json");
        // The order carries the coupon price, the coupon and the default address that were loaded
        // before pay was tapped.
        assertEquals("109", order.get("price").getAsString());
        assertEquals("602", order.get("couponId").getAsString());
        assertEquals("501", order.getAsJsonObject("address").get("id").getAsString());
        // The failure toast appends the result code after a colon, here 6001.
        assertEquals(checkout.getString(R.string.alipay_payment_failed) + "：6001", ShadowToast.getTextOfLatestToast());
        Intent toOrders = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), toOrders.getComponent().getClassName());
        assertLeftUnpaid();

        // The new order's row shows its course's start date (course 1003's lessons have none: today).
        RecyclerView orders = (RecyclerView) Robolectric.buildActivity(OrderActivity.class, toOrders).setup().get().findViewById(R.id.recycler_view_orders);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 3);
        // Scrolling to position 2 and idling lays out the third row, so
        // findViewHolderForAdapterPosition returns it rather than null.
        orders.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView start = (TextView) orders.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_order_course_time);
        // The expected date is built from the current time with the same helper, so the check
        // holds on any day it runs.
        assertEquals(DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd") + " 开课", start.getText().toString());
    }

    @Test
    public void aWayTappedWhileTheOrderIsMadeLeavesItsAnswerToTheWayThatOrdered() throws Exception {
        payWith(R.id.alipay_group);
        // WeChat is tapped before the alipay order's answer has come.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.weixin_payu_group).performClick();
        waitFor(() -> checkout.isFinishing());

        // The outcome is still the alipay one: its order price, its failure toast and the move to
        // the order list.
        assertEquals("109", sentOrder("/pay/alipay.json").get("price").getAsString());
        assertEquals(checkout.getString(R.string.alipay_payment_failed) + "：6001", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weixinOrdersThenItsCancelledAnswerGoesToTheOrders() throws Exception {
        // Installing a package under Consts.WEIXIN_PACKAGE_NAME in the shadow package manager
        // makes the app see that package as present.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = Consts.WEIXIN_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        payWith(R.id.weixin_payu_group);
        // The answer arrives as a started activity recorded on the application's shadow. peek
        // leaves it there for getNextStartedActivity below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals("109", sentOrder("/pay/weixin.json").get("price").getAsString());
        // The order is made: its address and coupon can no longer change.
        assertEquals(View.GONE, checkout.findViewById(R.id.btn_address_change).getVisibility());
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry activity from the answer intent delivers the failed result to the
        // checkout, which shows the error toast and opens the order list.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals(checkout.getString(R.string.wx_payment_error), ShadowToast.getTextOfLatestToast());
        assertEquals(OrderActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertLeftUnpaid();
    }

    @Test
    public void huaweiOrdersThenItsCancelledAnswerGoesToTheOrders() throws Exception {
        // Huawei Pay is offered on EMUI devices only; its row is tapped here as it would be there.
        payWith(R.id.huawei_group);
        waitFor(() -> checkout.isFinishing());

        assertEquals("109", sentOrder("/pay/huawei.json").get("price").getAsString());
        assertEquals(checkout.getString(R.string.huawei_payment_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(OrderActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertLeftUnpaid();
    }

    @Test
    public void anUnreadableCouponCheckLeavesTheCheckoutOpen() throws Exception {
        // An empty body can't be parsed as a validate answer. The checkout reports this with the
        // code-verify error toast and stays open.
        standIn.server().on("/pay/voucher/validate.json", request -> "");
        open("1003");
        String refused = checkout.getString(R.string.coupon_code_verify_error);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void aFreeCourseSignsUpWithTheMobile() throws Exception {
        // find returns the course object inside the server data. Setting courseSalePrice to 0
        // therefore changes what the checkout loads, and isBuy read from the same object at the
        // end shows that the server recorded the sign-up.
        JsonObject course = StandInServer.find(standIn.server().data("course").getAsJsonArray("courses"), "courseId", "1003");
        course.addProperty("courseSalePrice", 0);
        open("1003");
        TextView pay = (TextView) checkout.findViewById(R.id.btn_payment);
        // Once a free course has loaded, the pay button reads as the add-course label.
        waitFor(() -> checkout.getString(R.string.payment_add_course).equals(pay.getText().toString()));

        pay.performClick();
        waitFor(() -> checkout.isFinishing());
        // A free sign-up sends a "json" parameter that carries the account's mobile number.
        JsonObject sent = JsonParser.parseString(standIn.server().last("/pay/free.json").param("json")).getAsJsonObject();
        assertEquals("13800138000", sent.get("mobile").getAsString());
        assertEquals(checkout.getString(R.string.payment_sign_up_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        // After signing up, the checkout returns RESULT_OK and opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, course.get("isBuy").getAsInt());
    }
}
