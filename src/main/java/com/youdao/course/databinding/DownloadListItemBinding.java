/*
 * Ties one download list row to a course download record, showing the record's lesson title,
 * sub-lesson title and formatted size in three text views. The static inflate and bind methods
 * check the root's layout tag and then build the binding. The constructor pulls view references
 * out of the inflated tree and schedules a first pass. setCourse and invalidateAll raise bits in a
 * dirty mask shared under the object's lock. executeBindings later takes and clears that mask, and
 * writes the texts only when one of the two bits is raised.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.adapter.download.DownloadNewAdapter;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.view.download.DownloadItem;

public class DownloadListItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Views reached only by id sit in slots 4 to 7 of the array that mapBindings fills. Slots 0 to
     * 3 hold the views the bindings write to, and slot 0 is the row root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkbox_group, 4);
        sViewsWithIds.put(R.id.download_checkbox, 5);
        sViewsWithIds.put(R.id.tv_view_status, 6);
        sViewsWithIds.put(R.id.download_progress, 7);
    }

    @NonNull
    public final LinearLayout checkboxGroup;
    @NonNull
    public final CheckBox downloadCheckbox;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final TextView downloadSubtitle;
    @NonNull
    public final TextView downloadTitle;
    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask inside one lock means a setCourse that lands after the copy
        // keeps its bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }


        java.lang.String courseSubLessonTitle = null;
        long courseSize = 0L;
        com.youdao.course.model.download.CourseDownload courseCourse = mCourse;
        java.lang.String courseLessonTitle = null;
        java.lang.String size2Text = null;

        // Mask 0x3 covers the course bit 0x1 and the full-refresh bit 0x2, so either one rereads
        // the record. With a null course both titles stay null and the size stays 0, and
        // getSizeText is still called with 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (courseCourse != null) {
                    // read course.lessonTitle
                    courseLessonTitle = courseCourse.getLessonTitle();
                }


                if (courseCourse != null) {
                    // read course.subLessonTitle
                    courseSubLessonTitle = courseCourse.getSubLessonTitle();
                    // read course.size
                    courseSize = courseCourse.getSize();
                }


                // read com.youdao.course.adapter.download.DownloadNewAdapter.getSizeText(course.size)
                size2Text = DownloadNewAdapter.getSizeText(courseSize);
        }
        // Uses the same mask as the read block, so texts are written only from the values computed
        // above. tvViewStatus, the progress bar and the checkbox views are never touched here.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.downloadSubtitle, courseSubLessonTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.downloadTitle, courseLessonTitle);
            java.lang.String size3Text = size2Text;
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, size3Text);
        }
    }

    /**
     * Starts with every bit raised, but the constructor's invalidateAll replaces it with 0x2
     * before the first pass. Bit 0x1 marks a new course and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final DownloadItem downloadItem;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView tvViewStatus;

    /**
     * Read only inside executeBindings. No listener is registered on it, so edits inside the same
     * record appear only after setCourse or invalidateAll.
     */
    @Nullable
    private CourseDownload mCourse;

    public DownloadListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven descendants. A layout that puts another view type at a
        // slot makes the matching cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.checkboxGroup = (LinearLayout) bindings[4];
        this.downloadCheckbox = (CheckBox) bindings[5];
        this.downloadProgress = (ProgressBar) bindings[7];
        this.downloadSubtitle = (TextView) bindings[3];
        // Clearing the tags of the bound views removes their layout markers. Because slot 0 is the
        // root, a second bind on the same view fails the tag check.
        this.downloadSubtitle.setTag(null);
        this.downloadTitle = (TextView) bindings[2];
        this.downloadTitle.setTag(null);
        this.downloadItem = (DownloadItem) bindings[0];
        this.downloadItem.setTag(null);
        this.sizeText = (TextView) bindings[1];
        this.sizeText.setTag(null);
        this.tvViewStatus = (TextView) bindings[6];
        // Records this binding on the root view before scheduling the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2. Either value makes
                // executeBindings reread everything, so no update is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings consumes the mask, and true again after
            // each setCourse or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and leave the binding untouched. A value of the wrong type for
        // BR.course throws ClassCastException.
        boolean variableSet = true;
        if (BR.course == variableId) {
            setCourse((com.youdao.course.model.download.CourseDownload) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourse(@Nullable CourseDownload Course) {
        // The field is written before the bit is raised under the lock, so any pass that sees the
        // bit also sees the new course. A null course is accepted and clears both titles on the
        // next pass.
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that course changed, then asks for a rebind.
        notifyPropertyChanged(BR.course);
        super.requestRebind();
    }
    @Nullable
    public CourseDownload getCourse() {
        return mCourse;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the constructor passes 0 to the base class,
        // so there is never a change to report.
        return false;
    }

    @NonNull
    public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DownloadListItemBinding)DataBindingUtil.<DownloadListItemBinding>inflate(inflater, com.youdao.course.R.layout.download_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.youdao.course.R.layout.download_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static DownloadListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or one already bound, throws
        // RuntimeException with the tag that was found.
        if (!"layout/download_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DownloadListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): course
        flag 1 (0x2L): null
    flag mapping end*/
}
