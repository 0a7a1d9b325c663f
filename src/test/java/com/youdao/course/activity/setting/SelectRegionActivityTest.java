/*
 * Walks the region picker from province to city to area by tapping the first row at each level. It
 * then checks that the three tapped names come back in the result intent with RESULT_OK. tapFirst
 * waits for layout before it reads a row, and after the tap it waits until the adapter changes or
 * the screen finishes.
 */
package com.youdao.course.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.common.util.IntentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SelectRegionActivityTest {

    /**
     * Polls at most 600 times. Each round sleeps 25 ms of real time for background work and then
     * idles the paused main looper by 25 ms so posted work runs, which gives about 15 seconds in
     * all. On timeout it returns without failing and leaves the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Taps the first row of the shown level and returns its name. */
    private static String tapFirst(SelectRegionActivity activity, ListView list) throws InterruptedException {
        // While a layout is pending, the children can still belong to the previous level, so row 0
        // is read only after layout settles.
        waitFor(() -> !list.isLayoutRequested() && list.getChildCount() > 0);
        ListAdapter shown = list.getAdapter();
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The adapter is captured before the tap so the wait can tell that the next level was
        // installed; after the area level the screen finishes instead.
        waitFor(() -> list.getAdapter() != shown || activity.isFinishing());
        return name;
    }

    @Test
    public void provinceCityAndAreaGoBackAsTheChosenRegion() throws Exception {
        Activity address = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startSelectRegionActivityForResult(address, AddressActivity.ADDRESS_REQUEST_CODE);
        SelectRegionActivity activity = Robolectric.buildActivity(SelectRegionActivity.class,
                shadowOf(address).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.region_list);

        String province = tapFirst(activity, list);
        String city = tapFirst(activity, list);
        String area = tapFirst(activity, list);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(province, result.getStringExtra("province"));
        assertEquals(city, result.getStringExtra("city"));
        assertEquals(area, result.getStringExtra("area"));
    }
}
