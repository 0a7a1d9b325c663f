/*
 * Binds one course-key item's views to a CourseKey and a landscape flag. Setting either variable
 * marks a bit in mDirtyFlags and requests a rebind; executeBindings later reads the current values
 * and updates only the views those bits touch. Bit 0x1 means courseKey changed, 0x2 means
 * landScape changed and 0x4 means everything; executeBindings derives further local bits from the
 * collected state and the orientation. The collected state drives the check mark, label, count and
 * text color, while the orientation drives the layout rules, the background and the unmarked text
 * color.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DynamicUtil;
import android.view.View;

import com.youdao.ydliveplayer.BR;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.model.CourseKey;
import com.youdao.ydliveplayer.utils.DatabindingHelper;

public class FragmentCourseKeyItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps iv_course_key to slot 4 of the bindings array. The other four views reach slots 0 to 3
     * through their binding tags, which the constructor then clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_course_key, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final com.youdao.ydliveplayer.view.RoundRectImageView ivCourseKey;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlKeyItemRoot;
    @android.support.annotation.NonNull
    public final android.widget.CheckedTextView tvCourseKeyCollect;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCourseKeyNum;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCourseKeyTime;
    // variables
    @android.support.annotation.Nullable
    private CourseKey mCourseKey;
    @android.support.annotation.Nullable
    private Boolean mLandScape;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentCourseKeyItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 0 means no observable fields are watched, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // Five views: the root at 0, time text at 1, count at 2, collect toggle at 3 and the image
        // at 4. The casts must match the layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivCourseKey = (com.youdao.ydliveplayer.view.RoundRectImageView) bindings[4];
        this.rlKeyItemRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlKeyItemRoot.setTag(null);
        this.tvCourseKeyCollect = (android.widget.CheckedTextView) bindings[3];
        this.tvCourseKeyCollect.setTag(null);
        this.tvCourseKeyNum = (android.widget.TextView) bindings[2];
        this.tvCourseKeyNum.setTag(null);
        this.tvCourseKeyTime = (android.widget.TextView) bindings[1];
        this.tvCourseKeyTime.setTag(null);
        setRootTag(root);
        // Sets 0x4 and requests a rebind, so the first executeBindings computes every view even
        // though neither variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x4 alone lies inside every group mask that
                // executeBindings tests (0x5, 0x6 and 0x7), so it recomputes all views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a bind has cleared the flags and no setter has run
            // since.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than courseKey and landScape returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // A known id with a value of the wrong type throws ClassCastException from the cast
        // instead of returning false.
        if (BR.courseKey == variableId) {
            setCourseKey((com.youdao.ydliveplayer.model.CourseKey) variable);
        }
        else if (BR.landScape == variableId) {
            setLandScape((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, marks bit 0x1 under the lock, notifies observers, then requests a rebind.
     * executeBindings reads mCourseKey only when it runs, so several quick sets lead to one pass
     * that shows the last value.
     */
    public void setCourseKey(@android.support.annotation.Nullable CourseKey CourseKey) {
        this.mCourseKey = CourseKey;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.courseKey);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public CourseKey getCourseKey() {
        return mCourseKey;
    }

    /**
     * Works like setCourseKey but marks bit 0x2. Null is allowed and is drawn as portrait, because
     * executeBindings unboxes it with DynamicUtil.safeUnbox, which yields false for null.
     */
    public void setLandScape(@android.support.annotation.Nullable Boolean LandScape) {
        this.mLandScape = LandScape;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.landScape);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public Boolean getLandScape() {
        return mLandScape;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter racing this pass sets its
        // bit in the fresh mDirtyFlags and gets a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String strTextOfTvCourseKeyCollectAndroidStringKeyCourseMarkedTvCourseKeyCollectAndroidStringKeyCourseUnmarkedCourseKeyIsCollected = null;
        long javaLangLongTextOfTvCourseKeyNumAndroidStringKeyCourseCollectJavaLangLongCourseKeyCollectionTimes = 0;
        long courseKeyCollectionTimes = 0;
        java.lang.String strTextOfTvCourseKeyNumAndroidStringKeyCourseCollectJavaLangLongCourseKeyCollectionTimes1 = null;
        boolean landScapeSafeUnboxJavaLangBooleanLandScape = false;
        // Each field is read once for the whole pass. A null courseKey leaves isCollected false,
        // the seek time 0 and the count 0, so the item shows the unmarked state with a zero count.
        com.youdao.ydliveplayer.model.CourseKey courseKey = mCourseKey;
        java.lang.Boolean landScape = mLandScape;
        boolean layoutMarginStartLandScape0Dp16Dp = false;
        java.lang.String strTextOfTvCourseKeyTimeAndroidStringKeyCourseTimeCourseKeyGenerateTimeCourseKeySeekTime1000 = null;
        int tvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGrayViewCheckedTvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGray = 0;
        int layoutWidthLandScapeInt0Int102 = 0;
        boolean isCollected = false;
        android.graphics.drawable.Drawable tvCollectBgLandScapeKeyMarkBgLandSelectorDrawableTvCollectBgKeyMarkBgSelectorDrawable = null;
        int layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id0 = 0;
        int layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id1 = 0;
        int layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id2 = 0;
        long courseKeyCollectionTimesPlus1 = 0;
        int rightOfLandScape0IdIvCourseKey = 0;
        int tvCourseKeyCollectAndroidColorKeyCollectGray = 0;
        long courseKeySeekTime1 = 0;
        // 0x7 covers any change: courseKey, landScape or a full invalidate. isCollected is needed
        // for all three because the text color depends on it.
        if ((dirtyFlags & 0x7L) != 0) {
                if(courseKey != null) {
                    // read courseKey.isCollected()
                    isCollected = courseKey.isCollected();
                }
            // Local bit 0x10 records "collected" and 0x8 "not collected"; the count step below
            // uses them to choose between collectionTimes + 1 and collectionTimes.
            if((dirtyFlags & 0x5L) != 0) {
                if(isCollected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // 0x800000 records "not collected"; only then is the orientation-dependent unmarked
            // color looked up further down.
            if((dirtyFlags & 0x7L) != 0) {
                if(isCollected) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // The label is resolved only when courseKey changed or on a full invalidate, never for
            // an orientation change alone.
            if((dirtyFlags & 0x5L) != 0) {
                    if(isCollected) {
                    // read tvCourseKeyCollect.getResources().getString(R.string.key_course_marked)
                    strTextOfTvCourseKeyCollectAndroidStringKeyCourseMarkedTvCourseKeyCollectAndroidStringKeyCourseUnmarkedCourseKeyIsCollected = tvCourseKeyCollect.getResources().getString(R.string.key_course_marked);
                    }
                    else {
                    // read tvCourseKeyCollect.getResources().getString(R.string.key_course_unmarked)
                    strTextOfTvCourseKeyCollectAndroidStringKeyCourseMarkedTvCourseKeyCollectAndroidStringKeyCourseUnmarkedCourseKeyIsCollected = tvCourseKeyCollect.getResources().getString(R.string.key_course_unmarked);
                    }
            }
            if((dirtyFlags & 0x5L) != 0) {
                    if(courseKey != null) {
                        // read courseKey.getSeekTime()
                        courseKeySeekTime1 = courseKey.getSeekTime();
                    }
                    // read ***1000
                    long longValueOfCourseKeySeekTime1Int1000 = ((long)(courseKeySeekTime1 * 1000));
                    // read SystemUtil.generateTime(***1000)
                    java.lang.String javaLangSystemUtilGenerateTimeLongValueOfCourseKeySeekTime1Int1000 = com.youdao.ydchatroom.util.SystemUtil.generateTime(longValueOfCourseKeySeekTime1Int1000);
                    // read tvCourseKeyTime.getResources().getString(R.string.key_course_time, SystemUtil.generateTime(***1000))
                    strTextOfTvCourseKeyTimeAndroidStringKeyCourseTimeCourseKeyGenerateTimeCourseKeySeekTime1000 = tvCourseKeyTime.getResources().getString(R.string.key_course_time, javaLangSystemUtilGenerateTimeLongValueOfCourseKeySeekTime1Int1000);
            }
        }
        // Orientation group. In portrait, the time, count and collect views sit right of
        // iv_course_key, stacked as time, count, collect, with collect wrapping its content. In
        // landscape they lose the right-of anchor and stack below the image in the same order,
        // with collect at MATCH_PARENT and the landscape background.
        if((dirtyFlags & 0x6L) != 0) {
                // read DynamicUtil.safeUnbox(landScape)
                landScapeSafeUnboxJavaLangBooleanLandScape = DynamicUtil.safeUnbox(landScape);
            if((dirtyFlags & 0x800000L) != 0) {
                if(landScapeSafeUnboxJavaLangBooleanLandScape) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(landScapeSafeUnboxJavaLangBooleanLandScape) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            // read LandScape ? false : true
            layoutMarginStartLandScape0Dp16Dp = !landScapeSafeUnboxJavaLangBooleanLandScape;
            // read LandScape ? 0 : IvCourseKey
            rightOfLandScape0IdIvCourseKey = ((int)(((landScapeSafeUnboxJavaLangBooleanLandScape) ? 0 : com.youdao.ydliveplayer.R.id.iv_course_key)));
            // read LandScape ? IvCourseKey : TvCourseKeyTime
            layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id0 = ((int)(((landScapeSafeUnboxJavaLangBooleanLandScape) ? com.youdao.ydliveplayer.R.id.iv_course_key : com.youdao.ydliveplayer.R.id.tv_course_key_time)));
            // read LandScape ? IvCourseKey : 0
            layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id1 = ((int)(((landScapeSafeUnboxJavaLangBooleanLandScape) ? com.youdao.ydliveplayer.R.id.iv_course_key : 0)));
            if(landScapeSafeUnboxJavaLangBooleanLandScape) {
                // read @drawable/key_mark_bg_land_selector
                tvCollectBgLandScapeKeyMarkBgLandSelectorDrawableTvCollectBgKeyMarkBgSelectorDrawable = getDrawableFromResource(tvCourseKeyCollect, R.drawable.key_mark_bg_land_selector);
            }
            else {
                // read @drawable/key_mark_bg_selector
                tvCollectBgLandScapeKeyMarkBgLandSelectorDrawableTvCollectBgKeyMarkBgSelectorDrawable = getDrawableFromResource(tvCourseKeyCollect, R.drawable.key_mark_bg_selector);
            }
            // read LandScape ? MATCH_PARENT : WRAP_CONTENT
            layoutWidthLandScapeInt0Int102 = ((landScapeSafeUnboxJavaLangBooleanLandScape) ? android.view.ViewGroup.LayoutParams.MATCH_PARENT : android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // read LandScape ? TvCourseKeyTime : TvCourseKeyNum
            layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id2 = ((int)(((landScapeSafeUnboxJavaLangBooleanLandScape) ? com.youdao.ydliveplayer.R.id.tv_course_key_time : com.youdao.ydliveplayer.R.id.tv_course_key_num)));
        }
        // The flag is unboxed again because the 0x6 block is skipped when only courseKey changed,
        // yet the unmarked color still depends on the orientation.
        if((dirtyFlags & 0x800000L) != 0) {
                // read DynamicUtil.safeUnbox(landScape)
                landScapeSafeUnboxJavaLangBooleanLandScape = DynamicUtil.safeUnbox(landScape);
            if((dirtyFlags & 0x800000L) != 0) {
                if(landScapeSafeUnboxJavaLangBooleanLandScape) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(landScapeSafeUnboxJavaLangBooleanLandScape) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            // An unmarked toggle is white in landscape and key_collect_gray in portrait.
            if(landScapeSafeUnboxJavaLangBooleanLandScape) {
                // read @color/white
                tvCourseKeyCollectAndroidColorKeyCollectGray = getColorFromResource(tvCourseKeyCollect, R.color.white);
            }
            else {
                // read @color/key_collect_gray
                tvCourseKeyCollectAndroidColorKeyCollectGray = getColorFromResource(tvCourseKeyCollect, com.youdao.course.R.color.key_collect_gray);
            }
        }
        // 0x18 is set only when the 0x5 block ran, so the count is read only when courseKey
        // changed or on a full invalidate.
        if((dirtyFlags & 0x18L) != 0) {
                if(courseKey != null) {
                    // read courseKey.getCollectionTimes()
                    courseKeyCollectionTimes = courseKey.getCollectionTimes();
                }
            // A collected key shows one more than its stored count: with collectionTimes 5, a
            // collected item shows 6 and an uncollected one shows 5.
            if((dirtyFlags & 0x10L) != 0) {
                    // read *** + 1
                    courseKeyCollectionTimesPlus1 = courseKeyCollectionTimes + 1;
            }
        }
        // The chosen number fills the key_course_collect format string; with a null courseKey it
        // is 0.
        if((dirtyFlags & 0x5L) != 0) {
                if(isCollected) {
                    // read *** + 1
                    javaLangLongTextOfTvCourseKeyNumAndroidStringKeyCourseCollectJavaLangLongCourseKeyCollectionTimes = courseKeyCollectionTimesPlus1;
                }
                else {
                        // read ***
                        javaLangLongTextOfTvCourseKeyNumAndroidStringKeyCourseCollectJavaLangLongCourseKeyCollectionTimes = courseKeyCollectionTimes;
                }
            // read tvCourseKeyNum.getResources().getString(R.string.key_course_collect, (isCollected) ? *** + 1 : ***)
            strTextOfTvCourseKeyNumAndroidStringKeyCourseCollectJavaLangLongCourseKeyCollectionTimes1 = tvCourseKeyNum.getResources().getString(R.string.key_course_collect, javaLangLongTextOfTvCourseKeyNumAndroidStringKeyCourseCollectJavaLangLongCourseKeyCollectionTimes);
        }
        // Collected uses key_collect_green; otherwise it uses the white or gray value picked in
        // the 0x800000 block.
        if((dirtyFlags & 0x7L) != 0) {
                if(isCollected) {
                    // read @color/key_collect_green
                    tvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGrayViewCheckedTvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGray = getColorFromResource(tvCourseKeyCollect, com.youdao.course.R.color.key_collect_green);
                }
                else {
                        tvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGrayViewCheckedTvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGray = tvCourseKeyCollectAndroidColorKeyCollectGray;
                }
        }
        // Layout rules and the background are applied only when the orientation changed or on a
        // full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {
            DatabindingHelper.setLayoutWidth(this.tvCourseKeyCollect, layoutWidthLandScapeInt0Int102);
            com.youdao.ydplayerview.utils.DatabindingHelper.setLayoutBelow(this.tvCourseKeyCollect, layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id2);
            com.youdao.ydplayerview.utils.DatabindingHelper.setRightOf(this.tvCourseKeyCollect, rightOfLandScape0IdIvCourseKey);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvCourseKeyCollect, tvCollectBgLandScapeKeyMarkBgLandSelectorDrawableTvCollectBgKeyMarkBgSelectorDrawable);
            com.youdao.ydplayerview.utils.DatabindingHelper.setLayoutBelow(this.tvCourseKeyNum, layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id0);
            com.youdao.ydplayerview.utils.DatabindingHelper.setRightOf(this.tvCourseKeyNum, rightOfLandScape0IdIvCourseKey);
            com.youdao.ydplayerview.utils.DatabindingHelper.setLayoutBelow(this.tvCourseKeyTime, layoutBelowLandScapeIdIvKeyCourseKeyTvCourseKeyTimeLandScape0Id1);
            DatabindingHelper.setAlienParentTop(this.tvCourseKeyTime, layoutMarginStartLandScape0Dp16Dp);
            com.youdao.ydplayerview.utils.DatabindingHelper.setRightOf(this.tvCourseKeyTime, rightOfLandScape0IdIvCourseKey);
        }
        // The check state and all three texts change together, only when courseKey changed or on a
        // full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvCourseKeyCollect.setChecked(isCollected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseKeyCollect, strTextOfTvCourseKeyCollectAndroidStringKeyCourseMarkedTvCourseKeyCollectAndroidStringKeyCourseUnmarkedCourseKeyIsCollected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseKeyNum, strTextOfTvCourseKeyNumAndroidStringKeyCourseCollectJavaLangLongCourseKeyCollectionTimes1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseKeyTime, strTextOfTvCourseKeyTimeAndroidStringKeyCourseTimeCourseKeyGenerateTimeCourseKeySeekTime1000);
        }
        // Runs under 0x7, so an orientation change alone still refreshes the unmarked color.
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvCourseKeyCollect.setTextColor(tvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGrayViewCheckedTvCourseKeyCollectAndroidColorKeyCollectGreenTvCourseKeyCollectAndroidColorKeyCollectGray);
        }
    }

    @android.support.annotation.NonNull
    public static FragmentCourseKeyItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentCourseKeyItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent to DataBindingUtil, which inflates the layout and builds this binding
        // through bind.
        return android.databinding.DataBindingUtil.<FragmentCourseKeyItemBinding>inflate(inflater, com.youdao.ydliveplayer.R.layout.fragment_course_key_item, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentCourseKeyItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentCourseKeyItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through the tag check in
        // bind.
        return bind(inflater.inflate(com.youdao.ydliveplayer.R.layout.fragment_course_key_item, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentCourseKeyItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentCourseKeyItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of fragment_course_key_item carries this tag, so binding any other view
        // throws a RuntimeException instead of casting the wrong views.
        if (!"layout/fragment_course_key_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseKeyItemBinding(bindingComponent, view);
    }
}
