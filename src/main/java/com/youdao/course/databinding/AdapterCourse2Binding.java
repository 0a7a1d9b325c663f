/*
 * Binds one course row of the adapter_course2 layout to a CourseInfo and an isDev flag. The
 * constructor maps the inflated views into fields, then invalidateAll schedules a first pass. Each
 * setter records a dirty bit and requests a rebind. executeBindings later reads and clears those
 * bits under the object lock and pushes only the affected values into the views. Course data
 * drives the id, category, title and time texts and the left-padding flags of the two entry views,
 * while isDev drives only the padding flag of mboundView4; the static inflate and bind methods
 * build an instance.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.common.util.DataBindingUtil;
import com.youdao.course.model.course.CourseInfo;

public class AdapterCourse2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Extra binding slots for views that have an id but no expression; mapBindings places them at
     * indices 7 to 10, after the expression-bound views at 0 to 6, which is why the array size
     * passed in the constructor is 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content_group, 7);
        sViewsWithIds.put(R.id.tv_order_teacher_name, 8);
        sViewsWithIds.put(R.id.tv_course_price, 9);
        sViewsWithIds.put(R.id.tv_comment, 10);
    }
    // views
    @NonNull
    public final RelativeLayout contentGroup;
    @NonNull
    public final RelativeLayout layoutCourse;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvCourseCetLabel;
    @NonNull
    public final TextView tvCoursePrice;
    @NonNull
    public final TextView tvCourseTitle;
    @NonNull
    public final TextView tvEnterCourse;
    @NonNull
    public final TextView tvEnterLive;
    @NonNull
    public final TextView tvOrderCourseTime;
    @NonNull
    public final TextView tvOrderTeacherName;
    // variables
    @Nullable
    private Boolean mIsDev;
    @Nullable
    private CourseInfo mCourse;
    /**
     * Dirty bits: 0x1 is isDev, 0x2 is course, 0x4 means everything. Starting at -1 sets every
     * bit, though the constructor's invalidateAll replaces it with 0x4 right away.
     */
    private long mDirtyFlags = -1L;

    public AdapterCourse2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree once and returns the views indexed by binding slot; each cast
        // below depends on the layout putting that view type at the slot shown.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.contentGroup = (RelativeLayout) bindings[7];
        this.layoutCourse = (RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, now that the field
        // holds the reference.
        this.layoutCourse.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvComment = (TextView) bindings[10];
        this.tvCourseCetLabel = (TextView) bindings[1];
        this.tvCourseCetLabel.setTag(null);
        this.tvCoursePrice = (TextView) bindings[9];
        this.tvCourseTitle = (TextView) bindings[2];
        this.tvCourseTitle.setTag(null);
        this.tvEnterCourse = (TextView) bindings[5];
        this.tvEnterCourse.setTag(null);
        this.tvEnterLive = (TextView) bindings[6];
        this.tvEnterLive.setTag(null);
        this.tvOrderCourseTime = (TextView) bindings[3];
        this.tvOrderCourseTime.setTag(null);
        this.tvOrderTeacherName = (TextView) bindings[8];
        // Stores this binding on the root view so the library can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 and 0x6 masks in executeBindings, so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is owed; executeBindings resets the field to 0 when
            // it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        this.mIsDev = IsDev;
        // The bit is OR-ed in under the same lock that executeBindings uses to swap the flags to
        // 0, so a concurrent pass cannot lose it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDev);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together, so a setter called during this pass marks a fresh
        // rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String courseCourseTime = null;
        java.lang.Boolean isDev = mIsDev;
        boolean isDevAndroidDataBindingLibraryDynamicUtilSafeUnboxIsDev = false;
        boolean courseLiveIsEqualOne = false;
        com.youdao.course.model.course.CourseInfo course = mCourse;
        java.lang.String courseCategoryName = null;
        int courseLive = 0;
        java.lang.String courseCourseTitle = null;
        boolean courseLiveIsNotEqualOne = false;
        java.lang.String courseCourseId = null;

        // Runs when isDev or invalidateAll is dirty; safeUnbox turns a null isDev into false.
        if ((dirtyFlags & 0x5L) != 0) {
                // read DynamicUtil.safeUnbox(isDev)
                isDevAndroidDataBindingLibraryDynamicUtilSafeUnboxIsDev = DynamicUtil.safeUnbox(isDev);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null course every text stays null and courseLive stays 0, so the texts
                // are set to null and courseLiveIsNotEqualOne comes out true.
                if (course != null) {
                    // read course.courseTime
                    courseCourseTime = course.getCourseTime();
                    // read course.categoryName
                    courseCategoryName = course.getCategoryName();
                    // read course.live
                    courseLive = course.getLive();
                    // read course.courseTitle
                    courseCourseTitle = course.getCourseTitle();
                    // read course.courseId
                    courseCourseId = course.getCourseId();
                }

                // read course.live == 1
                courseLiveIsEqualOne = courseLive == 1;
                // read course.live != 1
                courseLiveIsNotEqualOne = courseLive != 1;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView4, courseCourseId);
                TextViewBindingAdapter.setText(this.tvCourseCetLabel, courseCategoryName);
                TextViewBindingAdapter.setText(this.tvCourseTitle, courseCourseTitle);
                // The two entry views get opposite flags: live 1 gives tvEnterLive true and
                // tvEnterCourse false; any other value, including the 0 from a null course, gives
                // the reverse.
                DataBindingUtil.setPaddingLeft(this.tvEnterCourse, courseLiveIsNotEqualOne);
                DataBindingUtil.setPaddingLeft(this.tvEnterLive, courseLiveIsEqualOne);
                TextViewBindingAdapter.setText(this.tvOrderCourseTime, courseCourseTime);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // mboundView4 depends on both variables: its text comes from the course block
                // above, its padding flag only from isDev.
                DataBindingUtil.setPaddingLeft(this.mboundView4, isDevAndroidDataBindingLibraryDynamicUtilSafeUnboxIsDev);
        }
    }
    @NonNull
    public static AdapterCourse2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCourse2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterCourse2Binding)android.databinding.DataBindingUtil.<AdapterCourse2Binding>inflate(inflater, R.layout.adapter_course2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterCourse2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCourse2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.adapter_course2, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterCourse2Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterCourse2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's marker, so a view from another layout fails here
        // rather than at a cast in the constructor.
        if (!"layout/adapter_course2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterCourse2Binding(bindingComponent, view);
    }
}
