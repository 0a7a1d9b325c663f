/*
 * Shows a fixed list of life-stage cards for the info-collect screen and reports which one the
 * user taps. The constructor picks a student or parent image table from the given status. That
 * table's length sets how many cards there are, and its entries supply each card's picture. Titles
 * come from the answers array at the same position. A tap stores the tag name through
 * InfoCollectActivity and passes the question id and the chosen answer to the registered listener.
 */
package com.youdao.course.adapter.infocollect;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;
import com.youdao.course.activity.InfoCollectActivity;
import com.youdao.course.databinding.AdapterInfoCollectCareerBinding;
import com.youdao.course.listener.OnInfoCollectSelectedListener;
import com.youdao.course.model.infocollect.Answer;
import com.youdao.course.model.infocollect.Answers;

public class InfoCollectCareerAdapter extends RecyclerView.Adapter<InfoCollectCareerAdapter.CareerViewHolder> {

    /**
     * Kept whole so that a tap can report the question id (mAnswers.id) along with the chosen
     * answer.
     */
    private Answers mAnswers = null;
    private Answer[] mAnswerArray = null;
    private InfoCollectActivity.Status mStatus;

    /**
     * Drawable ids indexed by list position. The constructor fills only the table that matches the
     * status, so the other one stays all zeros.
     */
    private int[] mStudentImgResId = new int[5];
    private int[] mParentImgResId = new int[3];

    private Context mContext = null;
    private OnInfoCollectSelectedListener mSelectedListener = null;

    /**
     * answers must be non-null because its array is read right away. The status is fixed here and
     * decides both the item count and which image table is used.
     */
    public InfoCollectCareerAdapter(Answers answers, InfoCollectActivity.Status status) {
        mAnswers = answers;
        mAnswerArray = answers.answers;

        mStatus = status;

        switch (mStatus) {
            case Student:
                mStudentImgResId[0] = R.drawable.bg_primary;
                mStudentImgResId[1] = R.drawable.bg_highschool;
                mStudentImgResId[2] = R.drawable.bg_university;
                mStudentImgResId[3] = R.drawable.bg_work;
                mStudentImgResId[4] = R.drawable.bg_freelancer;
                break;

            case Parent:
                mParentImgResId[0] = R.drawable.bg_kindergarten;
                mParentImgResId[1] = R.drawable.bg_primary;
                mParentImgResId[2] = R.drawable.bg_highschool;
                break;

            default:
                break;
        }
    }


    @Override
    public CareerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the click handlers below, which need a Context to save the tag name.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_info_collect_career, parent, false);
        return new CareerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CareerViewHolder holder, int position) {

        // Both branches read the answer at the same position and differ only in which image table
        // gives the picture. For example, position 2 shows bg_university for a student and
        // bg_highschool for a parent.
        if (mStatus == InfoCollectActivity.Status.Student) {

            // The answers array is indexed straight by position, so it must hold at least
            // getItemCount() entries.
            final Answer answer = mAnswerArray[position];

            final AdapterInfoCollectCareerBinding binding = holder.mCareerBinding;
            binding.icvCareer.setUserStageTitle(answer.tagName);
            binding.icvCareer.setUserStageSubTitle(answer.subTitle);
            binding.icvCareer.setUserStageImage(mStudentImgResId[position]);
            binding.icvCareer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing, and the tag name is not saved
                    // either.
                    if (mSelectedListener != null) {
                        // The tag name is saved before the listener hears of the choice, so a
                        // listener that reads the saved tag sees the new value.
                        InfoCollectActivity.saveTagName(mContext, answer.tagName);
                        mSelectedListener.onInfoCollectSelected(mAnswers.id, answer);
                    }
                }
            });

        } else {

            final Answer answer = mAnswerArray[position];

            final AdapterInfoCollectCareerBinding binding = holder.mCareerBinding;
            binding.icvCareer.setUserStageTitle(answer.tagName);
            binding.icvCareer.setUserStageSubTitle(answer.subTitle);
            binding.icvCareer.setUserStageImage(mParentImgResId[position]);
            binding.icvCareer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedListener != null) {
                        InfoCollectActivity.saveTagName(mContext, answer.tagName);
                        mSelectedListener.onInfoCollectSelected(mAnswers.id, answer);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {

        // The count comes from the image table and not from the answers: 3 for Parent and 5 for
        // any other status.
        if (mStatus == InfoCollectActivity.Status.Parent) {

            return mParentImgResId == null ? 0 : mParentImgResId.length;
        } else {

            return mStudentImgResId == null ? 0 : mStudentImgResId.length;
        }
    }

    public void setOnInfoCollectSelectedListener(OnInfoCollectSelectedListener listener) {
        mSelectedListener = listener;
    }

    class CareerViewHolder extends RecyclerView.ViewHolder {

        AdapterInfoCollectCareerBinding mCareerBinding = null;

        CareerViewHolder(View itemView) {
            super(itemView);

            // Binds the inflated layout so the card view can be reached as
            // mCareerBinding.icvCareer.
            mCareerBinding = DataBindingUtil.bind(itemView);
        }
    }
}
