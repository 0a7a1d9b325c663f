/*
 * Shows up to three teachers, each with a name and, when a URL exists, an avatar loaded through
 * Volley's image loader. setTeachers swaps the list and refreshes the view; rows inflate with the
 * constructor's context.
 */
package com.youdao.course.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.youdao.course.databinding.CourseTeacherItemBinding;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.ydinternet.VolleyManager;

import java.util.List;

public class CourseTeacherAdapter extends RecyclerView.Adapter<CourseTeacherAdapter.TeacherViewHolder> {

    private Context mContext = null;
    private List<TeacherInfo> mRecTeachers = null;

    public CourseTeacherAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; null yields zero rows.
     */
    public void setTeachers(List<TeacherInfo> recTeachers) {

        this.mRecTeachers = recTeachers;
        this.notifyDataSetChanged();

    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the constructor's context rather than the parent's.
        return new TeacherViewHolder(CourseTeacherItemBinding
                .inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {

        TeacherInfo mTeacher = mRecTeachers.get(position);

        holder.getTeacherItemBinding().tvTeacherName.setText(mTeacher.getName());

        // An empty or null URL skips loading, so the avatar view keeps whatever it showed before.
        if (!TextUtils.isEmpty(mTeacher.getImgUrl())) {
            holder.getTeacherItemBinding().imgUserAvatar
                    .setImageUrl(mTeacher.getImgUrl(), VolleyManager.getInstance().getImageLoader());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: five teachers give 3 rows, two give 2, null gives 0.
        return mRecTeachers == null ? 0 : Math.min(mRecTeachers.size(), 3);
    }

    static class TeacherViewHolder extends RecyclerView.ViewHolder {

        private CourseTeacherItemBinding mTeacherItemBinding = null;

        TeacherViewHolder(CourseTeacherItemBinding teacherItemBinding) {
            super(teacherItemBinding.getRoot());
            mTeacherItemBinding = teacherItemBinding;
        }

        CourseTeacherItemBinding getTeacherItemBinding() {
            return mTeacherItemBinding;
        }
    }
}
