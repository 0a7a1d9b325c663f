/*
 * Shows a fixed empty-state layout and holds no arguments or state.
 */
package com.youdao.course.fragment.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

/**
 * 课程详情里没有内容的页签
 */
public class CourseEmptyFragment extends Fragment {

    /**
     * A plain factory, with no arguments to put in a Bundle.
     */
    public static CourseEmptyFragment newInstance() {
        return new CourseEmptyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager attaches the view to the container.
        return inflater.inflate(R.layout.fragment_course_empty, container, false);
    }
}
