/*
 * Shows the answer choices of a question as rows and marks them by a position-to-result map. A
 * choice mapped to true gets a green frame and a right icon, one mapped to false gets an orange
 * frame and a wrong icon, and an unmapped one gets a grey frame with no icon. Choice text is
 * parsed for formulas by default.
 */
package com.youdao.robolibrary.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.robolibrary.R;
import com.youdao.robolibrary.databinding.AdapterBookAnswerBinding;

import java.util.HashMap;
import java.util.List;

public class QuestionChoiceAdapter extends RecyclerView.Adapter<QuestionChoiceAdapter.AnswerHolder> {

    private List<String> choices;
    private Context mContext;
    /**
     * Starts empty, so every choice is drawn unmarked until setRightMap is called.
     */
    private HashMap<Integer,Boolean> rightMap=new HashMap<>();
    private boolean needLatex=true;

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext==null){
            mContext=parent.getContext();
        }
        View view= LayoutInflater.from(mContext).inflate(R.layout.adapter_book_answer,parent,false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswerHolder holder, int position) {
        // The mark is looked up by the bound position, so rightMap keys must use the same indices as
        // the choices list.
        int pos=position;
        String choice=choices.get(position);
        holder.binding.setAnswer(choice);
        // needLatex starts true, so choice text goes through formula parsing.
        if (needLatex){
            holder.binding.tvContent.setTextAndParseFormula(choice);
        }else {
            holder.binding.tvContent.setText(choices.get(position));
        }
        if (rightMap.containsKey(pos)){
            if (rightMap.get(pos)){
                holder.binding.getRoot().setBackground(mContext.getResources().getDrawable(R.drawable.shape_book_answer_corner_green));
                holder.binding.tvHintanswer.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_book_right));
            }else {
                holder.binding.getRoot().setBackground(mContext.getResources().getDrawable(R.drawable.shape_book_answer_corner_orange));
                holder.binding.tvHintanswer.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_book_wrong));
            }
        }else {
            // The grey branch also clears the icon, since a recycled row may still show a mark
            // from an earlier position.
            holder.binding.getRoot().setBackground(mContext.getResources().getDrawable(R.drawable.shape_book_answer_corner_gray));
            holder.binding.tvHintanswer.setImageDrawable(null);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, and like setRightMap it does not notify;
     * callers must refresh the RecyclerView after changing either.
     */
    public void setChoices(List<String> choiceList){
        choices=choiceList;
    }

    public void setRightMap(HashMap<Integer,Boolean> map){
        rightMap=map;
    }

    @Override
    public int getItemCount() {
        // With no choices set the list shows no rows.
        return choices==null?0:choices.size();
    }

    class AnswerHolder extends RecyclerView.ViewHolder{
        AdapterBookAnswerBinding binding;

        public AnswerHolder(View itemView) {
            super(itemView);
            binding=DataBindingUtil.bind(itemView);
        }
    }
}
