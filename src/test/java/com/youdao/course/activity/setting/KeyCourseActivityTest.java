package com.youdao.course.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KeyCourseActivityTest {

    private static final String BUILD_HOST = System.getProperty(HttpConsts.HOST_PROPERTY);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        System.setProperty(HttpConsts.HOST_PROPERTY, server.url());
        HttpConsts.init();
    }

    @After
    public void tearDown() {
        server.stop();
        if (BUILD_HOST != null) {
            System.setProperty(HttpConsts.HOST_PROPERTY, BUILD_HOST);
        } else {
            System.clearProperty(HttpConsts.HOST_PROPERTY);
        }
        HttpConsts.init();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aCourseOpensToItsKeyPointsAndTheStarCancelsOne() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startKeyCourseActivity(me);
        KeyCourseActivity activity = Robolectric.buildActivity(KeyCourseActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_key_course);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("高考数学冲刺班", text(list, 0, R.id.tv_key_course_section));

        list.getChildAt(0).findViewById(R.id.rl_key_course_section).performClick();
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("函数的单调性", text(list, 1, R.id.tv_key_course_title));
        assertEquals("共2节", text(list, 1, R.id.tv_key_course_number));

        list.getChildAt(2).findViewById(R.id.rl_star).performClick();
        waitFor(() -> list.getChildCount() == 3);
        StandInServer.Request cancel = server.last("/collect/cancel.json");
        assertEquals("120", cancel.param("seekTime"));
        assertEquals("1001", cancel.param("courseId"));
        assertEquals("1002", cancel.param("lessonId"));
        assertEquals("共1节", text(list, 1, R.id.tv_key_course_number));
        JsonObject lesson = server.data("account").getAsJsonArray("keyPoints").get(0).getAsJsonObject()
                .getAsJsonArray("lessonList").get(0).getAsJsonObject();
        assertEquals(1, lesson.getAsJsonArray("collectList").size());
    }
}
