/*
 * Builds the header of a course detail page. It shows the course picture, title, sign-up count,
 * time left to register, prices, the teachers, and a summary of course length, schedule and
 * validity. Each constructor inflates the layout into this LinearLayout, injects the @ViewId
 * fields and works out the picture height, so every view exists before setCourseData fills them.
 * setCourseData can run again with new data because it empties the teacher container first.
 * Teachers are laid out three to a row, and tapping one logs an event and opens that teacher's
 * detail screen.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.model.course.CourseDetailInfo;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.ydimage.YDNetworkImageView;

import java.util.Date;
import java.util.List;

import com.youdao.ydinternet.VolleyManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.common.util.IntentManager;
import com.youdao.device.YDDevice;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.annotation.Injector;

public class CourseDetailHeaderView extends LinearLayout {

    @ViewId(R.id.iv_course_image)
    private YDNetworkImageView courseImageView;
    @ViewId(R.id.tv_course_title)
    private TextView titleView;
    @ViewId(R.id.tv_course_member)
    private TextView memberCountView;
    @ViewId(R.id.tv_course_time_tip)
    private TextView timeTipView;
    @ViewId(R.id.tv_course_origin_price)
    private TextView originPriceView;
    @ViewId(R.id.tv_course_sale_price)
    private TextView salePriceView;
    @ViewId(R.id.layout_teacher)
    private LinearLayout teacherLayout;
    @ViewId(R.id.tv_course_time)
    private TextView courseTimeView;

    private Context context;
    private String sourceTag;
    /**
     * Picture height in pixels for a 360:220 width-to-height ratio at full screen width; set once
     * during construction.
     */
    private int imageHeight;
    private CourseDetailInfo courseDetail;

    public CourseDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public CourseDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CourseDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_course_detail_header, this);
        // Injection must follow inflation, because the @ViewId fields are found among the children
        // that inflate just added.
        Injector.inject(this, this);
        computeImageHeight();
    }

    private void computeImageHeight() {
        DisplayMetrics displayMetrics = YDDevice.getDefaultDisplayMetrics(this.context);
        // Multiplying before dividing keeps the integer result exact enough. For example, a width
        // of 1080 gives 1080 * 220 / 360 = 660.
        imageHeight = displayMetrics.widthPixels * 220 / 360;
    }

    /**
     * Shows the course picture at the 360:220 height computed for the screen width.
     */
    public void showCoverView() {
        ViewGroup.LayoutParams params = courseImageView.getLayoutParams();
        // Only the height is replaced; the width from the layout is kept.
        params.height = imageHeight;
        courseImageView.setLayoutParams(params);
        courseImageView.setVisibility(View.VISIBLE);
    }

    public void setCourseData(CourseDetailInfo courseDetail, String sourceTag) {
        this.courseDetail = courseDetail;
        this.sourceTag = sourceTag;
        courseImageView.setImageUrl(courseDetail.getCourseImgUrl(), VolleyManager
                .getInstance().getImageLoader());
        // Set member count view
        if (courseDetail.isHideRegNum()) {
            // When the count is shown, the number is wrapped in a green font tag and rendered with
            // Html.fromHtml.
            memberCountView.setVisibility(View.GONE);
        } else {
            memberCountView.setVisibility(View.VISIBLE);
            memberCountView.setText(Html.fromHtml(String.format
                    ("<font color='#209c61'>%d</font>人报名", courseDetail.getUserNum())));
        }

        // Set time and date
        Date date = new Date();
        // Milliseconds from now until the registration deadline. It is used only in the final
        // branch below.
        long mseconds = courseDetail.getRegistrationDeadline() - date.getTime();
        // Status "4" replaces the countdown with the out-of-date text and hides the member count.
        // This runs after the member-count branch above, so it overrides that branch's visibility.
        if (courseDetail.getCourseStatus().equals("4")) {
            timeTipView.setText(R.string.course_out_of_date);
            timeTipView.setTextSize(14);
            memberCountView.setVisibility(View.GONE);
        } else if (courseDetail.getCourseStatus().equals("2")) {
            timeTipView.setText(R.string.course_cannot_buy);
            timeTipView.setTextSize(14);
        } else {
            // Whole days, then whole hours left over. For example, 90,000,000 ms gives 1 day,
            // since one day is 86,400,000 ms. The remaining 3,600,000 ms gives 1 hour.
            long days = mseconds / (1000 * 60 * 60 * 24);
            long hours = (mseconds % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            timeTipView.setText(Html.fromHtml(String.format("距报名结束还有<font " +
                    "color='#209c61'>%d</font>天<font color='#209c61'>%d</font>小时", days, hours)));
        }

        titleView.setText(courseDetail.getCourseTitle());
        originPriceView.setText(context.getResources().getString(R.string.price_label)
                + courseDetail.getCourseOriginalPrice());
        // ORs the strike-through flag into the existing paint flags, so any flags already set stay
        // on.
        originPriceView.getPaint().setFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中画线
        salePriceView.setText(context.getResources().getString(R.string.price_label)
                + courseDetail.getCourseSalePrice());
        // Clears earlier rows so that calling setCourseData again does not add a second set of
        // teachers.
        teacherLayout.removeAllViews();
        List<TeacherInfo> teacherList = courseDetail.getTeacherList();
        // A null teacher list leaves the container empty.
        if (teacherList != null) {
            setTeacherData(teacherList);
        }


        // %.0f shows the course period as a whole number of hours. For example, 2.4 is shown as 2.
        courseTimeView.setText(String.format("课程总时长:%.0f小时\n上课时间:%s\n有效期:%s",
                courseDetail.getCoursePeriod(),
                courseDetail.getCourseTime(),
                courseDetail.getExpireDate()));

    }

    /**
     * Each pass of the loop inflates one row with three slots and fills the first slot. It then
     * advances i by hand to fill slots two and three, leaving as soon as the list runs out. The
     * loop's own i++ then moves to the first teacher of the next row. Example with 4 teachers: row
     * one holds teachers 0, 1 and 2, and row two holds teacher 3 in slot one. Slots two and three
     * of that row are not touched here.
     */
    private void setTeacherData(List<TeacherInfo> teacherList) {
        for (int i = 0; i < teacherList.size(); i++) {
            View view = View.inflate(this.context, R.layout.view_teacher_item, null);
            teacherLayout.addView(view);
            ((CircleImageView) view.findViewById(R.id.iv_teacher_1)).setImageUrl
                    (teacherList.get(i).getImgUrl(),
                            VolleyManager.getInstance().getImageLoader());
            ((TextView) view.findViewById(R.id.tv_teacher_name_1)).setText
                    (teacherList.get(i).getName());
            // Copied into a final local so the listener keeps this teacher, not whatever i holds
            // when the tap happens.
            final TeacherInfo teacher = teacherList.get(i);
            view.findViewById(R.id.teacher_1).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(),"CourseDetailTeacherBtn");
                    IntentManager.startCourseTeacherActivity(CourseDetailHeaderView.this.context,
                            teacher);
                }
            });

            // Moves to the next teacher for slot two. The check below ends the whole method once
            // the list is used up.
            i += 1;
            if (i >= teacherList.size())
                break;
            ((CircleImageView) view.findViewById(R.id.iv_teacher_2)).setImageUrl
                    (teacherList.get(i).getImgUrl(),
                            VolleyManager.getInstance().getImageLoader());
            ((TextView) view.findViewById(R.id.tv_teacher_name_2)).setText
                    (teacherList.get(i).getName());
            final TeacherInfo teacher2 = teacherList.get(i);
            view.findViewById(R.id.teacher_2).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(),"CourseDetailTeacherBtn");
                    IntentManager.startCourseTeacherActivity(CourseDetailHeaderView.this.context,
                            teacher2);
                }
            });

            // Same step for slot three. When slot three is filled, the loop's i++ starts the next
            // row.
            i += 1;
            if (i >= teacherList.size())
                break;
            ((CircleImageView) view.findViewById(R.id.iv_teacher_3)).setImageUrl
                    (teacherList.get(i).getImgUrl(),
                            VolleyManager.getInstance().getImageLoader());
            ((TextView) view.findViewById(R.id.tv_teacher_name_3)).setText(teacherList.get
                    (i).getName());
            final TeacherInfo teacher3 = teacherList.get(i);
            view.findViewById(R.id.teacher_3).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(),"CourseDetailTeacherBtn");
                    IntentManager.startCourseTeacherActivity(CourseDetailHeaderView.this.context,
                            teacher3);
                }
            });
        }
    }
}
