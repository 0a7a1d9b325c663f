/*
 * Lists the chapters of one book, binding each chapter entry to a row that shows its finished
 * percentage and opens that chapter's submission list when tapped. The book id given at
 * construction is logged and passed along with the chapter's id, and the row data is replaced
 * wholesale through setList.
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
import com.youdao.robolibrary.activity.SubmitListActivity;
import com.youdao.robolibrary.databinding.AdapterDetailBinding;
import com.youdao.robolibrary.model.BookDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailHolder> {

    private Context mContext;
    private List<BookDetailModel.BookTreeBean> list=new ArrayList<>();
    private int bookId;

    public DetailAdapter(int bookId){
        this.bookId=bookId;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent and reused for inflating, colours and
        // starting activities.
        if (mContext==null){
            mContext=parent.getContext();
        }
        View view=LayoutInflater.from(mContext).inflate(R.layout.adapter_detail,parent,false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        final BookDetailModel.BookTreeBean book=list.get(position);
        if (book!=null){
            holder.detailBinding.setBook(book);
            // The percentage is only set when the chapter has questions; 7 finished of 20 gives
            // 700 / 20 = 35, shown as "已完成35%".
            if (book.getQuestionCount()!=0){
                holder.detailBinding.tvFinishedQuestion.setText(String.format("已完成%d",book.getFinishCount()*100/book.getQuestionCount())+"%");
                // Green once any question is finished, grey otherwise.
                if (book.getFinishCount()>0){
                    holder.detailBinding.tvFinishedQuestion.setTextColor(mContext.getResources().getColor(R.color.answer_text_green));
                }else {
                    holder.detailBinding.tvFinishedQuestion.setTextColor(mContext.getResources().getColor(R.color.book_text_general_gray));
                }
            }
            holder.detailBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> params=new HashMap<>();
                    params.put("bookId",String.valueOf(bookId));
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "NotebookChapterClick",params);
                    // Opens the submission list for this book and the tapped chapter's id.
                    SubmitListActivity.startSubmitListActivity(mContext,bookId,book.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Copies the entries into the adapter's own list but does not notify the RecyclerView, so the
     * caller must call notifyDataSetChanged afterwards.
     */
    public void setList(List<BookDetailModel.BookTreeBean> mlist){
        if (list!=null){
            list.clear();
            list.addAll(mlist);
        }else {
            list=new ArrayList<>();
            list.addAll(mlist);
        }
    }

    class DetailHolder extends RecyclerView.ViewHolder{
        AdapterDetailBinding detailBinding;
        public DetailHolder(View itemView) {
            super(itemView);
            detailBinding= DataBindingUtil.bind(itemView);
        }
    }
}
