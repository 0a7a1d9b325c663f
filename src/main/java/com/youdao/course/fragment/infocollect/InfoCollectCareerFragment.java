/*
 * Shows one career question from an Answers object: the question and summary go into the two title
 * views, and the career options go into a vertical RecyclerView through InfoCollectCareerAdapter.
 * The answers and the status are set only by newInstance and are passed on to the adapter. The
 * selection listener can be set before or after the view is built. It is stored in a field and
 * handed to the adapter in initView, or it is pushed straight to the adapter once that adapter
 * exists.
 */
package com.youdao.course.fragment.infocollect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.youdao.course.R;
import com.youdao.course.activity.InfoCollectActivity;
import com.youdao.course.adapter.infocollect.InfoCollectCareerAdapter;
import com.youdao.course.databinding.FragmentInfoCollectCareerBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.listener.OnInfoCollectSelectedListener;
import com.youdao.course.model.infocollect.Answers;

public class InfoCollectCareerFragment extends BaseBindingFragment {
    public static final String TAG = "InfoCollectCareerFragment";
    /**
     * Held here until initView creates the adapter, so a listener set early is not lost.
     */
    private OnInfoCollectSelectedListener mCareerSelectedListener = null;
    private FragmentInfoCollectCareerBinding mBinding = null;

    private InfoCollectActivity.Status mStatus = null;
    /**
     * Stays null until initView runs with non-null answers, and setCareerSelectedListener checks
     * for that null.
     */
    private InfoCollectCareerAdapter mAdapter = null;
    private Answers mAnswers = null;

    public static InfoCollectCareerFragment newInstance(Answers answers, InfoCollectActivity.Status status) {
        InfoCollectCareerFragment fragment = new InfoCollectCareerFragment();
        fragment.mAnswers = answers;
        fragment.mStatus = status;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_collect_career;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // binder is inherited from BaseBindingFragment, and this cast assumes it was inflated from
        // the layout that getLayoutId returns.
        mBinding = (FragmentInfoCollectCareerBinding) binder;
        initView();
    }

    @Override
    protected void setListeners() {

    }

    private void initView() {
        // With no answers, the titles and list keep their layout defaults and mAdapter stays null,
        // so a later listener is only stored.
        if (null == mAnswers) {
            return;
        }
        mBinding.tvInfoCollectTitle.setText(mAnswers.question);
        mBinding.tvInfoCollectSubTitle.setText(mAnswers.summary);
        // 初始化有些职业
        RecyclerView recyclerView = mBinding.rvCareer;
        mAdapter = new InfoCollectCareerAdapter(mAnswers, mStatus);
        // This may still be null if the host sets the listener afterwards;
        // setCareerSelectedListener then passes it to the adapter directly.
        mAdapter.setOnInfoCollectSelectedListener(mCareerSelectedListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setCareerSelectedListener(OnInfoCollectSelectedListener careerSelectedListener) {
        mCareerSelectedListener = careerSelectedListener;
        // Before initView, only the field is updated, and initView reads it later.
        if (null != mAdapter) {
            mAdapter.setOnInfoCollectSelectedListener(mCareerSelectedListener);
        }
    }
}
