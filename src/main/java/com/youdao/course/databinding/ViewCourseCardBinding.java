/*
 * Binds a course card layout to a CourseInfo and an isDev flag. The constructor maps the inflated
 * view tree into fields. The setters record which input changed as bits in mDirtyFlags and request
 * a rebind, and executeBindings later reads those bits to push the title, id, category, comment
 * count, colors, drawables and paddings into the views. Course-dependent work runs when bit 0x2 or
 * the invalidate-all bit 0x4 is set, and the isDev padding runs for 0x1 or 0x4. An expired course
 * switches both buttons to disabled colors and backgrounds, and a live value of exactly 1 turns
 * the time text orange.
 */
package com.youdao.course.databinding;

import android.databinding.DynamicUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.course.CourseInfo;

public class ViewCourseCardBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expressions, placed in binding slots 9 to 14 after the
        // bound views in slots 0 to 8; mapBindings uses this table to find them by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_group, 9);
        sViewsWithIds.put(R.id.tv_course_time_group, 10);
        sViewsWithIds.put(R.id.iv_living, 11);
        sViewsWithIds.put(R.id.tv_order_teacher_name, 12);
        sViewsWithIds.put(R.id.tv_course_price, 13);
        sViewsWithIds.put(R.id.rv_course_teacher, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout commentGroup;
    @NonNull
    public final android.widget.RelativeLayout contentGroup;
    @NonNull
    public final android.widget.ImageView ivLiving;
    @NonNull
    public final android.widget.RelativeLayout layoutCourse;
    @NonNull
    private final android.widget.TextView tvCourseId;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvCourseTeacher;
    @NonNull
    public final android.widget.TextView tvComment;
    @NonNull
    public final android.widget.TextView tvCourseCetLabel;
    @NonNull
    public final android.widget.TextView tvCoursePrice;
    @NonNull
    public final android.widget.TextView tvCourseTime;
    @NonNull
    public final android.widget.LinearLayout tvCourseTimeGroup;
    @NonNull
    public final android.widget.TextView tvCourseTitle;
    @NonNull
    public final android.widget.TextView tvEnterCourse;
    @NonNull
    public final android.widget.TextView tvEnterLive;
    @NonNull
    public final android.widget.TextView tvOrderTeacherName;
    // variables
    @Nullable
    private Boolean mIsDev;
    @Nullable
    private CourseInfo mCourse;
    // dirty flags: 0x1 isDev, 0x2 course, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public ViewCourseCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 is the total slot count, indices 0 to 14; each cast below relies on its slot index
        // matching the view at that position in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.commentGroup = (android.widget.LinearLayout) bindings[5];
        // Clearing the tag removes the binding marker that mapBindings used to locate this bound
        // view; the id-only views in slots 9 to 14 are not touched.
        this.commentGroup.setTag(null);
        this.contentGroup = (android.widget.RelativeLayout) bindings[9];
        this.ivLiving = (android.widget.ImageView) bindings[11];
        this.layoutCourse = (android.widget.RelativeLayout) bindings[0];
        this.layoutCourse.setTag(null);
        this.tvCourseId = (android.widget.TextView) bindings[4];
        this.tvCourseId.setTag(null);
        this.rvCourseTeacher = (android.support.v7.widget.RecyclerView) bindings[14];
        this.tvComment = (android.widget.TextView) bindings[6];
        this.tvComment.setTag(null);
        this.tvCourseCetLabel = (android.widget.TextView) bindings[1];
        this.tvCourseCetLabel.setTag(null);
        this.tvCoursePrice = (android.widget.TextView) bindings[13];
        this.tvCourseTime = (android.widget.TextView) bindings[3];
        this.tvCourseTime.setTag(null);
        this.tvCourseTimeGroup = (android.widget.LinearLayout) bindings[10];
        this.tvCourseTitle = (android.widget.TextView) bindings[2];
        this.tvCourseTitle.setTag(null);
        this.tvEnterCourse = (android.widget.TextView) bindings[7];
        this.tvEnterCourse.setTag(null);
        this.tvEnterLive = (android.widget.TextView) bindings[8];
        this.tvEnterLive.setTag(null);
        this.tvOrderTeacherName = (android.widget.TextView) bindings[12];
        // Links the root view to this binding so a later lookup of the same view returns this
        // instance instead of creating another.
        setRootTag(root);
        // Guarantees that the first executeBindings fills every bound view even if no variable is
        // ever set, using a null course and a null isDev.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x4 alone satisfies both the 0x5 and 0x6 masks,
                // so any bits already pending are covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any bit, whether set by invalidateAll or by a single setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * These ids must match the ids passed to notifyPropertyChanged in the setters below.
     * An unknown id returns false and leaves state untouched. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true for the two handled ids and becomes false only in the final else branch.
        boolean variableSet = true;
        if (BR.isDev == variableId) {
            setIsDev((Boolean) variable);
        }
        else if (BR.course == variableId) {
            setCourse((CourseInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDev(@Nullable Boolean IsDev) {
        // The field is written before the lock; the flag bit taken under the lock tells the next
        // executeBindings which group of views to refresh.
        this.mIsDev = IsDev;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDev);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls made before it runs accumulate bits and are applied in one pass.
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsDev() {
        return mIsDev;
    }
    public void setCourse(@Nullable CourseInfo Course) {
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.course);
        super.requestRebind();
    }
    @Nullable
    public CourseInfo getCourse() {
        return mCourse;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observable fields to super, so no field ids can arrive here;
        // returning false means field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing the flags under the lock means a setter that runs
            // during this pass sets a fresh bit and causes another pass, rather than having its
            // change lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once into a local, so the whole pass uses a single value even if a
        // setter replaces the field meanwhile.
        Boolean isDev = mIsDev;
        java.lang.String courseCategoryName = null;
        boolean courseExpires = false;
        boolean safeUnboxIsDev = false;
        int courseLive = 0;
        boolean liveBoolean1 = false;
        java.lang.String courseCourseTitle = null;
        android.graphics.drawable.Drawable tvEnterCourseAndroidDrawableBtnShapeCourseCardDisabledTvEnterCourseAndroidDrawableBtnCourseGreenRectSelector = null;
        android.graphics.drawable.Drawable tvCommentAndroidDrawableIcGoCommentsDisabledTvCommentAndroidDrawableIcGoComments = null;
        java.lang.String courseCourseId = null;
        int tvEnterCourseAndroidColorCourseCardBtnDisabledTvEnterCourseAndroidColorCourseCardBtnGreen = 0;
        android.graphics.drawable.Drawable commentGroupAndroidDrawableBtnShapeCourseCardDisabledCommentGroupAndroidDrawableBtnCourseGrayRectSelector = null;
        java.lang.String tvCommentAndroidStringCourseCardTextCommentsCourseComments = null;
        int tvCommentAndroidColorCourseCardBtnDisabledTvCommentAndroidColorCourseCardBtnTextBlack = 0;
        int tvCourseTimeAndroidColorCourseCardBtnOrangeTvCourseTimeAndroidColorOrderTextGrey = 0;
        int courseComments = 0;
        boolean liveBoolean = false;
        android.graphics.drawable.Drawable tvEnterCourseAndroidDrawableGoStudyDisabledTvEnterCourseAndroidDrawableGoStudyEnabled = null;
        CourseInfo course = mCourse;

        if ((dirtyFlags & 0x5L) != 0) {
                // read IsDev
                safeUnboxIsDev = DynamicUtil.safeUnbox(isDev);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null course every read below keeps its default: null strings, live 0,
                // comments 0 and expires false. The card then shows the enabled styling and grey
                // time text, and the comment text is formatted with 0.
                if (course != null) {
                    // read course.categoryName
                    courseCategoryName = course.getCategoryName();
                    // read course.live
                    courseLive = course.getLive();
                    // read course.courseTitle
                    courseCourseTitle = course.getCourseTitle();
                    // read course.courseId
                    courseCourseId = course.getCourseId();
                    // read course.comments
                    courseComments = course.getComments();
                    // read course.expires
                    courseExpires = course.expires();
                }


                if ((dirtyFlags & 0x6L) != 0) {
                    if(courseExpires) {
                            // These bits are ORed only into the local copy, recording which branch
                            // of the expiry-based choices was taken; mDirtyFlags is not affected.
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read course.live == 1
                liveBoolean = (courseLive) == (1);
                // read course.live != 1
                liveBoolean1 = (courseLive) != (1);
                // read tvComment.getResources().getString(R.string.course_card_text_comments, course.comments)
                tvCommentAndroidStringCourseCardTextCommentsCourseComments = tvComment.getResources().getString(R.string.course_card_text_comments, Integer.valueOf(courseComments));


                // read courseExpires ? @drawable/ic_go_study_disabled : @drawable/ic_go_study_enabled
                tvEnterCourseAndroidDrawableGoStudyDisabledTvEnterCourseAndroidDrawableGoStudyEnabled = courseExpires ? getDrawableFromResource(tvEnterCourse, R.drawable.ic_go_study_disabled) : getDrawableFromResource(tvEnterCourse, R.drawable.ic_go_study_enabled);
                // read courseExpires ? @color/course_card_btn_disabled : @color/course_card_btn_text_black
                tvCommentAndroidColorCourseCardBtnDisabledTvCommentAndroidColorCourseCardBtnTextBlack = courseExpires ? getColorFromResource(tvComment, R.color.course_card_btn_disabled) : getColorFromResource(tvComment, R.color.course_card_btn_text_black);
                // read courseExpires ? @drawable/btn_shape_course_card_disabled : @drawable/btn_course_green_rect_selector
                tvEnterCourseAndroidDrawableBtnShapeCourseCardDisabledTvEnterCourseAndroidDrawableBtnCourseGreenRectSelector = courseExpires ? getDrawableFromResource(tvEnterCourse, R.drawable.btn_shape_course_card_disabled) : getDrawableFromResource(tvEnterCourse, R.drawable.btn_course_green_rect_selector);
                // read courseExpires ? @color/course_card_btn_disabled : @color/course_card_btn_green
                tvEnterCourseAndroidColorCourseCardBtnDisabledTvEnterCourseAndroidColorCourseCardBtnGreen = courseExpires ? getColorFromResource(tvEnterCourse, R.color.course_card_btn_disabled) : getColorFromResource(tvEnterCourse, R.color.course_card_btn_green);
                // read courseExpires ? @drawable/btn_shape_course_card_disabled : @drawable/btn_course_gray_rect_selector
                commentGroupAndroidDrawableBtnShapeCourseCardDisabledCommentGroupAndroidDrawableBtnCourseGrayRectSelector = courseExpires ? getDrawableFromResource(commentGroup, R.drawable.btn_shape_course_card_disabled) : getDrawableFromResource(commentGroup, R.drawable.btn_course_gray_rect_selector);
                // read courseExpires ? @drawable/ic_go_comments_disabled : @drawable/ic_go_comments
                tvCommentAndroidDrawableIcGoCommentsDisabledTvCommentAndroidDrawableIcGoComments = courseExpires ? getDrawableFromResource(tvComment, R.drawable.ic_go_comments_disabled) : getDrawableFromResource(tvComment, R.drawable.ic_go_comments);
                if ((dirtyFlags & 0x6L) != 0) {
                    if(liveBoolean) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read course.live == 1 ? @color/course_card_btn_orange : @color/order_text_grey
                tvCourseTimeAndroidColorCourseCardBtnOrangeTvCourseTimeAndroidColorOrderTextGrey = liveBoolean ? getColorFromResource(tvCourseTime, R.color.course_card_btn_orange) : getColorFromResource(tvCourseTime, R.color.order_text_grey);
        }

        // Update
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setBackground(this.commentGroup, commentGroupAndroidDrawableBtnShapeCourseCardDisabledCommentGroupAndroidDrawableBtnCourseGrayRectSelector);
            TextViewBindingAdapter.setText(this.tvCourseId, courseCourseId);
            TextViewBindingAdapter.setDrawableLeft(this.tvComment, tvCommentAndroidDrawableIcGoCommentsDisabledTvCommentAndroidDrawableIcGoComments);
            TextViewBindingAdapter.setText(this.tvComment, tvCommentAndroidStringCourseCardTextCommentsCourseComments);
            this.tvComment.setTextColor(tvCommentAndroidColorCourseCardBtnDisabledTvCommentAndroidColorCourseCardBtnTextBlack);
            TextViewBindingAdapter.setText(this.tvCourseCetLabel, courseCategoryName);
            this.tvCourseTime.setTextColor(tvCourseTimeAndroidColorCourseCardBtnOrangeTvCourseTimeAndroidColorOrderTextGrey);
            TextViewBindingAdapter.setText(this.tvCourseTitle, courseCourseTitle);
            ViewBindingAdapter.setBackground(this.tvEnterCourse, tvEnterCourseAndroidDrawableBtnShapeCourseCardDisabledTvEnterCourseAndroidDrawableBtnCourseGreenRectSelector);
            // tvEnterCourse receives liveBoolean1 while tvEnterLive below receives liveBoolean, so
            // exactly one of the two padding calls gets true.
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.tvEnterCourse, liveBoolean1);
            this.tvEnterCourse.setTextColor(tvEnterCourseAndroidColorCourseCardBtnDisabledTvEnterCourseAndroidColorCourseCardBtnGreen);
            TextViewBindingAdapter.setDrawableLeft(this.tvEnterCourse, tvEnterCourseAndroidDrawableGoStudyDisabledTvEnterCourseAndroidDrawableGoStudyEnabled);
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.tvEnterLive, liveBoolean);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The isDev group is applied on its own, so calling setIsDev alone does not resolve
            // the course drawables and colors again.
            com.youdao.course.common.util.DataBindingUtil.setPaddingLeft(this.tvCourseId, safeUnboxIsDev);
        }
    }
    @NonNull
    public static ViewCourseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewCourseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The library inflate uses root for layout params and attaches the result only when
        // attachToRoot is true; it returns the binding created for this layout.
        return android.databinding.DataBindingUtil.<ViewCourseCardBinding>inflate(inflater, com.youdao.course.R.layout.view_course_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewCourseCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewCourseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then relies on bind to check the root
        // tag and build the binding.
        return bind(inflater.inflate(com.youdao.course.R.layout.view_course_card, null, false), bindingComponent);
    }
    @NonNull
    public static ViewCourseCardBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewCourseCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, so any other view, including one whose
        // tag is null, fails here before any cast in the constructor can run.
        if (!"layout/view_course_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCourseCardBinding(bindingComponent, view);
    }
}
