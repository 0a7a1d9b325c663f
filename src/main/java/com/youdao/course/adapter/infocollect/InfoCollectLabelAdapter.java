/*
 * Shows the answers of an info-collect question as labels the user can toggle, and keeps the
 * chosen tag ids in a list. In high-school mode two header rows are placed at positions 0 and 4,
 * so list positions have to be mapped back to answer indexes. Each tap toggles that label's tag
 * id, calls the optional click listener and redraws every row to refresh the selected styling. The
 * caller reads the current choice with getTagIdList.
 */
package com.youdao.course.adapter.infocollect;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.databinding.AdapterInfoCollectLabelBinding;
import com.youdao.course.databinding.AdapterInfoHighschoolLabelBinding;
import com.youdao.course.model.infocollect.Answer;
import com.youdao.course.model.infocollect.Answers;

import java.util.ArrayList;
import java.util.List;

/**
 * InfoCollectActivity的标签多选adapter
 */
public class InfoCollectLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType. HIGH_SCHOOL_LABEL marks the two header rows, which
     * hold no answer.
     */
    private static final int NORMAL_LABEL = 1;
    private static final int HIGH_SCHOOL_LABEL = 2;

    private View.OnClickListener mClickListener = null;

    private List<Integer> mTagIdList = null;
    private Answer[] mAnswerArray = null;
    private Boolean mIsHighSchool = false;
    private Context mContext = null;

    public InfoCollectLabelAdapter(Context context, Answers answers, Boolean isHighSchool) {
        mContext = context;
        mAnswerArray = answers.answers;
        // Nothing is selected at first. The list holds tag ids, not positions, so a selection
        // stays with its answer however rows are laid out.
        mTagIdList = new ArrayList<>();
        mIsHighSchool = isHighSchool;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_LABEL) {
            View label = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_info_collect_label, parent, false);
            return new LabelViewHolder(label);
        } else {
            View label = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_info_highschool_label, parent, false);
            return new HighSchoolLabelViewHolder(label);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HighSchoolLabelViewHolder) {
            TextView textView = ((HighSchoolLabelViewHolder) holder).mHighSchoolLabel;

            // Only positions 0 and 4 ever get this holder type, so these two cases cover every
            // header.
            if (position == 0) {
                textView.setText(R.string.info_junior);
            } else if (position == 4) {
                textView.setText(R.string.info_senior);
            }
        } else if (holder instanceof LabelViewHolder) {

            // Turns a list position into an answer index by skipping the headers. Positions 1–3
            // map to answers 0–2, and position 5 or later loses 2, so position 5 maps to answer 3.
            if (mIsHighSchool) {
                if (position <= 3) {
                    position--;
                } else {
                    position -= 2;
                }
            }

            final Answer answer = mAnswerArray[position];
            AdapterInfoCollectLabelBinding labelBinding = ((LabelViewHolder) holder).mLabelBinding;

            labelBinding.tvInfoCollectLabel.setText(answer.tagName);

            // Styling is set in both branches so that a recycled row never keeps the look of the
            // label it showed before.
            if (mTagIdList.contains(answer.tagId)) {
                labelBinding.tvInfoCollectLabel.setBackgroundResource(R.drawable.bg_info_collect_label_selected);
                labelBinding.tvInfoCollectLabel.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            } else {
                labelBinding.tvInfoCollectLabel.setBackgroundResource(R.drawable.bg_info_collect_label);
                labelBinding.tvInfoCollectLabel.setTextColor(ContextCompat.getColor(mContext, R.color.info_font_black));
            }

            labelBinding.tvInfoCollectLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkLabelState(answer.tagId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        if (mAnswerArray == null) {
            return 0;
        }

        // In high-school mode the two headers add two rows. For example, 7 answers give 9 rows.
        return mIsHighSchool ? mAnswerArray.length + 2 : mAnswerArray.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the header positions used in onBindViewHolder and with the mapping
        // there.
        return (mIsHighSchool && (position == 0 || position == 4)) ? HIGH_SCHOOL_LABEL : NORMAL_LABEL;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public List<Integer> getTagIdList() {
        // Returns the live list, not a copy, so later taps change what the caller holds.
        return mTagIdList == null ? new ArrayList<Integer>() : mTagIdList;
    }

    private void checkLabelState(int tagId) {

        if (mTagIdList.contains(tagId)) {
            // Integer.valueOf makes this remove by value. A plain int would call remove(int index)
            // and delete by position.
            mTagIdList.remove(Integer.valueOf(tagId));
        } else {
            mTagIdList.add(tagId);
        }

        if (mClickListener != null) {
            // The listener gets a null view, so it can only react to the fact that the selection
            // changed.
            mClickListener.onClick(null);
        }
        // Rebinds every row because a single toggle can change how that label looks.
        notifyDataSetChanged();
    }

    private class LabelViewHolder extends RecyclerView.ViewHolder {

        AdapterInfoCollectLabelBinding mLabelBinding = null;

        LabelViewHolder(View itemView) {
            super(itemView);

            mLabelBinding = DataBindingUtil.bind(itemView);
        }
    }

    private class HighSchoolLabelViewHolder extends RecyclerView.ViewHolder {

        TextView mHighSchoolLabel = null;

        HighSchoolLabelViewHolder(View itemView) {
            super(itemView);

            AdapterInfoHighschoolLabelBinding binding = DataBindingUtil.bind(itemView);
            mHighSchoolLabel = binding.tvInfoHighschoolLabel;
        }
    }
}
