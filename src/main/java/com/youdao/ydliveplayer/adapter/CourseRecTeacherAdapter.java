/*
 * Fills the horizontal teacher list inside one recommended-course row with each teacher's name and
 * avatar, loading the avatar through the shared Volley image loader with default_avatar as the
 * placeholder and error image. CourseRecAdapter creates one per bind, attaches it, then hands it
 * the teacher list through setRecTeachers, which refreshes the rows.
 */
package com.youdao.ydliveplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.databinding.CourseRecTeacherItemBinding;
import com.youdao.ydliveplayer.model.CourseRecTeacher;

import java.util.List;

/**
 * 课程推荐里面老师的adapter
 */
class CourseRecTeacherAdapter extends RecyclerView.Adapter<CourseRecTeacherAdapter.TeacherViewHolder> {

    private Context mContext = null;

    private List<CourseRecTeacher> mRecTeachers = null;

    CourseRecTeacherAdapter(Context context) {
        this.mContext = context;
    }

    void setRecTeachers(List<CourseRecTeacher> recTeachers) {
        this.mRecTeachers = recTeachers;
        notifyDataSetChanged();
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherViewHolder(CourseRecTeacherItemBinding.inflate(LayoutInflater.from(mContext),
                parent, false));
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {

        CourseRecTeacher mTeacher = mRecTeachers.get(position);

        holder.getTeacherItemBinding().tvTeacherName.setText(mTeacher.name);
        holder.getTeacherItemBinding().imgUserAvatar.setDefaultImageResId(R.drawable.default_avatar);
        holder.getTeacherItemBinding().imgUserAvatar.setErrorImageResId(R.drawable.default_avatar);

        // The image request is made only when the URL is non-empty.
        if (!TextUtils.isEmpty(mTeacher.imgUrl)) {
            holder.getTeacherItemBinding().imgUserAvatar.setImageUrl(mTeacher.imgUrl,
                    VolleyManager.getInstance().getImageLoader());
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at three. For example, five teachers show as three rows and two
        // teachers as two rows, so bind never reads past index 2 or past the list's size.
        return mRecTeachers == null ? 0 : Math.min(mRecTeachers.size(), 3);
    }

    static class TeacherViewHolder extends RecyclerView.ViewHolder {

        private CourseRecTeacherItemBinding mTeacherItemBinding = null;

        TeacherViewHolder(CourseRecTeacherItemBinding teacherItemBinding) {
            super(teacherItemBinding.getRoot());
            this.mTeacherItemBinding = teacherItemBinding;
        }

        CourseRecTeacherItemBinding getTeacherItemBinding() {
            return mTeacherItemBinding;
        }
    }
}
