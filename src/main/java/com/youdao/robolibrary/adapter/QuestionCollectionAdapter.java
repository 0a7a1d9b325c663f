/*
 * Lists collected questions for a book, optionally within one section, with a chapter title shown
 * where the section changes. Tapping a row or its question text opens the correction page with the
 * whole list and the tapped position. isOverallList, fixed at construction, decides whether the
 * section id goes along too. Rows are filled through setList or addList, neither of which notifies
 * the RecyclerView.
 */
package com.youdao.robolibrary.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.activity.CorrectionActivity;
import com.youdao.robolibrary.adapter.base.EmptyViewAdapter;
import com.youdao.robolibrary.databinding.AdapterQuestionCollectionBinding;
import com.youdao.robolibrary.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionCollectionAdapter extends EmptyViewAdapter<QuestionCollectionAdapter.QuestionCollectionHolder> {
    private ArrayList<QuestionModel> list;
    private Context mContext;
    private int bookId;
    /**
     * Stays 0 when the two-argument constructor is used, which is the overall-list case where it
     * is not sent.
     */
    private long sectionId;
    private boolean isOverallList;//为true时不带sectionId打开纠错页

    public QuestionCollectionAdapter(int bookId,boolean isOverallList) {
        this.bookId = bookId;
        this.isOverallList=isOverallList;
    }

    public QuestionCollectionAdapter(int bookId,long sectionId,boolean isOverallList) {
        this.bookId = bookId;
        this.sectionId=sectionId;
        this.isOverallList=isOverallList;
    }

    @Override
    public QuestionCollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_question_collection, parent, false);
        return new QuestionCollectionHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuestionCollectionHolder holder, int position) {
        final QuestionModel question = list.get(position);
        holder.binding.setQuestion(question);
        // The position is read with getAdapterPosition at click time rather than taken from the
        // bind-time position, so it matches the list after later changes.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDCommonLogManager.getInstance().logOnlyName(mContext, "MistakesClick");
                if (isOverallList){
                    CorrectionActivity.Companion.startCorrectionActivity(mContext, bookId, list, holder.getAdapterPosition());
                }else {
                    CorrectionActivity.Companion.startCorrectionActivity(mContext, bookId, sectionId,list, holder.getAdapterPosition());
                }
            }
        });
        // The question text view gets the same behaviour as the row, so a tap on the text also
        // opens the page.
        holder.binding.tvQuestionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDCommonLogManager.getInstance().logOnlyName(mContext, "MistakesClick");
                if (isOverallList){
                    CorrectionActivity.Companion.startCorrectionActivity(mContext, bookId, list, holder.getAdapterPosition());
                }else {
                    CorrectionActivity.Companion.startCorrectionActivity(mContext, bookId, sectionId,list, holder.getAdapterPosition());
                }
            }
        });
        // getContent must be non-null for every question. Image tags are removed before formula
        // parsing; the lazy pattern with [\s\S] also spans line breaks, so "a<img src=x>b" becomes
        // "ab" and two images are removed separately instead of swallowing the text between them.
        String questionText=question.getContent().getDescription();
        if (questionText!=null){
            holder.binding.tvQuestionContent.setTextAndParseFormula(questionText.replaceAll("<img[\\s\\S]*?>",""));
        }
        // Assumes the list is grouped by section: for section ids 5, 5, 6 the title shows on
        // positions 0 and 2 only.
        if ((position==0)||list.get(position-1).getSectionId()!=question.getSectionId()){
            holder.binding.tvChapterTitle.setVisibility(View.VISIBLE);
        }else {
            holder.binding.tvChapterTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<QuestionModel> mList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.addAll(mList);
    }

    /**
     * Appends without clearing; setList replaces the contents instead.
     */
    public void addList(List<QuestionModel> mList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(mList);
    }

    class QuestionCollectionHolder extends RecyclerView.ViewHolder {
        AdapterQuestionCollectionBinding binding;

        public QuestionCollectionHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
