/*
 * Binds a course card layout to three variables, a status code, a dev flag and a course model,
 * turning them into texts, a price color and left paddings on the card's views. Each setter stores
 * its value, sets one bit in a dirty mask and requests a rebind. executeBindings later takes and
 * clears the mask under a lock and refreshes only the views whose inputs changed. Bits 0x1, 0x2
 * and 0x4 mark status, isDev and course, and 0x8 marks a full refresh. Higher bits are set on a
 * local copy during a pass to record which branches of the price expression must be computed. The
 * static inflate and bind methods build the binding from the view_course_card2 layout.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.common.util.DataBindingUtil;
import com.youdao.course.common.util.DateUtil;
import com.youdao.course.model.course.CourseModel;

public class ViewCourseCard2Binding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // Views that carry an id but no binding expression get fixed slots 8 and 9 in the array that
      // mapBindings returns, after the tagged views in slots 0 to 7.
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.content_group, 8);
      sViewsWithIds.put(R.id.rv_course_teacher, 9);
  }
  // views
  @NonNull
  public final android.widget.RelativeLayout contentGroup;
  @NonNull
  public final android.widget.TextView coursePrice;
  @NonNull
  public final android.widget.RelativeLayout layoutCourse;
  @NonNull
  private final android.widget.TextView courseIdView;
  @NonNull
  private final android.widget.TextView paddedView;
  @NonNull
  private final android.widget.TextView saleNumView;
  @NonNull
  public final android.support.v7.widget.RecyclerView rvCourseTeacher;
  @NonNull
  public final android.widget.TextView tvCourseCetLabel;
  @NonNull
  public final android.widget.TextView tvCourseTime;
  @NonNull
  public final android.widget.TextView tvCourseTitle;
  // variables
  @Nullable
  private Integer mStatus;
  @Nullable
  private Boolean mIsDev;
  @Nullable
  private CourseModel mCourse;

  public ViewCourseCard2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      // The 0 tells the base class that no observable fields are tracked, which is why
      // onFieldChange has nothing to report.
      super(bindingComponent, root, 0);
      // Ten slots in all: the root in slot 0, the bound views in slots 1 to 7, and the id-only
      // views in slots 8 and 9.
      final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
      this.contentGroup = (android.widget.RelativeLayout) bindings[8];
      this.coursePrice = (android.widget.TextView) bindings[5];
      // Clearing the tag removes the layout marker that mapBindings used to find this view, so the
      // marker does not stay on the view's tag.
      this.coursePrice.setTag(null);
      this.layoutCourse = (android.widget.RelativeLayout) bindings[0];
      this.layoutCourse.setTag(null);
      this.courseIdView = (android.widget.TextView) bindings[4];
      this.courseIdView.setTag(null);
      this.paddedView = (android.widget.TextView) bindings[6];
      this.paddedView.setTag(null);
      this.saleNumView = (android.widget.TextView) bindings[7];
      this.saleNumView.setTag(null);
      this.rvCourseTeacher = (android.support.v7.widget.RecyclerView) bindings[9];
      this.tvCourseCetLabel = (android.widget.TextView) bindings[1];
      this.tvCourseCetLabel.setTag(null);
      this.tvCourseTime = (android.widget.TextView) bindings[3];
      this.tvCourseTime.setTag(null);
      this.tvCourseTitle = (android.widget.TextView) bindings[2];
      this.tvCourseTitle.setTag(null);
      setRootTag(root);
      // Replaces the all-ones initial mask with the single full-refresh bit, so the first pass
      // computes every expression.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Assigning rather than OR-ing is enough here, because every variable mask tested in
              // executeBindings (0x9, 0xa, 0xc and 0xd) includes 0x8.
              mDirtyFlags = 0x8L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Any bit left by a setter or by invalidateAll means executeBindings still has work to
          // do.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns false for a variable id this layout does not declare, so the caller can tell the
      // value was ignored; a value of the wrong type for a known id fails its cast with
      // ClassCastException.
      boolean variableSet = true;
      if (BR.status == variableId) {
          setStatus((Integer) variable);
      }
      else if (BR.isDev == variableId) {
          setIsDev((Boolean) variable);
      }
      else if (BR.course == variableId) {
          setCourse((CourseModel) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  public void setStatus(@Nullable Integer Status) {
      // The value is stored before its dirty bit is set, so the pass that sees bit 0x1 also reads
      // the new value; the lock guards only the mask.
      this.mStatus = Status;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      // Listeners hear about BR.status, and requestRebind schedules executeBindings instead of
      // running it at once.
      notifyPropertyChanged(BR.status);
      super.requestRebind();
  }
  @Nullable
  public Integer getStatus() {
      return mStatus;
  }
  public void setIsDev(@Nullable Boolean IsDev) {
      // Same pattern as setStatus, using bit 0x2.
      this.mIsDev = IsDev;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(BR.isDev);
      super.requestRebind();
  }
  @Nullable
  public Boolean getIsDev() {
      return mIsDev;
  }
  public void setCourse(@Nullable CourseModel Course) {
      // Same pattern as setStatus, using bit 0x4; a null course leaves every course-derived text
      // at its default, for example "0" for the id.
      this.mCourse = Course;
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(BR.course);
      super.requestRebind();
  }
  @Nullable
  public CourseModel getCourse() {
      return mCourse;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The constructor registered no observable fields, so no field change can arrive here.
      return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      // Taking a snapshot and clearing the mask under the lock means a setter that runs during
      // this pass marks a fresh bit for the next pass instead of being lost.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      int courseId = 0;
      int priceColor = 0;
      java.lang.Integer status = mStatus;
      java.lang.Boolean isDev = mIsDev;
      boolean isDevUnboxed = false;
      int courseLessonNum = 0;
      java.lang.String saleNumText = null;
      java.lang.String priceText = null;
      boolean salePriceNotZero = false;
      boolean salePriceIsZero = false;
      long courseStartTime = 0;
      java.lang.String notOnSaleText = null;
      com.youdao.course.model.course.CourseModel course = mCourse;
      int statusUnboxed = 0;
      java.lang.String courseCategoryName = null;
      boolean statusIs1 = false;
      java.lang.String courseTitle = null;
      java.lang.String onSalePriceText = null;
      java.lang.String courseIdText = null;
      java.lang.String courseTimeText = null;
      int courseSaleNum = 0;
      boolean statusIs2 = false;
      double courseSalePrice = 0.0;
      java.lang.String salePriceText = null;
      java.lang.String unavailableOrTimeOutText = null;
      boolean pricePaddingLeft = false;
      // Runs when status, course or a full refresh is dirty, because the price text depends on
      // both the status and the course's sale price.
      if ((dirtyFlags & 0xdL) != 0) {
                  // read status == 1
                  statusUnboxed = DynamicUtil.safeUnbox(status);
                  // safeUnbox turns a null status into 0, which later falls into the time-out
                  // case.
                  statusIs1 = statusUnboxed == 1;
                  if ((dirtyFlags & 0x9L) != 0) {
                      if (statusIs1) {
                              dirtyFlags |= 0x20L;
                      }
                      else {
                              dirtyFlags |= 0x10L;
                      }
                  }
                  // mark which branches of the price expressions still have to be evaluated
                  if ((dirtyFlags & 0xdL) != 0) {
                      if (statusIs1) {
                              // Status 1 needs the sale price: 0x80 for the free-or-amount text
                              // and 0x8000 for the padding test. Any other status needs the status
                              // 2 and 3 checks, which run under 0x40.
                              dirtyFlags |= 0x80L | 0x8000L;
                      }
                      else {
                              dirtyFlags |= 0x40L | 0x4000L;
                      }
                  }
                  if ((dirtyFlags & 0x9L) != 0) {
                      // read status == 1 ? @color/course_card_price_color : @color/course_card_text_gray
                      if (statusIs1) {
                          // Status 1 shows the price in the price color; every other status, null
                          // included, shows it in gray.
                          priceColor = getColorFromResource(coursePrice, R.color.course_card_price_color);
                      }
                      else {
                          priceColor = getColorFromResource(coursePrice, R.color.course_card_text_gray);
                      }
                  }
      }
      if ((dirtyFlags & 0xaL) != 0) {
                  // read DynamicUtil.safeUnbox(isDev)
                  isDevUnboxed = DynamicUtil.safeUnbox(isDev);
      }
      // Every course text is rebuilt together whenever the course or a full refresh is dirty. The
      // time line is the open-time label, then the formatted start date, then the lesson-count
      // text, joined with no separator.
      if ((dirtyFlags & 0xcL) != 0) {
                  // With a null course the locals keep their defaults: id 0, zero lesson and sale
                  // counts, start time 0, and a null title and category.
                  if(course != null) {
                      // read course.id
                      courseId = course.getId();
                      // read course.lessonNum
                      courseLessonNum = course.getLessonNum();
                      // read course.courseStartTime
                      courseStartTime = course.getCourseStartTime();
                      // read course.categoryName
                      courseCategoryName = course.getCategoryName();
                      // read course.courseTitle
                      courseTitle = course.getCourseTitle();
                      // read course.courseSaleNum
                      courseSaleNum = course.getCourseSaleNum();
                  }

                  // read String.valueOf(course.id)
                  courseIdText = java.lang.String.valueOf(courseId);

                  // read String.format(tvCourseTime.getResources().getString(R.string.course_card_course_time), course.lessonNum)
                  java.lang.String lessonNumText = java.lang.String.format(tvCourseTime.getResources().getString(R.string.course_card_course_time), courseLessonNum);

                  // read DateUtil.getDateTime(course.courseStartTime)
                  java.lang.String startDateText = DateUtil.getDateTime(courseStartTime);

                  // read String.format(saleNumView.getResources().getString(R.string.course_card_sale_num), course.courseSaleNum)
                  saleNumText = java.lang.String.format(saleNumView.getResources().getString(R.string.course_card_sale_num), courseSaleNum);

                  // read tvCourseTime.getResources().getString(R.string.open_time) + DateUtil.getDateTime(course.courseStartTime) + String.format(...)
                  courseTimeText = tvCourseTime.getResources().getString(R.string.open_time) + startDateText + lessonNumText;
      }
      // Reached only when status is not 1. It splits status 2, sold out (bit 0x200), from the rest
      // (bit 0x100).
      if ((dirtyFlags & 0x40L) != 0) {
                  // read status == 2
                  statusUnboxed = DynamicUtil.safeUnbox(status);
                  statusIs2 = statusUnboxed == 2;
                  if((dirtyFlags & 0x40L) != 0) {
                      if(statusIs2) {
                              dirtyFlags |= 0x200L;
                      }
                      else {
                              dirtyFlags |= 0x100L;
                      }
                  }
      }
      // The sale price is read once if either status-1 branch needs it; a null course leaves it at
      // 0.0, which counts as free.
      if ((dirtyFlags & 0x8080L) != 0) {
                  if(course != null) {
                      // read course.courseSalePrice
                      courseSalePrice = course.getCourseSalePrice();
                  }
                  if ((dirtyFlags & 0x8000L) != 0) {
                      // read course.courseSalePrice != 0
                      salePriceNotZero = courseSalePrice != 0.0;
                  }
                  // The comparison is exact: a price of 0.0 shows the free text, and any other
                  // value, such as 0.01, is printed.
                  if ((dirtyFlags & 0x80L) != 0) {
                      // read course.courseSalePrice == 0
                      salePriceIsZero = courseSalePrice == 0.0;
                      if((dirtyFlags & 0x80L) != 0) {
                          if(salePriceIsZero) {
                                  dirtyFlags |= 0x800L;
                          }
                          else {
                                  dirtyFlags |= 0x400L;
                          }
                      }
                  }
      }
      // The padding flag is true only for status 1 with a nonzero price. For example, status 1
      // with 49.0 gives true, while status 1 with 0.0, or status 2, gives false.
      if ((dirtyFlags & 0xdL) != 0) {
                  // read status == 1 ? course.courseSalePrice != 0 : false
                  pricePaddingLeft = statusIs1 ? salePriceNotZero : false;
      }
      if ((dirtyFlags & 0x100L) != 0) {
                  // read status == 3 ? @string/course_card_unavailable : @string/course_card_time_out
                  boolean statusIs3 = statusUnboxed == 3;
                  if ((dirtyFlags & 0x100L) != 0) {
                      if (statusIs3) {
                              dirtyFlags |= 0x2000L;
                      }
                      else {
                              dirtyFlags |= 0x1000L;
                      }
                  }
                  // Status 3 shows the unavailable text; any other status that is not 1 or 2, such
                  // as 0 or 4, shows the time-out text.
                  unavailableOrTimeOutText = statusIs3 ? coursePrice.getResources().getString(R.string.course_card_unavailable) : coursePrice.getResources().getString(R.string.course_card_time_out);
      }
      if ((dirtyFlags & 0x400L) != 0) {
                  // read String.valueOf(course.courseSalePrice)
                  salePriceText = java.lang.String.valueOf(courseSalePrice);
      }
      if ((dirtyFlags & 0x40L) != 0) {
                  // read status == 2 ? @string/course_card_sale_out : (status == 3 ? ... : ...)
                  notOnSaleText = statusIs2 ? coursePrice.getResources().getString(R.string.course_card_sale_out) : unavailableOrTimeOutText;
      }
      if ((dirtyFlags & 0x80L) != 0) {
                  // read course.courseSalePrice == 0 ? @string/course_card_free : String.valueOf(course.courseSalePrice)
                  onSalePriceText = salePriceIsZero ? coursePrice.getResources().getString(R.string.course_card_free) : salePriceText;
      }
      if ((dirtyFlags & 0xdL) != 0) {
                  // read status == 1 ? (price text) : (not-on-sale text)
                  priceText = statusIs1 ? onSalePriceText : notOnSaleText;
      }
        if ((dirtyFlags & 0xdL) != 0) {
            // Price text and price padding share the status-or-course mask because both depend on
            // the status and the sale price.
            TextViewBindingAdapter.setText(this.coursePrice, priceText);
            DataBindingUtil.setPaddingLeft(this.paddedView, pricePaddingLeft);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The color depends on status alone, so a change of course alone does not reapply it.
            this.coursePrice.setTextColor(priceColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.courseIdView, courseIdText);
            this.saleNumView.setText(saleNumText);
            TextViewBindingAdapter.setText(this.tvCourseCetLabel, courseCategoryName);
            TextViewBindingAdapter.setText(this.tvCourseTime, courseTimeText);
            TextViewBindingAdapter.setText(this.tvCourseTitle, courseTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // isDev alone decides the left padding of the course id view, through the same helper
            // as the price padding.
            DataBindingUtil.setPaddingLeft(this.courseIdView, isDevUnboxed);
        }
  }

  @NonNull
  public static ViewCourseCard2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // Passes the app-wide default component, which may be null.
      return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCourseCard2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
      // The library inflates the layout and returns the binding registered for it; the cast relies
      // on this layout mapping to this class.
      return (ViewCourseCard2Binding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_course_card2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewCourseCard2Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCourseCard2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
      // Inflates with no parent and without attaching, so the view gets no layout params from a
      // parent, then binds it.
      return bind(inflater.inflate(R.layout.view_course_card2, null, false), bindingComponent);
  }

  @NonNull
  public static ViewCourseCard2Binding bind(@NonNull View view) {
      return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCourseCard2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // The root of this layout must carry the tag layout/view_course_card2_0; any other view is
      // rejected with a RuntimeException that names the tag it found.
      if (!"layout/view_course_card2_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
      return new ViewCourseCard2Binding(bindingComponent, view);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
