/*
 * Covers the coupon picker, started for a result with two coupons and a price of "99". Picking the
 * second coupon sends its id to the validate endpoint and returns both the coupon and the server's
 * price. A code the server refuses leaves the screen open with an error toast. setUp installs the
 * validate handler and records the request intent, from which each test then builds
 * CouponUseActivity; form() returns the body of the last validate request.
 */
package com.youdao.course.activity.payment;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.payment.CouponCodeModel;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.yjson.YJson;
import com.youdao.ydtoolbar.YDToolBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CouponUseActivityTest {

    /**
     * setUp parses these into CouponModel objects; the tests pick the second one, id 12, by its
     * row.
     */
    private static final String COUPONS = "[{\"id\":11,\"category\":1,\"promotionPrice\":10,\"description\":\"满100减10\"},"
            + "{\"id\":12,\"category\":1,\"promotionPrice\":20,\"description\":\"满100减20\"}]";

    @Rule
    public final StandInRule standIn = new StandInRule();

    private Activity payment;
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        standIn.server().on("/pay/voucher/validate.json", sent ->
                // A code the server doesn't know is refused (status 3); a coupon alone is priced.
                sent.bodyText().contains("code=") ? "{\"status\":3}" : "{\"status\":0,\"couponPromotionPrice\":20,\"actualPrice\":79}");
        payment = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCouponUseActivityForRessult(payment, new ArrayList<>(YJson.getList(COUPONS, CouponModel[].class)),
                "99", "1", null, null, 24);
        request = shadowOf(payment).getNextStartedActivityForResult();
    }

    private String form() {
        return standIn.server().last("/pay/voucher/validate.json").bodyText();
    }

    @Test
    public void theChosenCouponGoesBackWithTheServersPrice() throws Exception {
        CouponUseActivity activity = Robolectric.buildActivity(CouponUseActivity.class, request.intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Both coupons are laid out as rows.
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);

        // The chosen coupon goes into the validate form as couponId=12.
        assertTrue(form().contains("couponId=12"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(12, ((CouponModel) data.getSerializableExtra(IntentConsts.COUPON_VOUCHER_MODEL)).getId());
        // The returned CouponCodeModel carries the server's actualPrice of 79, not a price worked
        // out on the device.
        assertEquals(79.0, ((CouponCodeModel) data.getSerializableExtra(IntentConsts.COUPON_CODE_MODEL)).getActualPrice(), 0);
    }

    @Test
    public void aCodeTheServerRefusesIsNotTaken() throws Exception {
        CouponUseActivity activity = Robolectric.buildActivity(CouponUseActivity.class, request.intent).setup().get();
        ((YDToolBar) activity.findViewById(R.id.toolbar)).getRightButtonTextView().performClick();
        // Idling runs the transaction that shows the code dialog, so
        // findFragmentByTag("coupon_code") finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("coupon_code").getView();
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText("NOSUCHCODE");
        dialog.findViewById(R.id.tv_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(form().contains("code=NOSUCHCODE"));
        assertEquals(activity.getString(R.string.coupon_code_verify_error), ShadowToast.getTextOfLatestToast());
        // The code row stays hidden because the code was refused.
        assertEquals(View.GONE, activity.findViewById(R.id.code_group).getVisibility());
        assertEquals(false, activity.isFinishing());
    }
}
