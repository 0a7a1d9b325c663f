/*
 * Binds a calendar course model and a list position to a linear-layout row that holds start-time,
 * title and subtitle text views. Each setter stores its value, sets its bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears the flags under the object's lock and
 * reapplies only the views whose inputs changed. Course bit 0x1 drives the three texts, position
 * bit 0x2 drives the root's top padding, and bit 0x4, set by invalidateAll, forces both. The
 * static inflate and bind methods end in the constructor, which maps the views and schedules the
 * first bind.
 */
package com.youdao.course.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.calendar.CalendarCourseModel;

public class ItemCalendarCourseBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvStatus is reached only by id, at slot 4. It has no binding expression, so executeBindings
     * never writes it and the constructor leaves its tag alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_status, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvStartTime;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    // variables
    @Nullable
    private CalendarCourseModel mCourse;
    @Nullable
    private Integer mPosition;

    public ItemCalendarCourseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 3 hold the views with binding expressions and slot 4 holds the id-only
        // tvStatus. The count 5 must be greater than the highest index used.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only views that carry binding expressions have their tag cleared here.
        this.rootLayout.setTag(null);
        this.tvStartTime = (android.widget.TextView) bindings[1];
        this.tvStartTime.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[4];
        this.tvSubTitle = (android.widget.TextView) bindings[3];
        this.tvSubTitle.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone is enough because both masks tested in
                // executeBindings, 0x5 and 0x6, include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is requested but has not run yet. executeBindings resets
            // them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * These ids match the ids the setters pass to notifyPropertyChanged. Any other id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.course == variableId) {
            // A value that is not a CalendarCourseModel throws ClassCastException. null is
            // accepted and empties the texts.
            setCourse((CalendarCourseModel) variable);
        }
        else if (BR.position == variableId) {
            // A value that is not an Integer throws ClassCastException. null is accepted and gives
            // zero top padding.
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourse(@Nullable CalendarCourseModel Course) {
        this.mCourse = Course;
        synchronized(this) {
            // ORed so that a pending position or full-invalidate bit is kept alongside the course
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.course);
        super.requestRebind();
    }
    @Nullable
    public CalendarCourseModel getCourse() {
        return mCourse;
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 marks only the padding input dirty. The texts are not recomputed for a
            // position-only change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called while this pass runs sets
            // fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long courseLessonStartTime = 0;
        java.lang.String courseTitle = null;
        java.lang.String courseLessonTitle = null;
        com.youdao.course.model.calendar.CalendarCourseModel course = mCourse;
        java.lang.String courseTvStartTimeResourcesGetStringCalendarTimeStyle = null;
        int PositionInt0 = 0;
        java.lang.Integer position = mPosition;
        boolean positionFirst = false;
        boolean positionInt0 = false;
        float rootLayoutPadding1 = 0;
        boolean positionInt01 = false;

        // Mask 0x5 is the course bit 0x1 or the full-invalidate bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null course the start time stays 0 and both titles stay null, so the
                // title views are emptied. The start time is still formatted, from 0, with the
                // calendar_time_style string as the format.
                if (course != null) {
                    // read course.lessonStartTime
                    courseLessonStartTime = course.getLessonStartTime();
                    // read course.lessonTitle
                    courseLessonTitle = course.getLessonTitle();
                    // read course.courseTitle
                    courseTitle = course.getCourseTitle();
                }


                // read com.youdao.tools.DateUtils.getSimpleDate(course.lessonStartTime,tvStartTime.getResources().getString(R.string.calendar_time_style))
                courseTvStartTimeResourcesGetStringCalendarTimeStyle = com.youdao.tools.DateUtils.getSimpleDate(courseLessonStartTime, tvStartTime.getResources().getString(R.string.calendar_time_style));
        }
        // Mask 0x6 is the position bit 0x2 or bit 0x4. The local bits 0x10/0x8 record whether
        // position is non-null, and 0x40/0x20 whether it is the first row. Only 0x10 is read
        // later, to guard the unboxing.
        if ((dirtyFlags & 0x6L) != 0) {


                // read position != null
                positionInt0 = (position) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(positionInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Runs only for a non-null position, so safeUnbox never sees null here. Position 0 gives
        // positionInt01 true; position 3 gives false.
        if ((dirtyFlags & 0x10L) != 0) {
            // read position.intValue()
            PositionInt0 = android.databinding.DynamicUtil.safeUnbox(position);
            // read position.intValue() == 0
            positionInt01 = (PositionInt0) == (0);
        }
        // positionFirst is true only for a non-null position equal to 0: null gives false, 0 gives
        // true, 2 gives false. Only that first row gets the calendar_first_item_margin_top
        // dimension as its top padding; all other rows get 0.
        if ((dirtyFlags & 0x6L) != 0) {

                // read position != null ? position.intValue() == 0 : false
                positionFirst = ((positionInt0) ? (positionInt01) : (false));
            if((dirtyFlags & 0x6L) != 0) {
                if(positionFirst) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read position != null && position.intValue() == 0 ? @dimen/calendar_first_item_margin_top : 0
                rootLayoutPadding1 = (positionFirst) ? rootLayout.getResources().getDimension(R.dimen.calendar_first_item_margin_top) : 0;
        }

        // Padding is reapplied whenever position changes, so a row moving from position 0 to 5 has
        // its top padding set back to 0.
        if ((dirtyFlags & 0x6L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.rootLayout, rootLayoutPadding1);
        }
        // The texts are written only when the course or full-invalidate bit is set.
        if ((dirtyFlags & 0x5L) != 0) {

            // Shows the string returned by DateUtils.getSimpleDate for the lesson start time and
            // the calendar_time_style resource.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, courseTvStartTimeResourcesGetStringCalendarTimeStyle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, courseLessonTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, courseTitle);
        }
    }
    @NonNull
    public static ItemCalendarCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemCalendarCourseBinding)android.databinding.DataBindingUtil.<ItemCalendarCourseBinding>inflate(inflater, R.layout.item_calendar_course, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCalendarCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent. bind then requires the root's tag to be this layout's marker
        // string.
        return bind(inflater.inflate(R.layout.item_calendar_course, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCalendarCourseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarCourseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws RuntimeException, so bind must be given this
        // layout's root view.
        if (!"layout/item_calendar_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCalendarCourseBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
