package com.youdao.course.ad;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.MainActivity;
import com.youdao.course.activity.SplashActivity;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.tools.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/** The launch ad: fetched and its picture stored after a start, shown on the next start, opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() {
        long now = System.currentTimeMillis();
        String ads = "{\"refreshTimeFast\":300,\"realTimeout\":300,\"ads\":[{\"advId\":\"a1\",\"startTime\":" + (now - 3600000)
                + ",\"endTime\":" + (now + 86400000) + ",\"mimeSrc\":\"" + standIn.server().url() + "/pic/a1.png\",\"mimeType\":\"png\","
                + "\"link\":\"https://ke.example/act?id=3\",\"limit\":1}]}";
        standIn.server().on("/ad/launch.json", request -> ads);
        standIn.server().on("/pic/a1.png", request -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 32×48 RGB image encoded as PNG is enough for the app to store and show.
            ImageIO.write(new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            return png.toByteArray();
        });
    }

    @After
    public void tearDown() {
        // Cancelling stops AdManager's repeating fetch, so it does not keep running into later
        // tests.
        AdManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).cancelAdsInterval();
    }

    @Test
    public void theFetchedAdShowsOnTheNextStartAndATapOpensIt() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // AD_PIC_PATH can be null or unreadable before the first fetch, so each check guards the
        // next one.
        waitFor(() -> AdManager.AD_PIC_PATH != null && AdManager.AD_PIC_PATH.list() != null && AdManager.AD_PIC_PATH.list().length > 0);
        StandInServer.Request launch = standIn.server().last("/ad/launch.json");
        String asked = launch.path + "?" + launch.query;
        // The request path and query are rejoined so the message shows the whole query if the
        // prefix check fails.
        assertTrue(asked, asked.startsWith("/ad/launch.json?keyfrom="));
        assertEquals(1, AdManager.AD_PIC_PATH.list().length);
        assertTrue(AdManager.AD_PIC_PATH.list()[0].endsWith(".png"));

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = next.findViewById(R.id.tv_skip);
        // The label counts down as one digit then "s", for example "跳过3s".
        waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().matches("跳过\\ds"));
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过\\ds"));
        next.findViewById(R.id.iv_splash_ad).performClick();
        // The ad's page opens over the main screen.
        Intent page = shadowOf(next).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The app adds "&startPic" to the ad link before it opens it.
        assertEquals("https://ke.example/act?id=3&startPic", page.getStringExtra(IntentConsts.WEB_URL));
        // Intents come back in start order: the web view first, then the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        // Shown once today (its limit): the start after shows no ad.
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> third.isFinishing());
        // The skip label never became visible on the third start.
        assertTrue(third.findViewById(R.id.tv_skip).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anAnswerWithoutAdsLeavesTheStartGoingOn() throws Exception {
        // The answer has no "ads" array, only the refresh interval and the timeout.
        standIn.server().on("/ad/launch.json", request -> "{\"refreshTimeFast\":300,\"realTimeout\":123}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The answer is read on the main thread; the start then goes on to the next screen.
        waitFor(() -> PreferenceUtil.getLong("key_ad_launch_timeout", 0) == 123);
        assertEquals(123, PreferenceUtil.getLong("key_ad_launch_timeout", 0));
        waitFor(() -> splash.isFinishing());
        assertTrue(splash.isFinishing());
    }
}
