/*
 * Shows a live lesson's details and its teacher by binding two nullable inputs, a TagInfo teacher
 * and a LessonInfo lesson, to the views it holds. The constructor finds the view references from
 * the layout's binding slots, clears their marker tags and calls invalidateAll to schedule the
 * first full pass. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs changed: 0x1 marks the teacher, 0x2 the lesson, and 0x4 refreshes both.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.youdao.ydliveplayer.BR;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.model.LessonInfo;
import com.youdao.ydliveplayer.model.TagInfo;

public class ViewLiveInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have an id but no bound expression go in fixed slots after the bound ones,
        // here 9 and 10, and the constructor reads them from those slots.
        sViewsWithIds.put(R.id.iv_teacher_avatar, 9);
        sViewsWithIds.put(R.id.rl_follow, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivFollow;
    @NonNull
    public final com.youdao.ydliveplayer.view.CircleImageView ivTeacherAvatar;
    @NonNull
    public final android.widget.LinearLayout llCourseInfo;
    @NonNull
    private final android.view.View teacherDivider;
    @NonNull
    private final android.widget.TextView tvSubscribe;
    @NonNull
    public final android.widget.RelativeLayout rlFollow;
    @NonNull
    public final android.widget.LinearLayout teacherGroup;
    @NonNull
    public final android.widget.TextView tvCourseTitle;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvTeacherName;
    @NonNull
    public final android.widget.TextView tvTime;
    // variables
    @Nullable
    private LessonInfo mLesson;
    @Nullable
    private TagInfo mTeacher;
    // runtime
    private long mDirtyFlags = -1;

    public ViewLiveInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills an 11-slot array: slots 0 to 8 hold
        // views marked for expressions, and slots 9 and 10 hold the id-only views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivFollow = (android.widget.ImageView) bindings[7];
        // The marker tag has served its purpose once mapping is done; ivTeacherAvatar and rlFollow
        // are found by id, so they have no such tag to clear.
        this.ivFollow.setTag(null);
        this.ivTeacherAvatar = (com.youdao.ydliveplayer.view.CircleImageView) bindings[9];
        this.llCourseInfo = (android.widget.LinearLayout) bindings[0];
        this.llCourseInfo.setTag(null);
        this.teacherDivider = (android.view.View) bindings[4];
        this.teacherDivider.setTag(null);
        this.tvSubscribe = (android.widget.TextView) bindings[8];
        this.tvSubscribe.setTag(null);
        this.rlFollow = (android.widget.RelativeLayout) bindings[10];
        this.teacherGroup = (android.widget.LinearLayout) bindings[5];
        this.teacherGroup.setTag(null);
        this.tvCourseTitle = (android.widget.TextView) bindings[1];
        this.tvCourseTitle.setTag(null);
        this.tvSubTitle = (android.widget.TextView) bindings[2];
        this.tvSubTitle.setTag(null);
        this.tvTeacherName = (android.widget.TextView) bindings[6];
        this.tvTeacherName.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvTime.setTag(null);
        // Records this binding on root, so DataBindingUtil can look it up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 matches both the 0x5 teacher mask and the 0x6
                // lesson mask in executeBindings, so this single bit refreshes every bound view.
                mDirtyFlags = 0x4L;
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
        // Ids other than BR.teacher and BR.lesson return false, so the caller knows the variable
        // does not belong here; a value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
            if (BR.teacher == variableId) {
                setTeacher((TagInfo) variable);
            }
            else if (BR.lesson == variableId) {
                setLesson((LessonInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTeacher(@Nullable TagInfo Teacher) {
        this.mTeacher = Teacher;
        synchronized(this) {
            // Bit 0x1 only matches the 0x5 mask, so the next pass recomputes the views driven by
            // the teacher and leaves the lesson texts untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.teacher);
        // notifyPropertyChanged tells observers of this binding that the property changed;
        // requestRebind schedules executeBindings.
        super.requestRebind();
    }
    @Nullable
    public TagInfo getTeacher() {
        return mTeacher;
    }
    public void setLesson(@Nullable LessonInfo Lesson) {
        this.mLesson = Lesson;
        synchronized(this) {
            // Bit 0x2 only matches the 0x6 mask, so only the three lesson TextViews are rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lesson);
        super.requestRebind();
    }
    @Nullable
    public LessonInfo getLesson() {
        return mLesson;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither input is observed, so field changes never mark anything dirty; only the setters
        // and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flags under one lock means a setter that runs during this pass
        // sets a new bit and triggers another pass, instead of having its change lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // teacher == null
        boolean teacherIsNull = false;
        // teacher == null ? View.GONE : View.VISIBLE
        int teacherGroupVisibility = 0;
        // teacher.status
        int teacherStatus = 0;
        // teacher.status == 0
        boolean notSubscribed = false;
        // teacher.title
        String teacherTitle = null;
        // teacher.status == 0 ? View.VISIBLE : View.GONE
        int followVisibility = 0;
        // teacher.status == 0 ? @string/not_subscribed : @string/subscribed
        String subscribeText = null;
        TagInfo teacher = mTeacher;
        LessonInfo lesson = mLesson;
        String lessonTitle = null;
        String lessonSubTitle = null;
        String lessonTimeStr = null;

        // 0x5 is the teacher bit 0x1 or the full-refresh bit 0x4. For example, after only
        // setLesson the flags are 0x2, and 0x2 & 0x5 is 0, so this block and the teacher view
        // writes below are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                teacherIsNull = (teacher) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(teacherIsNull) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }

                // With a null teacher, teacherStatus stays 0 and teacherTitle stays null. The icon
                // and text then show the not-subscribed state, while the teacher group and divider
                // become GONE and the name text is cleared.
                if (teacher != null) {
                    teacherStatus = teacher.getStatus();
                    teacherTitle = teacher.getTitle();
                }

                teacherGroupVisibility = ((teacherIsNull)?(android.view.View.GONE):(android.view.View.VISIBLE));

                // Only a status of exactly 0 counts as not subscribed; any other value, such as 1,
                // hides ivFollow and picks the subscribed text.
                notSubscribed = (teacherStatus) == (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(notSubscribed) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

                followVisibility = ((notSubscribed)?(android.view.View.VISIBLE):(android.view.View.GONE));
                // Both strings are read from tvSubscribe's Resources on each pass that touches the
                // teacher, so they follow the current configuration.
                subscribeText = ((notSubscribed)?(tvSubscribe.getResources().getString(R.string.not_subscribed)):(tvSubscribe.getResources().getString(R.string.subscribed)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A null lesson leaves all three strings null, which clears the course title,
                // subtitle and time texts.
                if (lesson != null) {
                    lessonSubTitle = lesson.getSubTitle();
                    lessonTimeStr = lesson.getTimeStr();
                    lessonTitle = lesson.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // View writes use the same masks as the computations above, so views whose inputs
                // did not change keep their current visibility and text.
                this.ivFollow.setVisibility(followVisibility);
                // The divider follows the teacher group's visibility and is hidden together with
                // it when there is no teacher.
                this.teacherDivider.setVisibility(teacherGroupVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscribe, subscribeText);
                this.teacherGroup.setVisibility(teacherGroupVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacherName, teacherTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, lessonTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, lessonSubTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, lessonTimeStr);
        }
    }
    @NonNull
    public static ViewLiveInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and delegates to the four-argument overload, which
        // lets DataBindingUtil inflate and attach to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLiveInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ViewLiveInfoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.youdao.ydliveplayer.R.layout.view_live_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewLiveInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLiveInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then goes through bind for
        // the tag check.
        return bind(inflater.inflate(com.youdao.ydliveplayer.R.layout.view_live_info, null, false), bindingComponent);
    }
    @NonNull
    public static ViewLiveInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLiveInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal also handles a null tag. Any view that lacks the
        // layout/view_live_info_0 tag throws, rather than being mapped with the wrong slots.
        if (!"layout/view_live_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLiveInfoBinding(bindingComponent, view);
    }
}
