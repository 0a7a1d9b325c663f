/*
 * Checks that the teacher screen shows the teacher's title, name and description and asks the
 * server for the teacher photo. The screen is opened through IntentManager from a plain host
 * activity, with the first teacher of the second course in the server's "course" data. The intent
 * is only recorded on the host's shadow, so the test builds CourseTeacherActivity from it by hand.
 */
package com.youdao.course.activity.course;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.course.CourseDetailInfo;
import com.youdao.yjson.YJson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseTeacherActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void showsTheTeacherOfTheCourseWithThePhotoFetched() throws Exception {
        // The course is turned back into JSON text and parsed with YJson, so the teacher object is
        // the one the app itself would deserialize.
        CourseDetailInfo detail = YJson.getObj(
                standIn.server().data("course").getAsJsonArray("courses").get(1).toString(), CourseDetailInfo.class);
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCourseTeacherActivity(course, detail.getTeacherList().get(0));
        CourseTeacherActivity activity = Robolectric.buildActivity(CourseTeacherActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        // The photo loads asynchronously. Waiting until any "/img/" request reaches the server
        // keeps the last assertion, on the exact photo path, from racing it.
        waitFor(() -> standIn.server().last("/img/") != null);
        assertEquals(activity.getString(R.string.teacher_info), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("李晓雯", ((TextView) activity.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("英语专业八级，四六级辅导名师。", ((TextView) activity.findViewById(R.id.tv_teacher_info)).getText().toString());
        assertNotNull(standIn.server().last("/img/teacher12.png"));
    }
}
