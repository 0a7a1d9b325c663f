/*
 * Renders a course card from a CourseModel for the coupon context: the constructor inflates the
 * data-binding layout, and setData stores the model and dev flag, then calls initView. initView
 * binds the course, dev flag and status, wires a single card click listener, fills a horizontal
 * teacher list and indents the title past the measured category label. A click logs a
 * position-based event and then "CouponCourseUse", and opens either the course detail page or the
 * NaiveActivity detail page, both tagged "coupon". Unlike the first card, there is no expiry check
 * and no time line.
 */
package com.youdao.course.view.course;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.adapter.course.CourseTeacherAdapter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.SpannableStringUtils;
import com.youdao.course.databinding.ViewCourseCard2Binding;
import com.youdao.course.model.course.CourseModel;
import com.youdao.course.model.course.TeacherInfo;
import com.youdao.coursenaive.activity.NaiveActivity;
import com.youdao.device.YDDevice;
import com.youdao.tools.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 优惠券时第二种课程card
 */
public class CourseCardView2 extends RelativeLayout {

  private Context mContext;
  private ViewCourseCard2Binding mBinding;
  private CourseModel info;

  /**
   * -1 means no list position; the click then logs "UserCourseCardOn" instead of "MyCourseClick".
   */
  private int position = -1;

  private boolean isDev;


  public CourseCardView2(Context context) {
    super(context);
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
        .view_course_card2, this, true);
    mContext = context;
  }

  public void setData(CourseModel info, boolean isDev) {
    this.info = info;
    this.isDev = isDev;
    initView();
  }

  private void initView() {
    mBinding.setIsDev(isDev);
    mBinding.setCourse(info);
    // Status is bound as its own variable, separate from the course object.
    mBinding.setStatus(info.getStatus());


    mBinding.getRoot().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (position == -1) {
          YDCommonLogManager.getInstance().logOnlyName(mContext, "UserCourseCardOn");
        } else {
          HashMap<String, String> map = new HashMap<>();
          map.put("position", String.valueOf(position));
          YDCommonLogManager.getInstance().logWithActionName(mContext, "MyCourseClick", map);
        }
        // Logged on every click, after the position-based event.
        YDCommonLogManager.getInstance().logOnlyName(mContext, "CouponCourseUse");
        // Purchased courses open the regular course detail page; otherwise the NaiveActivity
        // detail page opens with an empty last argument.
        if (info.isPurchased()) {
          IntentManager.startCourseDetailActivity(mContext, String.valueOf(info.getId()), "coupon");
        } else {
          NaiveActivity.startNaiveDetailPage(mContext, String.valueOf(info.getId()), "coupon", "");
        }

      }
    });
    initTeacherRecyclerView(mBinding.rvCourseTeacher, info.getTeacherList());
    // Same indent as the first card: category name at 11sp plus 10dp and 8dp gaps, converted to
    // pixels.
    int indentWidth = getTextWidth(info.getCategoryName(), 11) + YDDevice.dip2px
        (mContext, 10) + YDDevice.dip2px(mContext, 8);
    mBinding.tvCourseTitle.setText(SpannableStringUtils.getBuilder(info.getCourseTitle())
        .setLeadingMargin(indentWidth, 0).create());
  }

  public void setPosition(int position) {
    this.position = position;
  }


  private void initTeacherRecyclerView(RecyclerView recyclerView, List<TeacherInfo> teachers) {
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
        .HORIZONTAL, false));
    CourseTeacherAdapter mAdapter = new CourseTeacherAdapter(mContext);
    recyclerView.setAdapter(mAdapter);
    mAdapter.setTeachers(teachers);
  }

  /**
   * Returns 0 for an empty string or a non-positive sp size; otherwise the measured pixel width,
   * truncated to int.
   */
  private int getTextWidth(String str, int textSize) {
    int width = 0;
    if (!StringUtils.isEmpty(str) && textSize > 0) {
      Paint paint = new Paint();
      paint.setTextSize(YDDevice.sp2px(mContext, textSize));
      width = (int) paint.measureText(str);
    }
    return width;
  }
}
