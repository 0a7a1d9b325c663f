/*
 * Binds the course-calendar layout to typed fields for a toolbar, two text labels, a calendar
 * view, a list and an empty-state label, and holds no data variables. Each creation path, whether
 * the inflate overloads or bind on an already inflated root, reaches the constructor. The
 * constructor fills the fields from one mapBindings pass, tags the root with this binding and
 * schedules a pass. That pass only clears mDirtyFlags, so hasPendingBindings turns false after it
 * runs, and this binding never writes to any view.
 */
package com.youdao.course.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

public class ActivityCourseCalendarBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 come from this table and slot 0 is the root, which fits the array size of 7
        // that the constructor passes to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_month, 3);
        sViewsWithIds.put(R.id.material_calendar, 4);
        sViewsWithIds.put(R.id.rv_calendar, 5);
        sViewsWithIds.put(R.id.tv_empty, 6);
    }
    // views
    @NonNull
    public final com.prolificinteractive.materialcalendarview.MaterialCalendarView materialCalendar;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.youdao.course.view.RecyclerViewEmptySupport rvCalendar;
    @NonNull
    public final com.youdao.ydtoolbar.YDToolBar toolbar;
    @NonNull
    public final android.widget.TextView tvEmpty;
    @NonNull
    public final android.widget.TextView tvMonth;
    @NonNull
    public final android.widget.TextView tvTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityCourseCalendarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.materialCalendar = (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which bind checks for, so calling bind again on this same
        // root throws.
        this.rootLayout.setTag(null);
        this.rvCalendar = (com.youdao.course.view.RecyclerViewEmptySupport) bindings[5];
        this.toolbar = (com.youdao.ydtoolbar.YDToolBar) bindings[1];
        this.tvEmpty = (android.widget.TextView) bindings[6];
        this.tvMonth = (android.widget.TextView) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it only keeps hasPendingBindings reporting a due pass
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so no field change ever reaches this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass, since no view here depends on a variable.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityCourseCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCourseCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCourseCalendarBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_course_calendar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCourseCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCourseCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the new root through bind.
        return bind(inflater.inflate(R.layout.activity_course_calendar, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCourseCalendarBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCourseCalendarBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated as this layout's root fails the tag check with a RuntimeException
        // before the constructor runs.
        if (!"layout/activity_course_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCourseCalendarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
