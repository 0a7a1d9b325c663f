/*
 * Offers two choices taken from the first two entries of an Answers object and shows each one's
 * tag name and subtitle. Tapping either image sets the host InfoCollectActivity's current status.
 * The status is Student when the tapped choice's displayed title is "学习者" and Parent otherwise.
 * The fragment then reports that answer with mAnswers.id to the listener. Taps are ignored until
 * isClickValid passes, so the listener must be set before the user acts.
 */
package com.youdao.course.fragment.infocollect;

import android.os.Bundle;
import android.view.View;

import com.youdao.course.R;
import com.youdao.course.activity.InfoCollectActivity;
import com.youdao.course.databinding.FragmentInfoCollectStatusBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.listener.OnInfoCollectSelectedListener;
import com.youdao.course.model.infocollect.Answer;
import com.youdao.course.model.infocollect.Answers;

public class InfoCollectStatusFragment extends BaseBindingFragment {
	private FragmentInfoCollectStatusBinding mStatusBinding = null;
	private OnInfoCollectSelectedListener mSelectedListener = null;
	private Answers mAnswers = null;

	public static InfoCollectStatusFragment newInstance(Answers answers){
		InfoCollectStatusFragment fragment = new InfoCollectStatusFragment();
		fragment.mAnswers = answers;
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_info_collect_status;
	}

	@Override
	protected void readIntent() {

	}

	@Override
	protected void initControls(Bundle savedInstanceState) {
		mStatusBinding = (FragmentInfoCollectStatusBinding) binder;
		// With fewer than two answers, the views keep their layout text; index 0 fills the student
		// slot and index 1 fills the parent slot.
		if(null != mAnswers && null != mAnswers.answers && mAnswers.answers.length >= 2){
			Answer studentAnswer = mAnswers.answers[0];
			mStatusBinding.tvStatusStudent.setText(studentAnswer.tagName);
			mStatusBinding.tvStatusStudentSubtitle.setText(studentAnswer.subTitle);
			Answer parentAnswer = mAnswers.answers[1];
			mStatusBinding.tvStatusParent.setText(parentAnswer.tagName);
			mStatusBinding.tvStatusParentSubtitle.setText(parentAnswer.subTitle);
		}
	}

	@Override
	protected void setListeners() {
		mStatusBinding.ivStatusStudent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isClickValid()) {
					// The status is decided from the text shown in the view, not from the answer
					// data, so it follows the tag name set in initControls.
					if (mStatusBinding.tvStatusStudent.getText().equals("学习者")) {
						((InfoCollectActivity)getActivity()).setCurStatus(InfoCollectActivity.Status.Student);
					} else {
						((InfoCollectActivity)getActivity()).setCurStatus(InfoCollectActivity.Status.Parent);
					}
					// The answer reported matches the tapped slot, whichever status was set.
					Answer answer = mAnswers.answers[0];
					mSelectedListener.onInfoCollectSelected(mAnswers.id, answer);
				}
			}
		});

		mStatusBinding.ivStatusParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isClickValid()) {
					if (mStatusBinding.tvStatusParent.getText().equals("学习者")) {
						((InfoCollectActivity)getActivity()).setCurStatus(InfoCollectActivity.Status.Student);
					} else {
						((InfoCollectActivity)getActivity()).setCurStatus(InfoCollectActivity.Status.Parent);
					}
					Answer answer = mAnswers.answers[1];
					mSelectedListener.onInfoCollectSelected(mAnswers.id, answer);
				}
			}
		});
	}

	public void setOnInfoCollectSelectedListener(OnInfoCollectSelectedListener selectedListener) {
		// Until this is called, isClickValid rejects every tap.
		this.mSelectedListener = selectedListener;
	}

	/**
	 * 验证点击是否合法
     */
	private boolean isClickValid() {
		// These checks make the later lines workable: the fragment is attached, the activity cast
		// has a target, the listener exists, and indexes 0 and 1 are present, which is the same
		// two-answer rule initControls uses.
		if (null == mSelectedListener || !isAdded() || getActivity() == null
				|| null == mAnswers || null == mAnswers.answers || mAnswers.answers.length < 2) {
			return false;
		}
		return true;
	}
}
