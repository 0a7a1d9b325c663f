/*
 * Drives the answer card of a chat-room quiz as a RecyclerView whose rows are all in one of two
 * modes at once. In the choosing mode, set by setChoices, each row shows an option and reports
 * clicks to the select listener while marking the picked option. setVotes and setRightAnswer
 * switch every row to the result mode. That mode shows per-option submit counts and a proportional
 * bar until a right answer is set, then marks the right option and the user's pick instead. The
 * chosen option, stored through setSelectedChoice, and the vote list are read by both modes.
 */
package com.youdao.ydchatroom.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.databinding.FragmentAnswerCardItemBinding;
import com.youdao.ydchatroom.databinding.FragmentAnswerCardSelectedItemBinding;
import com.youdao.ydchatroom.fragment.AnswerCardFragment;
import com.youdao.ydchatroom.model.answercard.Answer;
import com.youdao.ydchatroom.model.answercard.Choice;
import com.youdao.ydchatroom.model.answercard.Vote;
import com.youdao.ydchatroom.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each mode doubles as the RecyclerView view type, so switching modes makes the adapter
     * inflate the other row layout.
     */
    private static final int UNSELECTED_TYPE = 1; // 答题卡未选报执行的Type
    private static final int SELECTED_TYPE = 2;  // 答题卡选择结果Type

    private AnswerCardFragment.OnAnswerCardSelectListener mSelectListener = null;
    private List<Choice> mChoices = new ArrayList<>();
    private List<Vote> mVotes = new ArrayList<Vote>();
    private int mType = UNSELECTED_TYPE;
    /**
     * Set by changeSelectedAnswerBackground; while true, the row whose index equals
     * mSelectedChoice's index binds with the selected background.
     */
    private boolean mIsChangeSelectedAnswerBG = false; // 是否选择完成
    private Choice mSelectedChoice = null; // 选择的item
    private Choice mRightAnswer = null;  // 正确答案
    private Context mContext = null;

    public AnswerCardAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than UNSELECTED_TYPE inflates the result row.
        return (viewType == UNSELECTED_TYPE) ? new AnswerCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_answer_card_item, parent, false))
                : new AnswerCardSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_answer_card_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AnswerCardViewHolder) { // 未选中
            final AnswerCardViewHolder cardViewHolder = (AnswerCardViewHolder) holder;
            final Choice choice = mChoices.get(position);
            // When no option has text, rows drop their padding and center their content, so
            // index-only options sit in the middle.
            if (!isHasAnyChoiceValue()) { // 如果选择均无内容
                cardViewHolder.mItemBinding.rlAnswerCard.setPadding(0, 0, 0, 0);
                cardViewHolder.mItemBinding.rlAnswerCard.setGravity(Gravity.CENTER);
            }
            cardViewHolder.mItemBinding.tvAnswerIndex.setText(mContext.getString(R.string.answer_card_index, choice.index));
            TextView tvValue = cardViewHolder.mItemBinding.tvAnswerValue;
            if (TextUtils.isEmpty(choice.value)) { // 如果无内容
                cardViewHolder.mItemBinding.tvAnswerIndex.setText(mContext.getString(R.string.answer_card_index, choice.index));
                tvValue.setText(R.string.answer_card_default_value);
                tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
                tvValue.setTypeface(tvValue.getTypeface(), Typeface.BOLD);
            } else { // 有内容
                cardViewHolder.mItemBinding.tvAnswerIndex.setText(mContext.getString(R.string.answer_card_index1, choice.index));
                tvValue.setText(choice.value);
                tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
                tvValue.setTypeface(tvValue.getTypeface(), Typeface.NORMAL);
            }
            // 点击事件
            cardViewHolder.mItemBinding.rlAnswerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected background is applied at once on click, without a rebind, and
                    // only when a listener is set; the position captured at bind time is passed
                    // on.
                    if (mSelectListener != null) {
                        cardViewHolder.mItemBinding.rlAnswerCard.setBackgroundResource(R.drawable.answer_card_bg_selected);
                        mSelectListener.onAnswerCardSelect(position);
                    }
                }
            });
            // Reset first because a recycled holder may still show the selected background from
            // another option.
            cardViewHolder.mItemBinding.rlAnswerCard.setBackgroundResource(R.drawable.answer_card_bg);
            // 如果已选择，更换为选中背景
            if (mIsChangeSelectedAnswerBG && mSelectedChoice != null) {
                // Options are matched by their index string, not by object identity.
                if (mSelectedChoice.index.equals(choice.index)) {
                    cardViewHolder.mItemBinding.rlAnswerCard.setBackgroundResource(R.drawable.answer_card_bg_selected);
                }
            }
        } else if (holder instanceof AnswerCardSelectViewHolder) { // 已选中
            AnswerCardSelectViewHolder viewHolder = (AnswerCardSelectViewHolder) holder;
            Choice choice = mChoices.get(position);
            viewHolder.mItemBinding.setChoice(choice);
            TextView tvValue = viewHolder.mItemBinding.tvAnswerValue;
            if (TextUtils.isEmpty(choice.value)) { // 无内容
                viewHolder.mItemBinding.tvAnswerIndex.setText(mContext.getString(R.string.answer_card_index, choice.index));
                tvValue.setText(R.string.answer_card_default_value);
                tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.font_black_gray));
                tvValue.setTypeface(tvValue.getTypeface(), Typeface.BOLD);
            } else { // 有内容
                viewHolder.mItemBinding.tvAnswerIndex.setText(mContext.getString(R.string.answer_card_index1, choice.index));
                tvValue.setText(choice.value);
                tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
                tvValue.setTypeface(tvValue.getTypeface(), Typeface.NORMAL);
            }
            // Without a right answer, the row shows how many users submitted this option and a bar
            // whose width follows the vote's num.
            if (mRightAnswer == null) { // 答案未显示则显示自身的选择人数
                viewHolder.mItemBinding.setIsAnswerOpened(false);
                Vote vote = getNumOfIndex(choice.index);
                // An option with no matching vote shows a count of 0 and hides its bar.
                if (vote == null) {
                    viewHolder.mItemBinding.viewSeek.setVisibility(View.GONE);
                    viewHolder.mItemBinding.tvAnswerSelectNum.setText(mContext.getString(R.string.answer_card_selecte_num, 0));
                } else {
                    viewHolder.mItemBinding.viewSeek.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mItemBinding.viewSeek.getLayoutParams();
                    params.width = getSeekWidth(vote.num);
                    viewHolder.mItemBinding.viewSeek.setLayoutParams(params);
                    viewHolder.mItemBinding.tvAnswerSelectNum.setText(mContext.getString(R.string.answer_card_selecte_num, vote.submitNum));
                }
            } else { // 答案已显示则显示正确答案
                viewHolder.mItemBinding.setIsAnswerOpened(true);
                viewHolder.mItemBinding.viewSeek.setVisibility(View.GONE);
                // Background and icon are reset before marking, since a recycled holder may carry
                // marks from another option.
                viewHolder.mItemBinding.rlAnswerCard.setBackgroundResource(R.drawable.answer_card_bg);
                viewHolder.mItemBinding.ivAnswerSelectIcon.setImageDrawable(null);
                // The right-answer check runs after this one, so when the user's pick is the right
                // option, its row ends with the right background and icon. A wrong pick keeps the
                // wrong marks.
                if (mSelectedChoice != null && choice.index.equals(mSelectedChoice.index)) { // 如果是错误答案
                    viewHolder.mItemBinding.rlAnswerCard.setBackgroundResource(R.drawable.answer_card_wrong_bg);
                    viewHolder.mItemBinding.ivAnswerSelectIcon.setImageResource(R.drawable.btn_wrong);
                }
                if (choice.index.equals(mRightAnswer.index)) { // 如果是正确答案
                    viewHolder.mItemBinding.rlAnswerCard.setBackgroundResource(R.drawable.answer_card_right_bg);
                    viewHolder.mItemBinding.ivAnswerSelectIcon.setImageResource(R.drawable.btn_right);
                }
                Vote vote = getNumOfIndex(choice.index);
                if (vote == null) {
                    viewHolder.mItemBinding.tvAnswerSelectNum.setText(mContext.getString(R.string.answer_card_selecte_num, 0));
                } else {
                    viewHolder.mItemBinding.tvAnswerSelectNum.setText(mContext.getString(R.string.answer_card_selecte_num, vote.submitNum));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mChoices == null ? 0 : mChoices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so all rows are always in one mode.
        return mType;
    }

    // 设置选项数据
    public void setChoices(List<Choice> choices) {
        // The mode is reset before the data swap, so the refresh rebinds every row with choice
        // holders; earlier votes and the right answer stay stored.
        mType = UNSELECTED_TYPE;
        mChoices.clear();
        // choices must not be null, because addAll would throw.
        mChoices.addAll(choices);
        notifyDataSetChanged();
    }

    // 设置已选中答案的数量
    public void setVotes(List<Vote> votes) {
        mType = SELECTED_TYPE;
        mVotes.clear();
        mVotes.addAll(votes);
        notifyDataSetChanged();
    }

    // 设置正确答案
    public void setRightAnswer(Answer answer) {
        mType = SELECTED_TYPE;
        // Only the first entry of answer.answer is used; an empty list makes get(0) throw.
        mRightAnswer = answer.answer.get(0);
        notifyDataSetChanged();
    }

    public void changeSelectedAnswerBackground(int index) {
        // -1 means nothing is selected: the flag clears but no row is refreshed, so a row already
        // showing the selected background keeps it until it rebinds.
        if (index == -1) { // 未选中时不再更换背景
            mIsChangeSelectedAnswerBG = false;
        } else { // 选中时更换背景颜色
            mIsChangeSelectedAnswerBG = true;
            notifyItemChanged(index);
        }
    }

    public void setOnAnswerCardSelectListener(AnswerCardFragment.OnAnswerCardSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setSelectedChoice(Choice selectedChoice) {
        mSelectedChoice = selectedChoice;
    }

    private int getSeekWidth(int seek) {
        // The full bar span is the screen width minus 66dp. On a 1080px screen where 66dp is 198px
        // the span is 882px, and a seek of 25 gives 882 × 0.25 = 220.5, truncated to 220.
        int originWidth = SystemUtil.getScreenWidth(mContext) - SystemUtil.dip2px(mContext, 66);
        float percent = seek / 100f;
        float width = originWidth * percent;
        return (int) width;
    }

    /**
     * Returns the first vote whose index ends with the given index string, or null when none does
     * or the list is empty.
     */
    private Vote getNumOfIndex(String index) {
        Vote vote = null;
        for (Vote v : mVotes) {
            if (v.index.endsWith(index)) {
                vote = v;
                break;
            }
        }
        return vote;
    }

    /**
     * True as soon as one non-null option has non-empty text; a null or empty list gives false.
     */
    private boolean isHasAnyChoiceValue() {
        if (mChoices != null && !mChoices.isEmpty()) {
            for (Choice choice : mChoices) {
                if (choice != null && !TextUtils.isEmpty(choice.value)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /*------------------------------------内部类------------------------------------*/
    
    /**
     * 答题卡ViewHolder, 未选中答案
     */
    private class AnswerCardViewHolder extends RecyclerView.ViewHolder {

        FragmentAnswerCardItemBinding mItemBinding = null;

        AnswerCardViewHolder(View itemView) {
            super(itemView);
            // The cast holds only while the inflated layout is fragment_answer_card_item, which
            // onCreateViewHolder pairs with this holder.
            mItemBinding = (FragmentAnswerCardItemBinding) DataBindingUtil.bind(itemView);
        }
    }
    
    /**
     * 答题卡ViewHolder，选中答案
     */
    private class AnswerCardSelectViewHolder extends RecyclerView.ViewHolder {

        FragmentAnswerCardSelectedItemBinding mItemBinding = null;

        AnswerCardSelectViewHolder(View itemView) {
            super(itemView);
            mItemBinding = (FragmentAnswerCardSelectedItemBinding) DataBindingUtil.bind(itemView);
        }
    }
}
