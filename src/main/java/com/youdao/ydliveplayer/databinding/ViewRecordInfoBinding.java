/*
 * Shows a recorded lesson's details by binding one nullable LessonInfo to its texts, and sets the
 * download group's visibility from a static flag on YDLiveManager. It follows the same lifecycle:
 * the constructor maps the views and calls invalidateAll, setLesson sets a dirty bit and requests
 * a rebind, and executeBindings applies the bits it takes. Bit 0x1 marks the lesson. Bit 0x2 is
 * set only by invalidateAll and is the only bit that re-reads the download flag, so the download
 * group's visibility is refreshed only on a full refresh.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.youdao.ydliveplayer.BR;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.manager.YDLiveManager;
import com.youdao.ydliveplayer.model.LessonInfo;

public class ViewRecordInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // ib_download has an id but no expression, so it is placed in slot 6, after the six bound
        // views.
        sViewsWithIds.put(R.id.ib_download, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageButton ibDownload;
    @NonNull
    public final android.widget.LinearLayout llCourseInfo;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.LinearLayout downloadGroup;
    @NonNull
    public final android.widget.TextView tvCourseTitle;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvTime;
    // variables
    @Nullable
    private LessonInfo mLesson;
    // runtime
    private long mDirtyFlags = -1;

    public ViewRecordInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 7 slots: 0 to 5 are the expression views, and 6 is ibDownload, located by its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // ibDownload is found by id and has no marker tag, so, unlike the others, it is not
        // cleared.
        this.ibDownload = (android.widget.ImageButton) bindings[6];
        this.llCourseInfo = (android.widget.LinearLayout) bindings[0];
        this.llCourseInfo.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        this.downloadGroup = (android.widget.LinearLayout) bindings[5];
        this.downloadGroup.setTag(null);
        this.tvCourseTitle = (android.widget.TextView) bindings[1];
        this.tvCourseTitle.setTag(null);
        this.tvSubTitle = (android.widget.TextView) bindings[2];
        this.tvSubTitle.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 matches both the 0x2 download mask and the 0x3 lesson mask, so it refreshes
                // every bound view.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.lesson is accepted; any other id returns false, and a value that is not a
            // LessonInfo fails at the cast.
            if (BR.lesson == variableId) {
                setLesson((LessonInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setLesson(@Nullable LessonInfo Lesson) {
        this.mLesson = Lesson;
        synchronized(this) {
            // 0x1 matches only the 0x3 mask: after setLesson alone, 0x1 & 0x2 is 0, so the
            // download flag is not read again.
            mDirtyFlags |= 0x1L;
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
        // No input is observed, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flags under one lock means a setLesson that runs during the
        // pass sets a new bit and is picked up by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // YDLiveManager.isShowDownloadGourp() == true
        boolean showDownloadGroup = false;
        // showDownloadGroup ? View.VISIBLE : View.GONE
        int showDownloadGroup1 = 0;
        LessonInfo lesson = mLesson;
        String lessonTitle = null;
        String lessonSubTitle = null;
        String lessonTimeStr = null;

        // YDLiveManager is read only when 0x2 is set, so a later change to its flag appears only
        // after the next invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
                showDownloadGroup = YDLiveManager.isShowDownloadGourp();
            if((dirtyFlags & 0x2L) != 0) {
                if(showDownloadGroup) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }

                // true gives VISIBLE and false gives GONE, which removes the group from the layout
                // entirely.
                showDownloadGroup1 = ((showDownloadGroup)?(android.view.View.VISIBLE):(android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A null lesson leaves the three strings null, so the title, subtitle and time
                // TextViews are cleared.
                if (lesson != null) {
                    lessonSubTitle = lesson.getSubTitle();
                    lessonTimeStr = lesson.getTimeStr();
                    lessonTitle = lesson.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // The divider and the download group always share one visibility, so the divider
                // never shows without the group.
                this.divider.setVisibility(showDownloadGroup1);
                this.downloadGroup.setVisibility(showDownloadGroup1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, lessonTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, lessonSubTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, lessonTimeStr);
        }
    }
    @NonNull
    public static ViewRecordInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRecordInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ViewRecordInfoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_record_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewRecordInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRecordInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then goes through bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.view_record_info, null, false), bindingComponent);
    }
    @NonNull
    public static ViewRecordInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRecordInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root without the layout/view_record_info_0 tag, including one with a null tag,
        // throws before any slot is mapped.
        if (!"layout/view_record_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRecordInfoBinding(bindingComponent, view);
    }
}
