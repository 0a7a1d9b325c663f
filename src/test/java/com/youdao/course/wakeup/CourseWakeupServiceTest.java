/*
 * Starts CourseWakeupService as another package would. It checks that the service fetches a push
 * signature from the StandInRule server and connects the push channel only when the answer
 * succeeds. The server handler returns answer, which the test sets before each wake-up.
 * Consts.CONNECTED_PUSH is a static flag, so it is reset first.
 */
package com.youdao.course.wakeup;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.youdao.course.StandInRule;
import com.youdao.course.common.constant.Consts;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another app wakes this one through the wake-up service: the push channel is signed and registered. */
@RunWith(RobolectricTestRunner.class)
public class CourseWakeupServiceTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Volatile because the server thread reads it while the test thread writes it.
     */
    private volatile String answer;

    @Before
    public void setUp() {
        standIn.server().on("/push/signature.json", request -> answer);
    }

    private long asked() {
        return standIn.server().received().stream().filter(r -> r.path.equals("/push/signature.json")).count();
    }

    private void wakeUp(int asks) throws Exception {
        Intent intent = new Intent().putExtra("fromPackage", "com.example.other");
        // The start id equals the number of asks expected so far, so each wake-up gets a new id.
        Robolectric.buildService(CourseWakeupService.class, intent).create().startCommand(0, asks);
        // Waits for the signature request to reach the server, then idles the main looper 20 times
        // over about 500 ms so the handling of the answer can finish.
        waitFor(() -> asked() >= asks);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWakeUpRegistersThePushChannelWithTheServersSignature() throws Exception {
        Consts.CONNECTED_PUSH = false;
        // A refused signature leaves the channel down.
        answer = "{\"success\":false,\"errorCode\":401,\"msg\":\"no\"}";
        wakeUp(1);
        assertEquals(1, asked());
        assertFalse(Consts.CONNECTED_PUSH);

        // expire_time is given in milliseconds and set one hour (3600000 ms) ahead.
        answer = "{\"success\":true,\"nonce\":\"n1\",\"signature\":\"s1\",\"expire_time\":" + (System.currentTimeMillis() + 3600000) + "}";
        wakeUp(2);
        assertEquals(2, asked());
        assertTrue(Consts.CONNECTED_PUSH);
    }
}
