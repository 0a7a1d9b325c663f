/*
 * Checks how SchemeProxyActivity routes ydcourse links: a course detail link opens the native
 * course screen, a live page link opens the live room, and any other link opens the web screen.
 * Each case starts the proxy with a VIEW intent for the link and inspects the next intent it
 * started.
 */
package com.youdao.course.activity.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.youdao.course.activity.ExtendedLiveActivity;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.ydliveplayer.manager.YDLiveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeProxyActivityTest {

    /**
     * Builds the proxy with a VIEW intent for the link and returns the first activity it started,
     * or null if it started none.
     */
    private static Intent open(String link) {
        SchemeProxyActivity activity = Robolectric.buildActivity(SchemeProxyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void courseLinkOpensTheCourseDetailNatively() {
        // The last path segment, 1024, becomes the course_id extra.
        Intent next = open("ydcourse://ke.youdao.com/wap/course/detail/1024");
        assertEquals(CourseDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("1024", next.getStringExtra("course_id"));
    }

    @Test
    public void liveLessonLinkOpensTheLiveRoomWithItsLiveId() {
        // Of the query parameters, liveId is the one passed to the live room, under the
        // YDLiveManager.LIVE_ID key.
        Intent next = open("ydcourse://live.youdao.com/livewap/liveMobile.html?courseId=1001&lesson=1001&liveId=L1001");
        assertEquals(ExtendedLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1001", next.getStringExtra(YDLiveManager.LIVE_ID));
    }

    @Test
    public void webLinkOpensTheWebScreenOverHttp() {
        // The ydcourse scheme is replaced by http while the host and path stay the same.
        Intent next = open("ydcourse://c.youdao.com/activity/spring.html");
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://c.youdao.com/activity/spring.html", next.getStringExtra("web_url"));
    }
}
