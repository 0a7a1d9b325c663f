package com.youdao.course.activity.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.activity.course.CourseDetailActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeProxyActivityTest {

    private static Intent open(String link) {
        SchemeProxyActivity activity = Robolectric.buildActivity(SchemeProxyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void courseLinkOpensTheCourseDetailNatively() {
        Intent next = open("ydcourse://ke.youdao.com/wap/course/detail/1024");
        assertEquals(CourseDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("1024", next.getStringExtra("course_id"));
    }

    @Test
    public void webLinkOpensTheWebScreenOverHttp() {
        Intent next = open("ydcourse://c.youdao.com/activity/spring.html");
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://c.youdao.com/activity/spring.html", next.getStringExtra("web_url"));
    }
}
