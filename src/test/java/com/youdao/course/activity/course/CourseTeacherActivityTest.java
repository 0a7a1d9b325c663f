package com.youdao.course.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.course.CourseDetailInfo;
import com.youdao.yjson.YJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CourseTeacherActivityTest {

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
        System.setProperty(HttpConsts.HOST_PROPERTY, BUILD_HOST);
        HttpConsts.init();
    }

    @Test
    public void showsTheTeacherOfTheCourseWithThePhotoFetched() throws Exception {
        CourseDetailInfo detail = YJson.getObj(
                server.data("course").getAsJsonArray("courses").get(1).toString(), CourseDetailInfo.class);
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCourseTeacherActivity(course, detail.getTeacherList().get(0));
        CourseTeacherActivity activity = Robolectric.buildActivity(CourseTeacherActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 400 && server.last("/img/") == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.teacher_info), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("李晓雯", ((TextView) activity.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("英语专业八级，四六级辅导名师。", ((TextView) activity.findViewById(R.id.tv_teacher_info)).getText().toString());
        assertNotNull(server.last("/img/teacher12.png"));
    }
}
