/*
 * Binds a list of CourseInfo rows for a BaseAdapter-backed list, with the mode given at
 * construction choosing both the row layout and how each row is filled. FRONT_PAGE rows use a
 * layout with original and sale price views, and every other mode uses a layout with live-mark
 * views. getView inflates a row once, caches its views in a ViewHolder set as the row's tag, then
 * fills the mode-specific views and finally the views every mode shares. setData swaps the list
 * without notifying, so callers call notifyDataSetChanged themselves for the change to show.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.tools.DateUtils;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.VolleyManager;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<CourseInfo> mList = null;
    private LayoutInflater mInflater = null;

    /**
     * Fixed for the adapter's lifetime, so every recycled row came from the same layout and its
     * holder has the fields this mode reads.
     */
    private int type = 0;

    public static final int FRONT_PAGE = 0;
    public static final int OWNED_NOT_LIVE = 1;
    public static final int OWNED_LIVE = 2;
    public static final int EXPIRE_PAGE=3;

    public CourseAdapter(Context context, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = new ArrayList<CourseInfo>();
        this.type = type;
    }

    public CourseAdapter(Context context, List<CourseInfo> list, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.type = type;
    }

    /**
     * Replaces the reference only; rows already on screen keep their old content until the list is
     * told to redraw.
     */
    public void setData(List<CourseInfo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be recycled, so the layout is inflated and its views
        // looked up once and kept in the holder.
        if (convertView == null) {


            if (type==FRONT_PAGE){
                convertView = mInflater
                        .inflate(R.layout.adapter_course, parent, false);
            }else{
                convertView = mInflater
                        .inflate(R.layout.adapter_my_course, parent, false);
            }

            holder = new ViewHolder();
            holder.imageView = (YDNetworkImageView) convertView
                    .findViewById(R.id.iv_course_image);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_course_title);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_course_time);
            holder.memberTv = (TextView) convertView.findViewById(R.id.tv_course_member);
            // Only the views that exist in the chosen layout are looked up; the other mode's
            // holder fields stay null and are only read in their own mode's branch below.
            if (type == FRONT_PAGE) {
                holder.originPriceTv = (TextView) convertView
                        .findViewById(R.id.tv_course_origin_price);
                holder.salePriceTv = (TextView) convertView
                        .findViewById(R.id.tv_course_sale_price);
            } else {
                //加入直播相关
                holder.markLiveIv= (ImageView)convertView.findViewById(R.id.iv_mark_live);
                holder.isLiveTv=(TextView)convertView.findViewById(R.id.tv_is_live);
            }
            holder.labelTv = (TextView) convertView.findViewById(R.id.tv_course_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CourseInfo info = mList.get(position);
        if (type == FRONT_PAGE) {
            // OR-ing the strike-through flag into the current flags is harmless when a recycled
            // row already has it.
            holder.originPriceTv.setPaintFlags(holder.originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // 判断是否选购这个课程
            if (info.isBuy()) {
                holder.originPriceTv.setVisibility(View.GONE);
                holder.salePriceTv.setText(R.string.bought);
            } else {
                holder.originPriceTv.setVisibility(View.VISIBLE);
                holder.originPriceTv.setText(mContext.getResources().getString(R.string.price_label)
                        + info.getCourseOriginalPrice());
                holder.salePriceTv.setText(mContext.getResources().getString(R.string.price_label)
                        + info.getCourseSalePrice());
            }
            // The count is wrapped in a font tag and parsed as HTML so only the number is colored;
            // for example, a user count of 35 colors only "35".
            holder.memberTv.setText(Html.fromHtml(String.format("<font color='#209c61'>%d</font>" +
                            "人报名",
                    info.getUserNum())));

            holder.labelTv.setText(info.getCategoryName());

        } else if(type==EXPIRE_PAGE){

            // Every row in this mode is grayed, so recycled rows never need their colors reset.
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.disabled_gray));
            holder.timeTv.setTextColor(mContext.getResources().getColor(R.color.disabled_gray));
            holder.memberTv.setTextColor(mContext.getResources().getColor(R.color.disabled_gray));
            holder.labelTv.setTextColor(mContext.getResources().getColor(R.color.disabled_gray));
            holder.memberTv.setText(String.format("%d人报名", info.getUserNum()));
            holder.labelTv.setText(info.getCategoryName());
        }else if (type==OWNED_LIVE){
            // A live value of 1 shows the live marks and the lesson progress; any other value
            // hides them and fills the label with the next live time instead.
            if (info.getLive()==1){
                holder.isLiveTv.setVisibility(View.VISIBLE);
                holder.markLiveIv.setVisibility(View.VISIBLE);
                holder.labelTv.setText(R.string.on_live);
                // Progress is index over total, for example index 3 and total 10 give a
                // highlighted "3 / 10".
                holder.memberTv.setText(Html.fromHtml(String.format("将直播<font color='#209c61'>%d / %d</font>课时",
                        info.getIndex(),info.getTotalCourses())));
                // The listener is set again on every bind, replacing the one from the row's
                // previous course, so a click always uses this row's info.
                holder.isLiveTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YDCommonLogManager.getInstance().logOnlyName(mContext,"UserCourseListenBtn");
                        // The lesson argument joins lesson and sub-lesson with a dash, for example
                        // 2 and 5 give "2-5".
                        IntentManager.startLiveActivity(mContext,info.getCourseId(),info.getLesson()+"-"+
                                info.getSubLesson(),info.getCourseTitle());
                    }
                });
            }else{
                holder.isLiveTv.setVisibility(View.GONE);
                holder.markLiveIv.setVisibility(View.GONE);
                // Cleared so a recycled row does not keep progress text from a course that was
                // live.
                holder.memberTv.setText("");
                try {
                    // A next live time of 0 means none is scheduled, and the label text is
                    // cleared.
                    if(info.getNextLiveTime()!=0){
                        holder.labelTv.setText(DateUtils.getSimpleDate(info.getNextLiveTime(),
                                "yyyy/MM/dd HH:mm")+"直播");
                    }else{
                        holder.labelTv.setText("");
                    }
                }catch (Exception e){
                    // An exception from date formatting is only printed, and the label keeps
                    // whatever text it had before.
                    e.printStackTrace();
                }
                holder.isLiveTv.setVisibility(View.GONE);
            }

        } else{
            // OWNED_NOT_LIVE and any unknown mode value land here and only set the category label.
            holder.labelTv.setText(info.getCategoryName());
        }

        // Image, title and time are filled after the mode branches, for every mode.
        holder.imageView.setImageUrl(info.getCourseAppImage(),
                VolleyManager.getInstance().getImageLoader());
        holder.titleTv.setText(info.getCourseTitle());
        holder.timeTv.setText(info.getCourseTime());

        // Runs after the mode branches, so the hide flag decides the member view's visibility in
        // every mode, overriding anything set above.
        if (info.isHideRegNum()) {
            holder.memberTv.setVisibility(View.GONE);
        } else {
            holder.memberTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so a recycled row skips findViewById calls.
     */
    static class ViewHolder {
        YDNetworkImageView imageView;
        TextView titleTv;
        TextView timeTv;
        TextView memberTv;
        TextView originPriceTv;
        TextView salePriceTv;
        TextView labelTv;
        TextView isLiveTv;
        ImageView markLiveIv;
    }
}
