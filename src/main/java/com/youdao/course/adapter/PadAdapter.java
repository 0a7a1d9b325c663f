/*
 * Lists the books attached to a course, one row per BookBean given to the constructor. Each row
 * binds its book, hides the divider only on the last row, and on tap logs the book and course ids
 * before opening the book detail screen with the id parsed as an integer. When the book has no id,
 * a tap shows a toast instead.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.databinding.AdapterPadBinding;
import com.youdao.course.model.course.CourseDetailInfo2;
import com.youdao.robolibrary.activity.BookDetailActivity;
import com.youdao.tools.Toaster;

import java.util.HashMap;
import java.util.List;

public class PadAdapter extends RecyclerView.Adapter<PadAdapter.PadHolder> {

    private Context mContext;
    /**
     * Set only in the constructor; a null list gives zero rows.
     */
    private List<CourseDetailInfo2.BookBean> books;
    private String courseId;

    public PadAdapter(Context context, String courseId, List<CourseDetailInfo2.BookBean> books) {
        this.books = books;
        mContext = context;
        this.courseId = courseId;
    }

    @Override
    public PadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_pad, parent, false);
        return new PadHolder(view);
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }

    @Override
    public void onBindViewHolder(PadHolder holder, int position) {
        final CourseDetailInfo2.BookBean book = books.get(position);
        holder.binding.setBook(book);

        // The last row hides its divider, and every other row shows it again, because a recycled
        // view may still be GONE from an earlier last position.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.binding.divier.setVisibility(View.GONE);
        } else {
            holder.binding.divier.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty id skips both the log and the navigation.
                if (!TextUtils.isEmpty(book.getId())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("bookId", book.getId());
                    map.put("courseId", courseId);
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "NotebookClick", map);
                    // Integer.parseInt throws NumberFormatException unless the id is a decimal
                    // integer string in int range.
                    BookDetailActivity.startBookDetailActivity(mContext, Integer.parseInt(book.getId()));
                } else {
                    Toaster.showMsg(mContext, "获取卷子信息失败");
                }
            }
        });
    }

    class PadHolder extends RecyclerView.ViewHolder {
        AdapterPadBinding binding;

        public PadHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
