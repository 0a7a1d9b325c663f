/*
 * Binds one lesson row of a course schedule to a ScheduleInfo2 model. setSchedule stores the
 * model, marks a dirty bit and requests a rebind. executeBindings later reads the model once,
 * derives text, colors, visibility and left padding through ScheduleUtils, and writes them into
 * the row's views. Instances come from the inflate or bind factories, which check the root view's
 * layout tag before calling the constructor. mDirtyFlags is the state shared between the setters
 * and the binding pass, and after construction every read or write of it happens under the
 * instance lock.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.common.util.ScheduleUtils;
import com.youdao.course.model.course.ScheduleInfo2;

public class ViewCourseScheduleLessonBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_test, 6);
        sViewsWithIds.put(R.id.view_divider, 7);
        sViewsWithIds.put(R.id.lv_video_name, 8);
        sViewsWithIds.put(R.id.iv_lesson_icon, 9);
        sViewsWithIds.put(R.id.tv_download_status, 10);
        sViewsWithIds.put(R.id.cb_download, 11);
    }

    @NonNull
    public final CheckBox cbDownload;
    @NonNull
    public final ImageView ivLessonIcon;
    @NonNull
    public final ImageView ivLessonLiving;
    @NonNull
    public final ImageView ivTest;
    @NonNull
    public final RelativeLayout lessonItem;
    @NonNull
    public final LinearLayout lvVideoName;
    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll replaces it with 2. Bit 1
     * means the schedule was set and bit 2 means a full invalidation. executeBindings does its
     * work when either bit is present, tested with the mask 3.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private ScheduleInfo2 mSchedule;
    @NonNull
    public final TextView tvCourseDetailSubtitle;
    @NonNull
    public final TextView tvCourseScheduleLessonTitle;
    @NonNull
    public final TextView tvDownloadStatus;
    @NonNull
    public final View viewDivider;

    public ViewCourseScheduleLessonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count of 12 is one more than the highest index used, 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cbDownload = (CheckBox) bindings[11];
        this.ivLessonIcon = (ImageView) bindings[9];
        this.ivLessonLiving = (ImageView) bindings[5];
        this.ivLessonLiving.setTag(null);
        this.ivTest = (ImageView) bindings[6];
        this.lessonItem = (RelativeLayout) bindings[0];
        this.lessonItem.setTag(null);
        this.lvVideoName = (LinearLayout) bindings[8];
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvCourseDetailSubtitle = (TextView) bindings[2];
        this.tvCourseDetailSubtitle.setTag(null);
        this.tvCourseScheduleLessonTitle = (TextView) bindings[1];
        this.tvCourseScheduleLessonTitle.setTag(null);
        this.tvDownloadStatus = (TextView) bindings[10];
        this.viewDivider = (View) bindings[7];
        setRootTag(root);
        // Forces a first binding pass even before any schedule is set, so the row is drawn with
        // the null-model defaults computed in executeBindings.
        invalidateAll();
    }

    @NonNull
    public static ViewCourseScheduleLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCourseScheduleLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewCourseScheduleLessonBinding) DataBindingUtil.inflate(inflater, R.layout.view_course_schedule_lesson, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewCourseScheduleLessonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCourseScheduleLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment. bind then validates the resulting root's tag.
        return bind(inflater.inflate(R.layout.view_course_schedule_lesson, null, false), bindingComponent);
    }

    @NonNull
    public static ViewCourseScheduleLessonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCourseScheduleLessonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from view_course_schedule_lesson carries this tag. Any other view,
        // including one whose tag is null, falls through to the RuntimeException.
        if ("layout/view_course_schedule_lesson_0".equals(view.getTag())) {
            return new ViewCourseScheduleLessonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops bit 1. That is harmless, because bit 2 alone
            // already passes the mask-3 test in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1 before invalidateAll
            // runs.
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.schedule is the schedule variable's id, also passed to notifyPropertyChanged. Any other id
        // returns false so the caller knows it was not applied.
        if (BR.schedule == variableId) {
            setSchedule((ScheduleInfo2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSchedule(@Nullable ScheduleInfo2 Schedule) {
        // A null schedule is accepted. The next pass then uses default values for every derived
        // property. notifyPropertyChanged informs observers of BR.schedule, and requestRebind
        // schedules executeBindings.
        this.mSchedule = Schedule;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.schedule);
        super.requestRebind();
    }

    @Nullable
    public ScheduleInfo2 getSchedule() {
        return this.mSchedule;
    }

    /**
     * No observable fields are registered, so the row refreshes only through setSchedule or
     * invalidateAll.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        float dimension = 0.0F;
        long dirtyFlags;
        int scheduleUtilsShowSubTitleDividerScheduleViewVISIBLEViewGONE = 0;
        int scheduleUtilsGetTitleColorSchedule = 0;
        int scheduleUtilsGetSubTitleColorSchedule = 0;
        String scheduleTitle = null;
        int scheduleStatus = 0;
        boolean scheduleNeedMoreTabs = false;
        int scheduleStatusInt4ViewGONEViewVISIBLE = 0;
        int scheduleStatusInt4ViewVISIBLEViewGONE = 0;
        String scheduleSubTitle = null;
        String scheduleUtilsGetSubTitleHeadSchedule = null;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock. A setSchedule that
            // arrives during this pass sets a fresh bit and schedules another rebind instead of
            // being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ScheduleInfo2 scheduleInfo = this.mSchedule;
        boolean scheduleUtilsShowSubTitleDividerSchedule = false;
        boolean scheduleStatusInt4 = false;
        if ((dirtyFlags & 3) != 0) {
            // With a null schedule, title and subtitle stay null, status stays 0 and needMoreTabs
            // stays false. The ScheduleUtils calls below still receive the null model.
            if (scheduleInfo != null) {
                scheduleNeedMoreTabs = scheduleInfo.needMoreTabs();
                scheduleStatus = scheduleInfo.getStatus();
                scheduleTitle = scheduleInfo.getTitle();
                scheduleSubTitle = scheduleInfo.getSubTitle();
            }
            if ((dirtyFlags & 3) != 0) {
                if (scheduleNeedMoreTabs) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            scheduleUtilsShowSubTitleDividerSchedule = ScheduleUtils.showSubTitleDivider(scheduleInfo);
            scheduleUtilsGetSubTitleHeadSchedule = ScheduleUtils.getSubTitleHead(scheduleInfo);
            scheduleUtilsGetTitleColorSchedule = ScheduleUtils.getTitleColor(scheduleInfo);
            scheduleUtilsGetSubTitleColorSchedule = ScheduleUtils.getSubTitleColor(scheduleInfo);
            if ((dirtyFlags & 3) != 0) {
                if (scheduleUtilsShowSubTitleDividerSchedule) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // The row's left padding comes from dimension resources: the larger margin when the
            // lesson needs more tabs, otherwise the smaller one.
            if (scheduleNeedMoreTabs) {
                dimension = this.lessonItem.getResources().getDimension(R.dimen.lesson_margin_l_big);
            } else {
                dimension = this.lessonItem.getResources().getDimension(R.dimen.lesson_margin_l_small);
            }
            // Example: status 4 makes ivLessonLiving VISIBLE (0) and mboundView4 GONE (8). Any
            // other status, including the null-model default of 0, reverses the two.
            if (scheduleStatus == 4) {
                scheduleStatusInt4 = true;
            }
            // The values 0 and 8 are View.VISIBLE and View.GONE. The divider mboundView3 is shown
            // only when ScheduleUtils.showSubTitleDivider is true.
            if (scheduleUtilsShowSubTitleDividerSchedule) {
                scheduleUtilsShowSubTitleDividerScheduleViewVISIBLEViewGONE = 0;
            } else {
                scheduleUtilsShowSubTitleDividerScheduleViewVISIBLEViewGONE = 8;
            }
            if ((dirtyFlags & 3) != 0) {
                if (scheduleStatusInt4) {
                    dirtyFlags = dirtyFlags | 8 | 512;
                } else {
                    dirtyFlags = dirtyFlags | 4 | 256;
                }
            }
            if (scheduleStatusInt4) {
                scheduleStatusInt4ViewGONEViewVISIBLE = 8;
            } else {
                scheduleStatusInt4ViewGONEViewVISIBLE = 0;
            }
            if (scheduleStatusInt4) {
                scheduleStatusInt4ViewVISIBLEViewGONE = 0;
            } else {
                scheduleStatusInt4ViewVISIBLEViewGONE = 8;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.ivLessonLiving.setVisibility(scheduleStatusInt4ViewVISIBLEViewGONE);
            ViewBindingAdapter.setPaddingLeft(this.lessonItem, dimension);
            // The same subtitle color is used for the divider background and for both subtitle
            // texts. Only the title uses getTitleColor.
            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(scheduleUtilsGetSubTitleColorSchedule));
            this.mboundView3.setVisibility(scheduleUtilsShowSubTitleDividerScheduleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView4, scheduleSubTitle);
            this.mboundView4.setTextColor(scheduleUtilsGetSubTitleColorSchedule);
            this.mboundView4.setVisibility(scheduleStatusInt4ViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvCourseDetailSubtitle, scheduleUtilsGetSubTitleHeadSchedule);
            this.tvCourseDetailSubtitle.setTextColor(scheduleUtilsGetSubTitleColorSchedule);
            TextViewBindingAdapter.setText(this.tvCourseScheduleLessonTitle, scheduleTitle);
            this.tvCourseScheduleLessonTitle.setTextColor(scheduleUtilsGetTitleColorSchedule);
        }
    }
}
