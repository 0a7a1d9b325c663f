package com.youdao.ydliveplayer.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.util.SystemUtil;
import com.youdao.ydliveplayer.BR;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.model.CourseKey;

/**
 * Binds one CourseKey to a row of the landscape course-key layout. Every shown value comes from
 * that one variable, so changes reach the views only through setCourseKey or invalidateAll.
 */
public class FragmentCourseKeyItemLandBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is the image view, found by id only. No expression writes to it, so its tag is
        // not cleared below.
        sViewsWithIds.put(R.id.iv_course_key, 4);
    }
    @NonNull
    public final com.youdao.ydliveplayer.view.RoundRectImageView ivCourseKey;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvCourseKeyCollect;
    @NonNull
    public final android.widget.TextView tvCourseKeyNum;
    @NonNull
    public final android.widget.TextView tvCourseKeyTime;
    @Nullable
    private CourseKey mCourseKey;

    /**
     * All bits are set at the start, so the binding counts as pending before the first full
     * refresh.
     */
    private long mDirtyFlags = -1L;

    public FragmentCourseKeyItemLandBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // There are five slots: 0 is the root, 1 to 3 are the bound text views, and 4 is the image
        // view from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivCourseKey = (com.youdao.ydliveplayer.view.RoundRectImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on views that expressions write to. The image view keeps its tag.
        this.mboundView0.setTag(null);
        this.tvCourseKeyCollect = (android.widget.TextView) bindings[3];
        this.tvCourseKeyCollect.setTag(null);
        this.tvCourseKeyNum = (android.widget.TextView) bindings[2];
        this.tvCourseKeyNum.setTag(null);
        this.tvCourseKeyTime = (android.widget.TextView) bindings[1];
        this.tvCourseKeyTime.setTag(null);
        setRootTag(root);
        // The first frame shows values even if setCourseKey is never called. With a null key the
        // row shows the unmarked state, a count of 0 and a formatted time of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and 0x1 means the key changed. Both fall inside the
                // 0x3 mask in executeBindings, so either one rebinds every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This takes the same lock as the writers, because setters may run on a thread other than
        // the one that binds.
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
        // Any id other than courseKey returns false, so the caller knows the value was not taken.
        // A non-null object of another type throws ClassCastException, while null is accepted and
        // resets the row.
        if (BR.courseKey == variableId) {
            setCourseKey((CourseKey) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourseKey(@Nullable CourseKey CourseKey) {
        // The field is written before the dirty bit is set, so a pass that sees the bit also sees
        // the new key.
        this.mCourseKey = CourseKey;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.courseKey);
        super.requestRebind();
    }
    @Nullable
    public CourseKey getCourseKey() {
        return mCourseKey;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. A setter call during binding sets a fresh
        // bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String courseKeyTvCourseKeyCollectAndroidStringKeyCourseMarkedTvCourseKeyCollectAndroidStringKeyCourseUnmarked = null;
        android.graphics.drawable.Drawable courseKeyIsCollectedTvAndroidDrawableKeyMarkSelectedBgTvAndroidDrawableKeyMarkUnselectedBg = null;
        // The field is read once, so every view in this pass is built from the same object even if
        // the field is replaced meanwhile.
        com.youdao.ydliveplayer.model.CourseKey courseKey = mCourseKey;
        boolean courseKeyIsCollected = false;
        long courseKeyCollectionTimes = 0;
        android.graphics.drawable.Drawable courseKeyIsCollectedTvAndroidDrawableIcMarkSelectedTvAndroidDrawableIcMarkUnselected = null;

        int cCourseKeyIsCollectedTextColorTvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGray = 0;
        long courseSeekTime = 0;
        String tvCourseKeyNumAndroidStringKeyCourseCollectCourseKeyCollectionTimes = null;
        String seekTime = null;
        // With a null key, isCollected stays false and the count and seek time stay 0. The collect
        // label then gets the unmarked string, background, icon and gray color.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (courseKey != null) {
                        // read courseKey.isCollected
                        courseKeyIsCollected = courseKey.isCollected();
                        // read courseKey.seekTime
                        courseSeekTime = courseKey.getSeekTime();
                        // read courseKey.collectionTimes
                        courseKeyCollectionTimes = courseKey.getCollectionTimes();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(courseKeyIsCollected) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // courseKey.isCollected() ? @string/key_course_marked : @string/key_course_unmarked
                courseKeyTvCourseKeyCollectAndroidStringKeyCourseMarkedTvCourseKeyCollectAndroidStringKeyCourseUnmarked = courseKeyIsCollected ? tvCourseKeyCollect.getResources().getString(R.string.key_course_marked) : tvCourseKeyCollect.getResources().getString(R.string.key_course_unmarked);
                // courseKey.isCollected() ? @drawable/key_mark_selected_bg : @drawable/key_mark_unselected_bg
                courseKeyIsCollectedTvAndroidDrawableKeyMarkSelectedBgTvAndroidDrawableKeyMarkUnselectedBg = courseKeyIsCollected ? getDrawableFromResource(tvCourseKeyCollect, R.drawable.key_mark_selected_bg) : getDrawableFromResource(tvCourseKeyCollect, R.drawable.key_mark_unselected_bg);
                // courseKey.isCollected() ? @color/key_collect_green : @color/key_collect_gray
                cCourseKeyIsCollectedTextColorTvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGray = courseKeyIsCollected ? getColorFromResource(tvCourseKeyCollect, com.youdao.course.R.color.key_collect_green) : getColorFromResource(tvCourseKeyCollect, com.youdao.course.R.color.key_collect_gray);
                // courseKey.isCollected() ? @drawable/ic_mark_selected : @drawable/ic_mark_unselected
                courseKeyIsCollectedTvAndroidDrawableIcMarkSelectedTvAndroidDrawableIcMarkUnselected = courseKeyIsCollected ? getDrawableFromResource(tvCourseKeyCollect, R.drawable.ic_mark_selected) : getDrawableFromResource(tvCourseKeyCollect, R.drawable.ic_mark_unselected);
                // @string/key_course_collect with courseKey.collectionTimes
                tvCourseKeyNumAndroidStringKeyCourseCollectCourseKeyCollectionTimes = tvCourseKeyNum.getResources().getString(R.string.key_course_collect, courseKeyCollectionTimes);
                // seek time is in seconds, generateTime takes milliseconds
                courseSeekTime *= 1000;
                // The value passed here is already in milliseconds: a seek time of 125 becomes
                // 125000.
                seekTime = SystemUtil.generateTime(courseSeekTime);
                // @string/key_course_time with the formatted seek time
                seekTime= tvCourseKeyTime.getResources().getString(R.string.key_course_time, seekTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Background, icons, text and color of the collect label all follow the same
            // isCollected flag, so they always change together.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvCourseKeyCollect, courseKeyIsCollectedTvAndroidDrawableKeyMarkSelectedBgTvAndroidDrawableKeyMarkUnselectedBg);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvCourseKeyCollect, courseKeyIsCollectedTvAndroidDrawableIcMarkSelectedTvAndroidDrawableIcMarkUnselected);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvCourseKeyCollect, courseKeyIsCollectedTvAndroidDrawableIcMarkSelectedTvAndroidDrawableIcMarkUnselected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseKeyCollect, courseKeyTvCourseKeyCollectAndroidStringKeyCourseMarkedTvCourseKeyCollectAndroidStringKeyCourseUnmarked);
            this.tvCourseKeyCollect.setTextColor(cCourseKeyIsCollectedTextColorTvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGray);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseKeyNum, tvCourseKeyNumAndroidStringKeyCourseCollectCourseKeyCollectionTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseKeyTime, seekTime);
        }
    }

    /**
     * Inflates and binds a new FragmentCourseKeyItemLandBinding using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     *
     * @return The newly created and bound FragmentCourseKeyItemLandBinding.
     */
    @NonNull
    public static FragmentCourseKeyItemLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a new FragmentCourseKeyItemLandBinding using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     * @param bindingComponent The DataBindingComponent to use to bind.
     *
     * @return The newly created and bound FragmentCourseKeyItemLandBinding.
     */
    @NonNull
    public static FragmentCourseKeyItemLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_course_key_item_land, null, false), bindingComponent);
    }
    /**
     * Inflates and binds a new FragmentCourseKeyItemLandBinding using the default binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     * @param root The ViewGroup parent of the inflated View.
     * @param attachToRoot True if the inflated View should be attached to its parent.
     *
     * @return The newly created and bound FragmentCourseKeyItemLandBinding.
     */
    @NonNull
    public static FragmentCourseKeyItemLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a new FragmentCourseKeyItemLandBinding using the given binding component.
     *
     * @param inflater The LayoutInflater used to inflate and bind the View.
     * @param root The ViewGroup parent of the inflated View.
     * @param attachToRoot True if the inflated View should be attached to its parent.
     * @param bindingComponent The DataBindingComponent to use to bind.
     *
     * @return The newly created and bound FragmentCourseKeyItemLandBinding.
     */
    @NonNull
    public static FragmentCourseKeyItemLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCourseKeyItemLandBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.fragment_course_key_item_land, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds and returns a new FragmentCourseKeyItemLandBinding from the given <code>View</code>.
     *
     * @param view The <code>View</code> to bind to.
     *
     * @return The newly created and bound FragmentCourseKeyItemLandBinding.
     */
    @NonNull
    public static FragmentCourseKeyItemLandBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds and returns a new FragmentCourseKeyItemLandBinding from the given <code>View</code>.
     *
     * @param view The <code>View</code> to bind to.
     * @param bindingComponent The DataBindingComponent to use to bind.
     *
     * @return The newly created and bound FragmentCourseKeyItemLandBinding.
     */
    @NonNull
    public static FragmentCourseKeyItemLandBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry this tag. Any other view, including one with
        // a null tag, is rejected with a RuntimeException here instead of failing on a cast in the
        // constructor.
        if (!"layout/fragment_course_key_item_land_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseKeyItemLandBinding(bindingComponent, view);
    }
}
