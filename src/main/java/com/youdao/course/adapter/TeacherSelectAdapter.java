/*
 * Feeds a RecyclerView with one row per TeacherInfo, each showing the teacher's name and network
 * picture. The list comes in through setTeacherList, and the create and bind callbacks forward to
 * inflateViewHolder and bindItem. Tapping a picture logs an event and opens the detail screen for
 * that teacher, using a Context captured from the parent view at inflation.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.course.view.CircleImageView;

import java.util.ArrayList;

import com.youdao.ydinternet.VolleyManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.common.util.IntentManager;

public class TeacherSelectAdapter extends RecyclerView.Adapter<TeacherSelectAdapter.ViewHolder> {

    /**
     * Taken from the parent in inflateViewHolder and used by the click listeners that bindItem
     * sets. RecyclerView creates a holder before binding it, so the context is set by the time a
     * row can be tapped.
     */
    private Context context;
    /**
     * Starts empty, so the list shows no rows until setTeacherList gives it teachers.
     */
    private ArrayList<TeacherInfo> teacherList = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, so getItemCount and bindItem read the
     * caller's list directly.
     */
    public void setTeacherList(ArrayList<TeacherInfo> teacherList) {
        this.teacherList = teacherList;
    }

    @Override
    public void onBindViewHolder(TeacherSelectAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public TeacherSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final CircleImageView imageView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.teacher_name);
            imageView = (CircleImageView) view.findViewById(R.id.teacher_image);
        }

        public TextView getNameView() {
            return nameView;
        }

        public CircleImageView getImageView() {
            return imageView;
        }

    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The row is inflated with attachToRoot false because RecyclerView adds the row view
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_teacher_item_vetical, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, int position) {
        holder.getNameView().setText(teacherList.get(position).getName());
        holder.getImageView().setImageUrl(teacherList.get(position).getImgUrl(), VolleyManager.getInstance().getImageLoader());
        // The listener is set again on each bind, replacing the one a recycled holder had for its
        // previous row.
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when the tap happens, not when the row is bound, so a
                // row that has moved since binding still opens its current teacher.
                TeacherInfo info = teacherList.get(holder.getAdapterPosition());
                YDCommonLogManager.getInstance().logOnlyName(context,"CourseDetailTeacherBtn");
                IntentManager.startCourseTeacherActivity(context,info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teacherList.size();
    }

}
