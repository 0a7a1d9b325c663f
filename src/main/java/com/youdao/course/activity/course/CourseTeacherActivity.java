/*
 * Shows one teacher's picture, name and description, taken from a TeacherInfo passed in the
 * launching Intent, with a back button as its only control.
 */
package com.youdao.course.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.course.view.CircleImageView;

import com.youdao.ydinternet.VolleyManager;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.annotation.ViewId;

public class CourseTeacherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the TEACHER_INFO extra. initControls uses it without a null check, so the activity
     * must be started with that extra.
     */
    private TeacherInfo teacherInfo;

    @ViewId(R.id.tv_title)
    private TextView titleView;

    @ViewId(R.id.im_back)
    private ImageView backButton;

    @ViewId(R.id.iv_teacher)
    private CircleImageView teacherImage;
    @ViewId(R.id.tv_teacher_name)
    private TextView nameView;
    @ViewId(R.id.tv_teacher_info)
    private TextView infoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_teacher;
    }

    @Override
    protected void readIntent() {
        teacherInfo = (TeacherInfo) getIntent().getSerializableExtra(IntentConsts.TEACHER_INFO);
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        titleView.setText(R.string.teacher_info);
        // Shows the shared back button in the title bar. onClick handles it as its only case.
        backButton.setVisibility(View.VISIBLE);

        // The picture is loaded from its URL through the app-wide Volley image loader.
        teacherImage.setImageUrl(teacherInfo.getImgUrl(), VolleyManager.getInstance().getImageLoader());
        nameView.setText(teacherInfo.getName());
        infoView.setText(teacherInfo.getDescription());
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.im_back:
                onBackPressed();
                break;
        }

    }

}
