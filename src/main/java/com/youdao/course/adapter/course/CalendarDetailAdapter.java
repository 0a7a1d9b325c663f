/*
 * Lists the courses of one calendar day and opens the live room when a course that is live or has
 * a replay is tapped. Each row's status text, icon and colour come from the course's numeric
 * status, and the tap also logs whether the selected day is before, on or after today. The adapter
 * keeps today's start-of-day time, fixed at construction, and compares it with the date the caller
 * sets through setSelectedDate.
 */
package com.youdao.course.adapter.course;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.ExtendedLiveActivity;
import com.youdao.course.databinding.ItemCalendarCourseBinding;
import com.youdao.course.model.calendar.CalendarCourseModel;
import com.youdao.ydliveplayer.manager.YDLiveManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class CalendarDetailAdapter extends RecyclerView.Adapter<CalendarDetailAdapter.CalendarHolder>{

    private List<CalendarCourseModel> dataList;
    private Context mContext;
    /**
     * Midnight of the day the adapter was built, in milliseconds; it does not move forward if the
     * adapter outlives that day.
     */
    private final long todayTime;
    /**
     * Must be a start-of-day time in the same zone as todayTime, or the equality test for "Today"
     * never holds.
     */
    private long selectedDate;

    public CalendarDetailAdapter(){
        todayTime = DateTime.now().withTimeAtStartOfDay().getMillis();
        selectedDate = todayTime;
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the click handler and for resource lookups in onBindViewHolder.
        mContext = parent.getContext();
        LayoutInflater vi = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.item_calendar_course, parent, false);
        return new CalendarHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarHolder holder, int position) {
        final CalendarCourseModel info = dataList.get(position);
        holder.binding.setPosition(position);
        holder.binding.setCourse(info);

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses above 3 react to taps; statuses 4 and 5 are the ones labelled live
                // and replay below.
                if(info.getStatus() > 3){

                    YDLiveManager.startLiveRoom(mContext, String.valueOf(info.getCourseId()), String.valueOf(info.getLessonId()), info.getLiveId(), ExtendedLiveActivity.class);

                    Map<String, String> logMap = new HashMap<>();
                    // Example: selecting yesterday's midnight gives "Past", today's midnight gives
                    // "Today", tomorrow gives "Future".
                    if(selectedDate < todayTime){
                        logMap.put("dateType", "Past");
                    }
                    else if(selectedDate == todayTime){
                        logMap.put("dateType", "Today");
                    }
                    else{
                        logMap.put("dateType", "Future");
                    }
                    // "isLive" is "true" only for status 4; a replay (5) logs "false".
                    logMap.put("isLive", String.valueOf(4 == info.getStatus()));
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "CalendarCourseClick", logMap);
                }
            }
        });

        // Statuses 0 and 3 share the not-started look; 1, 2 and any other value leave tvStatus as
        // it already was.
        switch (info.getStatus()){
            case 4:
                holder.binding.tvStatus.setText(R.string.calendar_go_live);
                holder.binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mycourse_live, 0, 0, 0);
                holder.binding.tvStatus.setTextColor(mContext.getResources().getColor(R.color.calendar_text_orange));
                break;
            case 5:
                holder.binding.tvStatus.setText(R.string.calendar_go_replay);
                holder.binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mycourse_replay, 0, 0, 0);
                holder.binding.tvStatus.setTextColor(mContext.getResources().getColor(R.color.calendar_text_green));
                break;
            case 0:
            case 3:
                holder.binding.tvStatus.setText(R.string.calendar_not_started);
                holder.binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mycourse_disable, 0, 0, 0);
                holder.binding.tvStatus.setTextColor(mContext.getResources().getColor(R.color.course_general_disable_gray));
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the date for the click log; rows are not rebound.
     */
    public void setSelectedDate(long dateTime){
        selectedDate = dateTime;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Does not notify; the caller has to call notifyDataSetChanged (or similar) for rows to
     * update.
     */
    public void setDataList(List<CalendarCourseModel> dataList) {
        this.dataList = dataList;
    }

    class CalendarHolder extends RecyclerView.ViewHolder{
        ItemCalendarCourseBinding binding;

        public CalendarHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
