/*
 * Shows submission records in a RecyclerView, one row per SubmitModel through data binding, with a
 * correction status label and a page and question title built when each row is bound. setData
 * replaces the held list but does not notify RecyclerView, so rows and the base class's empty-view
 * observer update only after the caller sends a notify call. Tapping a row logs a click event with
 * the book id and status, then opens the correction screen with that row's question ids.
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
import com.youdao.robolibrary.databinding.AdapterSubmitBinding;
import com.youdao.robolibrary.model.SubmitModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubmitionAdapter extends EmptyViewAdapter<SubmitionAdapter.SubmitionHolder> {

    /**
     * Stays null until the first setData call, and getItemCount reports 0 until then.
     */
    private ArrayList<SubmitModel> data;
    private Context mContext;
    /**
     * Set once in the constructor and used for every row, both in the click log and when opening
     * the correction screen.
     */
    private int bookId;

    public SubmitionAdapter(int bookId){
        this.bookId =bookId;
    }

    @Override
    public SubmitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is cached from the first parent and reused for resources, logging and
        // navigation; holders are always created before they are bound, so mContext is set by the
        // time onBindViewHolder runs.
        if (mContext == null)
            mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_submit, parent, false);
        return new SubmitionHolder(view);
    }

    @Override
    public void onBindViewHolder(SubmitionHolder holder, int position) {
        SubmitModel model = data.get(position);
        holder.binding.setSubmit(model);
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> info = new HashMap<>();
                info.put("bookId",String.valueOf(bookId));
                info.put("status",model.marked()?"corrected":"uncorrected");
                YDCommonLogManager.getInstance().logWithActionName(mContext,"ChapterCommitRecordClick",info);
                // Copies the ids into a new list, so a model with null ids opens the correction
                // screen with an empty list rather than null.
                ArrayList<Integer> list = new ArrayList<>();
                if (model.getQuestionIds() != null) {
                    list.addAll(model.getQuestionIds());
                }
                CorrectionActivity.Companion.startCorrectionActivity(mContext, bookId,
                        list);
            }
        });
        // Both branches set text and colour, because a recycled holder keeps whatever the previous
        // row set.
        if (model.marked()) {
            holder.binding.tvIfCorrected.setText(R.string.teacher_corrected);
            holder.binding.tvIfCorrected.setTextColor(mContext.getResources().getColor(R.color.answer_text_green));
        } else {
            holder.binding.tvIfCorrected.setText(R.string.teacher_not_corrected);
            holder.binding.tvIfCorrected.setTextColor(mContext.getResources().getColor(R.color.book_text_general_gray));
        }
        // Builds a title like 第3、5页，提交4题 for pages [3, 5] and four question ids. The trailing 、 is
        // removed before 页 is added. When pages is empty the title is cleared.
        if(model.getPages()!=null&&model.getPages().size()>0) {
            StringBuilder builder = new StringBuilder();
            builder.append("第");
            for (Integer page : model.getPages()) {
                builder.append(String.valueOf(page)).append("、");
            }
            builder.deleteCharAt(builder.length() - 1).append("页");
            // The count is added only when ids exist, so pages [7] with no ids gives 第7页.
            if(model.getQuestionIds()!=null&&model.getQuestionIds().size()>0){
                builder.append("，提交").append(model.getQuestionIds().size())
                .append("题");
            }
            holder.binding.tvTitle.setText(builder.toString());
        } else {
            // Clearing is needed because a recycled holder would otherwise keep the previous row's
            // title.
            holder.binding.tvTitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class SubmitionHolder extends RecyclerView.ViewHolder {
        AdapterSubmitBinding binding;

        public SubmitionHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Copies the given items into the adapter's own list; null input leaves the list empty, and
     * getItemCount then returns 0.
     */
    public void setData(List<SubmitModel> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }

    }

}
