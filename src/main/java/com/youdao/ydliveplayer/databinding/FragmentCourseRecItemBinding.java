package com.youdao.ydliveplayer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydliveplayer.BR;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.model.CourseRec;

/**
 * Binds one CourseRec to a recommended-course row. Only the category label, the title and the
 * limit text are filled by this class.
 */
public class FragmentCourseRecItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views are reached by id only. No expression writes to them, so they keep
        // their tags and their content is not set here.
        sViewsWithIds.put(R.id.tv_course_start_time, 4);
        sViewsWithIds.put(R.id.rv_course_rec_teacher, 5);
        sViewsWithIds.put(R.id.tv_course_rec_price, 6);
        sViewsWithIds.put(R.id.line, 7);
    }
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.widget.LinearLayout llCourseRecItem;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvCourseRecTeacher;
    @NonNull
    public final android.widget.TextView tvCourseCetLabel;
    @NonNull
    public final android.widget.TextView tvCourseLimitNum;
    @NonNull
    public final android.widget.TextView tvCourseRecPrice;
    @NonNull
    public final android.widget.TextView tvCourseStartTime;
    @NonNull
    public final android.widget.TextView tvRecTitle;
    @Nullable
    private CourseRec mCourseRec;

    /**
     * All bits are set at the start, so the row reports pending work before the first full
     * refresh.
     */
    private long mDirtyFlags = -1L;

    public FragmentCourseRecItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are eight slots: 0 is the root, 1 to 3 are the bound text views, and 4 to 7 are
        // the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.line = (android.view.View) bindings[7];
        this.llCourseRecItem = (android.widget.LinearLayout) bindings[0];
        this.llCourseRecItem.setTag(null);
        this.rvCourseRecTeacher = (android.support.v7.widget.RecyclerView) bindings[5];
        this.tvCourseCetLabel = (android.widget.TextView) bindings[1];
        this.tvCourseCetLabel.setTag(null);
        this.tvCourseLimitNum = (android.widget.TextView) bindings[3];
        this.tvCourseLimitNum.setTag(null);
        this.tvCourseRecPrice = (android.widget.TextView) bindings[6];
        this.tvCourseStartTime = (android.widget.TextView) bindings[4];
        this.tvRecTitle = (android.widget.TextView) bindings[2];
        this.tvRecTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-refresh bit. It and the 0x1 bit from setCourseRec both fall in
                // the 0x3 mask, so either one rebinds all three text views.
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
        // Ids other than courseRec return false. A non-null object of another type throws
        // ClassCastException, while null is accepted.
        if (BR.courseRec == variableId) {
            setCourseRec((CourseRec) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourseRec(@Nullable CourseRec CourseRec) {
        // The field is written before the dirty bit is set, so a pass that sees the bit also sees
        // the new value.
        this.mCourseRec = CourseRec;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.courseRec);
        super.requestRebind();
    }
    @Nullable
    public CourseRec getCourseRec() {
        return mCourseRec;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step, so a setter call during binding
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int courseRecCourseSaleNum = 0;
        int courseRecLimitNum = 0;
        boolean courseRecLimitNumInt0 = false;
        // The field is read once, so all three texts in this pass come from the same object.
        com.youdao.ydliveplayer.model.CourseRec courseRec = mCourseRec;
        String courseRecLimitNumInt0TvCourseLimitNumAndroidStringLiveCourseLimitNumTvCourseLimitNumAndroidStringLiveCourseLimitNum1 = null;
        String courseRecCategoryName = null;
        String courseRecCourseTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null courseRec, the category and title are set to null. The limit
                    // text falls to the single-argument form with a sale count of 0.
                    if (courseRec != null) {
                        // read courseRec.categoryName
                        courseRecCategoryName = courseRec.categoryName;
                        // read courseRec.limitNum
                        courseRecLimitNum = courseRec.limitNum;
                        // read courseRec.courseSaleNum
                        courseRecCourseSaleNum = courseRec.courseSaleNum;
                        // read courseRec.courseTitle
                        courseRecCourseTitle = courseRec.courseTitle;
                    }


                    // read courseRec.limitNum > 0
                    courseRecLimitNumInt0 = (courseRecLimitNum) > (0);
                if((dirtyFlags & 0x3L) != 0) {
                    if(courseRecLimitNumInt0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }

        // The two strings take different argument counts, so the branch must pick the matching
        // one. For example, limitNum 30 and courseSaleNum 12 format live_course_limit_num with 30
        // and 12. A limitNum of 0 or below formats live_course_limit_num1 with only 12.
        if ((dirtyFlags & 0x3L) != 0) {

                // courseRec.limitNum > 0 ? @string/live_course_limit_num : @string/live_course_limit_num1
                courseRecLimitNumInt0TvCourseLimitNumAndroidStringLiveCourseLimitNumTvCourseLimitNumAndroidStringLiveCourseLimitNum1 = courseRecLimitNumInt0 ? tvCourseLimitNum.getResources().getString(R.string.live_course_limit_num, courseRecLimitNum, courseRecCourseSaleNum) : tvCourseLimitNum.getResources().getString(R.string.live_course_limit_num1, courseRecCourseSaleNum);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseCetLabel, courseRecCategoryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseLimitNum, courseRecLimitNumInt0TvCourseLimitNumAndroidStringLiveCourseLimitNumTvCourseLimitNumAndroidStringLiveCourseLimitNum1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecTitle, courseRecCourseTitle);
        }
    }

    /**
     * Inflates and binds a new FragmentCourseRecItemBinding using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     *
     * @return The newly created and bound FragmentCourseRecItemBinding.
     */
    @NonNull
    public static FragmentCourseRecItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a new FragmentCourseRecItemBinding using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     * @param bindingComponent The DataBindingComponent to use to bind.
     *
     * @return The newly created and bound FragmentCourseRecItemBinding.
     */
    @NonNull
    public static FragmentCourseRecItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_course_rec_item, null, false), bindingComponent);
    }
    /**
     * Inflates and binds a new FragmentCourseRecItemBinding using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     * @param root The ViewGroup parent of the inflated View.
     * @param attachToRoot True if the inflated View should be attached to its parent.
     *
     * @return The newly created and bound FragmentCourseRecItemBinding.
     */
    @NonNull
    public static FragmentCourseRecItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a new FragmentCourseRecItemBinding using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     * @param root The ViewGroup parent of the inflated View.
     * @param attachToRoot True if the inflated View should be attached to its parent.
     * @param bindingComponent The DataBindingComponent to use to bind.
     *
     * @return The newly created and bound FragmentCourseRecItemBinding.
     */
    @NonNull
    public static FragmentCourseRecItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCourseRecItemBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.fragment_course_rec_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds and returns a new FragmentCourseRecItemBinding from the given <code>View</code>.
     *
     * @param view The <code>View</code> to bind to.
     *
     * @return The newly created and bound FragmentCourseRecItemBinding.
     */
    @NonNull
    public static FragmentCourseRecItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds and returns a new FragmentCourseRecItemBinding from the given <code>View</code>.
     *
     * @param view The <code>View</code> to bind to.
     * @param bindingComponent The DataBindingComponent to use to bind.
     *
     * @return The newly created and bound FragmentCourseRecItemBinding.
     */
    @NonNull
    public static FragmentCourseRecItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry this tag. Any other view, including one with
        // a null tag, is rejected with a RuntimeException before the constructor casts its
        // children.
        if (!"layout/fragment_course_rec_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseRecItemBinding(bindingComponent, view);
    }
}
