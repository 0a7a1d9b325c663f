/*
 * Binds a ScheduleInfo2 lesson to a video bottom bar: it shows the lesson title and a second
 * title, and it hides the inner controls group when the lesson has no video. The second title
 * comes from the course title, or from the subtitle when the course title is empty. setLessoninfo
 * records a dirty bit and asks for a rebind. The data binding framework later calls
 * executeBindings, which takes and clears the bits under the object lock and pushes computed
 * values into the views. The static inflate and bind methods create instances, and bind accepts
 * only a root that carries this layout's tag.
 */
package com.youdao.course.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.common.util.StringUtils;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.course.model.download.CourseDownload;

public class ViewVideoBottomBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no expressions get slots 4 to 6 of the array that mapBindings
        // fills. Slots 0 to 3 are the root, the inner group and the two titles, whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.controller_group, 4);
        sViewsWithIds.put(R.id.ib_download, 5);
        sViewsWithIds.put(R.id.ib_acc, 6);
    }
    // views
    @NonNull
    public final LinearLayout controllerGroup;
    @NonNull
    public final ImageButton ibAcc;
    @NonNull
    public final ImageButton ibDownload;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    // variables
    @Nullable
    private ScheduleInfo2 mLessoninfo;
    /**
     * 0x1 marks a new lessoninfo and 0x2 a full invalidate, and the 0x3 mask catches either. 0x4
     * and 0x8 are set only on the local copy in executeBindings. The start value of -1 makes
     * hasPendingBindings true before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewVideoBottomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.controllerGroup = (LinearLayout) bindings[4];
        this.ibAcc = (ImageButton) bindings[6];
        this.ibDownload = (ImageButton) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTitle1 = (TextView) bindings[2];
        this.tvTitle1.setTag(null);
        this.tvTitle2 = (TextView) bindings[3];
        this.tvTitle2.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views show the null-lesson state (group GONE, titles null)
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit. That is harmless, because
                // 0x2 falls under the same 0x3 mask and recomputes everything.
                mDirtyFlags = 0x2L;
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

    /**
     * Returns false for any id other than lessoninfo, so the caller can tell the variable was not
     * handled here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.lessoninfo == variableId) {
            setLessoninfo((ScheduleInfo2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLessoninfo(@Nullable ScheduleInfo2 Lessoninfo) {
        this.mLessoninfo = Lessoninfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lessoninfo);
        super.requestRebind();
    }
    @Nullable
    public ScheduleInfo2 getLessoninfo() {
        return mLessoninfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter that runs during this
            // method marks the binding dirty again, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringNullableTitle6 = null;
        CourseDownload lessoninfoVideo = null;
        java.lang.String lessoninfoTitle = null;
        java.lang.String lessoninfoCourseTitle = null;
        com.youdao.course.model.course.ScheduleInfo2 lessoninfo = mLessoninfo;
        java.lang.String lessoninfoSubTitle = null;
        java.lang.String subTitleLastNum = null;
        java.lang.String courseTitleLastNum = null;
        int videoVisible = 0;
        boolean videoNotNull = false;
        boolean courseTitleEmpty = false;

        // With a null lesson every read stays null, videoNotNull is false and
        // TextUtils.isEmpty(null) is true. The group is therefore hidden, and the subtitle path
        // runs with a null subtitle.
        if ((dirtyFlags & 0x3L) != 0) {

                if (lessoninfo != null) {
                    // read lessoninfo.video
                    lessoninfoVideo = lessoninfo.getVideo();
                    // read lessoninfo.courseTitle
                    lessoninfoCourseTitle = lessoninfo.getCourseTitle();
                    // read lessoninfo.title
                    lessoninfoTitle = lessoninfo.getTitle();
                }

                // read lessoninfo.video != null
                videoNotNull = (lessoninfoVideo) != (null);
                // read TextUtils.isEmpty(lessoninfo.courseTitle)
                courseTitleEmpty = TextUtils.isEmpty(lessoninfoCourseTitle);
            if((dirtyFlags & 0x3L) != 0) {
                if(videoNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Chooses on the local flags which string feeds getLastNum. For example, a courseTitle
            // of "" sets 0x8, so the subtitle is read and tvTitle2 gets getLastNum(subTitle, 6). A
            // non-empty courseTitle sets 0x4, and then the subtitle is never read.
            if((dirtyFlags & 0x3L) != 0) {
                if(courseTitleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read lessoninfo.video != null ? View.VISIBLE : View.GONE
                videoVisible = ((videoNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // read StringUtils.getLastNum(lessoninfo.courseTitle, 6)
                courseTitleLastNum = StringUtils.getLastNum(lessoninfoCourseTitle, 6);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                if (lessoninfo != null) {
                    // read lessoninfo.subTitle
                    lessoninfoSubTitle = lessoninfo.getSubTitle();
                }
                // read StringUtils.getLastNum(lessoninfo.subTitle, 6)
                subTitleLastNum = StringUtils.getLastNum(lessoninfoSubTitle, 6);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read TextUtils.isEmpty(lessoninfo.courseTitle) ? StringUtils.getLastNum(lessoninfo.subTitle, 6) : StringUtils.getLastNum(lessoninfo.courseTitle, 6)
                javaLangStringNullableTitle6 = ((courseTitleEmpty) ? (subTitleLastNum) : (courseTitleLastNum));
        }
        // The views are written only when a 0x3 bit was set, so a rebind with no dirty bits leaves
        // them as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(videoVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle1, lessoninfoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle2, javaLangStringNullableTitle6);
        }
    }

    @NonNull
    public static ViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ViewVideoBottomBinding)android.databinding.DataBindingUtil.<ViewVideoBottomBinding>inflate(inflater, com.youdao.course.R.layout.view_video_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container, and then runs the tag check in bind.
        return bind(inflater.inflate(com.youdao.course.R.layout.view_video_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static ViewVideoBottomBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewVideoBottomBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that names the tag found when the view is not this layout's
        // root, for example a view inflated from another layout.
        if (!"layout/view_video_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoBottomBinding(bindingComponent, view);
    }
}
