/*
 * Shows a vertical list of recommended courses. Each setter caches its value on the fragment and,
 * once the adapter exists, forwards it to the adapter as well. initView creates the adapter in
 * onCreateView and pushes the cached listener, ids, live flag and list into it. This lets callers
 * set values before or after the view is built.
 */
package com.youdao.ydliveplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydliveplayer.adapter.CourseRecAdapter;
import com.youdao.ydliveplayer.databinding.FragmentCourseRecBinding;
import com.youdao.ydliveplayer.model.CourseRec;

import java.util.List;

public class CourseRecFragment extends BaseLiveInfoFragment {
    private FragmentCourseRecBinding mRecBinding = null;
    private CourseRecAdapter mRecAdapter = null;
    private List<CourseRec> mCourseRecs = null;
    private OnLinkClickListener mLinkClickListener = null;

    /**
     * Only the list is given here. The ids, live flag and link listener come through the setters.
     */
    public static CourseRecFragment newInstance(List<CourseRec> courseRecs) {
        CourseRecFragment courseRecFragment = new CourseRecFragment();
        courseRecFragment.mCourseRecs = courseRecs;
        return courseRecFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecBinding = FragmentCourseRecBinding.inflate(inflater, container, false);
        initView();

        return mRecBinding.getRoot();
    }

    public void setOnLinkClickListener(OnLinkClickListener linkClickListener) {
        mLinkClickListener = linkClickListener;
        if (mRecAdapter != null) {
            mRecAdapter.setOnLinkClickListener(mLinkClickListener);
        }
    }

    public void setCourseRecs(List<CourseRec> courseRecs) {
        // A null or empty list is ignored, so the fragment keeps showing the previous
        // recommendations.
        if (courseRecs != null && courseRecs.size() > 0) {
            mCourseRecs = courseRecs;
            if (mRecAdapter != null) {
                mRecAdapter.setCourseRecs(courseRecs);
            }
        }
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
        if (mRecAdapter != null) {
            mRecAdapter.setCourseId(mCourseId);
        }
    }

    public void setLessonId(String lessonId) {
        mLessonId = lessonId;
        if (mRecAdapter != null) {
            mRecAdapter.setLessonId(mLessonId);
        }
    }

    public void setLive(boolean live) {
        mIsLive = live;
        if (mRecAdapter != null) {
            mRecAdapter.setLive(mIsLive);
        }
    }

    public CourseRecAdapter getRecAdapter() {
        return mRecAdapter;
    }

    private void initView() {
        // Runs only while the fragment is attached. The adapter is configured before the list is
        // set, so rows are bound with the current ids and listener.
        if (isAdded()) {
            RecyclerView recyclerView = mRecBinding.rvCourseRec;
            mRecAdapter = new CourseRecAdapter(getContext());
            mRecAdapter.setOnLinkClickListener(mLinkClickListener);
            mRecAdapter.setCourseId(mCourseId);
            mRecAdapter.setLessonId(mLessonId);
            mRecAdapter.setLive(mIsLive);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setAdapter(mRecAdapter);
            recyclerView.setLayoutManager(layoutManager);

            mRecAdapter.setCourseRecs(mCourseRecs);
        }
    }
}
