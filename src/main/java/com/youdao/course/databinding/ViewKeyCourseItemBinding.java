/*
 * Binds one CourseKeyModel to the view_key_course_item layout, driving a star icon, a stroked
 * background, a collected-count label and a time label. Callers get an instance from inflate or
 * bind, then call setKey or setVariable with BR.key. Each of these, and invalidateAll, sets a bit
 * in mDirtyFlags under the object's lock and requests a rebind. executeBindings then takes and
 * clears those bits, reads collected, collectionTimes and seekTime from the model, and writes
 * every view in one pass. Changes made inside the model after setKey are not observed, so the
 * model must be set again to refresh the views.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.live.CourseKeyModel;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydplayerview.utils.StringUtils;

public class ViewKeyCourseItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no bound value take slots 5 and 6, after the value-bound views
        // in slots 0 to 4. mapBindings fills a 7-slot array using these indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_key_course_image, 5);
        sViewsWithIds.put(R.id.rl_star, 6);
    }

    @NonNull
    public final YDNetworkImageView ivKeyCourseImage;
    @NonNull
    public final ImageView ivStar;
    @NonNull
    public final LinearLayout llKeyCourse;
    @NonNull
    public final RelativeLayout rlStar;
    @NonNull
    public final TextView tvTime;
    /**
     * Sits in slot 1 of the array. Its background switches between the green and gray stroke
     * drawables according to key.collected.
     */
    @NonNull

    private final RelativeLayout rlKeyCourseRoot;
    /**
     * Shows the count followed by a string resource. It is hidden with GONE while collectionTimes
     * is below 5.
     */
    @NonNull
    private final TextView tvCollectedNumber;
    @Nullable
    private CourseKeyModel mKey;
    /**
     * Only bits 0x1 (setKey) and 0x2 (invalidateAll) are ever stored here. The initial -1 is
     * replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewKeyCourseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the layout and returns the views by slot. setTag(null) on the
        // value-bound views clears the tags that were used to find them.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivKeyCourseImage = (YDNetworkImageView)bindings[5];
        this.ivStar = (ImageView)bindings[4];
        this.ivStar.setTag(null);
        this.llKeyCourse = (LinearLayout)bindings[0];
        this.llKeyCourse.setTag(null);
        this.rlKeyCourseRoot = (RelativeLayout)bindings[1];
        this.rlKeyCourseRoot.setTag(null);
        this.tvCollectedNumber = (TextView)bindings[2];
        this.tvCollectedNumber.setTag(null);
        this.rlStar = (RelativeLayout)bindings[6];
        this.tvTime = (TextView)bindings[3];
        this.tvTime.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules a first
        // pass, so the views show the null-key defaults until setKey is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. 0x2 alone still
                // passes the 0x3 test in executeBindings, so a full rebind follows anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Because only 0x1 and 0x2 are stored, this reports whether setKey or invalidateAll
            // has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // BR.key is the only variable id this binding accepts, and it must match the id notified
            // in setKey. Any other id returns false, so callers can tell that nothing was set.
            if (BR.key == variableId) {
                setKey((CourseKeyModel) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    public void setKey(@Nullable CourseKeyModel key) {
        // The reference is stored outside the lock and only the flag update is synchronized.
        // executeBindings uses whichever key was assigned last at the moment it runs.
        this.mKey = key;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn that key changed. requestRebind then defers the view
        // updates to executeBindings instead of doing them here.
        notifyPropertyChanged(BR.key);
        super.requestRebind();
    }
    @Nullable
    public CourseKeyModel getKey() {
        return mKey;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered. Edits to the CourseKeyModel
        // itself never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setKey that arrives during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long key_CollectionTimes = 0;
        java.lang.String tvTimejavaLangStringSeekTimeGenerateTime = null;
        java.lang.String tvCollectedNumberAndroidStringKeyCourseCollectedNumberTvCollectedNumberJavaLangStringAndroidRes = null;
        boolean keyCollected = false;
        int tvTimeKeyCollectedKeyCourseTimeStarKeyCourseTimeNoStarInt0x0 = 0;
        int tvCollectedNumberKeyCollectionTimesInt5ViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable rlKeyCourseRootKeyCollectedBgPreviewGreenStrokeRlKeyCourseRootJavaLangObjectAndroidDrawableBgPreviewGrayStroke = null;
        android.graphics.drawable.Drawable ivStarKeyCollectedIcKeyCourseStarIvStarJavaLangObjectAndroidDrawableIcKeyCourseNoStar = null;
        long keySeekTime = 0;
        java.lang.String tvCollectedNumberKeyCollectionTimesInt1JavaLangString = null;
        java.lang.String tvCollectedNumberKeyCollectionTimesJavaLangString = null;
        com.youdao.course.model.live.CourseKeyModel key = mKey;

        // Mask 0x3 covers both setKey and invalidateAll, so either one recomputes every view
        // value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null key the defaults remain: collectionTimes 0, collected false,
                // seekTime 0. That gives the no-star icon, the gray stroke, a hidden count of "0"
                // and generateTime(0).
                if (key != null) {
                    // read key.collectionTimes
                    key_CollectionTimes = key.getCollectionTimes();
                    // read key.collected
                    keyCollected = key.isCollected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // These bits exist only in the local copy and record which side of each collected
                // choice applies. Of them only 0x100 and 0x200 are read below, so just one of the
                // two count strings is built.
                if(keyCollected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
                // seekTime is multiplied by 1000 as a long before formatting. For example,
                // seekTime 90 passes 90000 to StringUtils.generateTime.
                if (key != null) {
                    // read key.seekTime
                    keySeekTime = key.getSeekTime();
                }


                // read StringUtils.generateTime(key.seekTime * 1000)
                tvTimejavaLangStringSeekTimeGenerateTime = StringUtils.generateTime(keySeekTime * 1000);
                // read key.collectionTimes >= 5


            boolean keyCollectionTimes5 = false;

                 // The threshold of 5 is inclusive: collectionTimes 4 leaves the count GONE, while
                 // 5 makes it VISIBLE. Bits 0x4 and 0x8 record the outcome, but nothing reads
                 // them.
                 keyCollectionTimes5 = (key_CollectionTimes) >= (5);
            if((dirtyFlags & 0x3L) != 0) {
                if(keyCollectionTimes5) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }



                if (keyCollectionTimes5) {
                    tvCollectedNumberKeyCollectionTimesInt5ViewVISIBLEViewGONE = View.VISIBLE;
                }
                else {
                    tvCollectedNumberKeyCollectionTimesInt5ViewVISIBLEViewGONE = View.GONE;
                }

                // read key.collected ? ic_key_course_star : ic_key_course_no_star
                ivStarKeyCollectedIcKeyCourseStarIvStarJavaLangObjectAndroidDrawableIcKeyCourseNoStar = keyCollected ? getDrawableFromResource(ivStar, R.drawable.ic_key_course_star) : getDrawableFromResource(ivStar, R.drawable.ic_key_course_no_star);
                // read key.collected ? key_course_time_star : key_course_time_no_star
                tvTimeKeyCollectedKeyCourseTimeStarKeyCourseTimeNoStarInt0x0 = keyCollected ? getColorFromResource(tvTime, R.color.key_course_time_star) : getColorFromResource(tvTime, R.color.key_course_time_no_star);
                // read key.collected ? bg_preview_green_stroke : bg_preview_gray_stroke
                rlKeyCourseRootKeyCollectedBgPreviewGreenStrokeRlKeyCourseRootJavaLangObjectAndroidDrawableBgPreviewGrayStroke = keyCollected ? getDrawableFromResource(rlKeyCourseRoot, R.drawable.bg_preview_green_stroke) : getDrawableFromResource(rlKeyCourseRoot, R.drawable.bg_preview_gray_stroke);
                // 0x200 is set only when collected is true, so the incremented count is built just
                // for that case. With collectionTimes 7 it yields "8", and the label becomes "8"
                // plus the resource string.
                if ((dirtyFlags & 0x200L) != 0) {
                    // read String.valueOf(key.collectionTimes + 1)
                    tvCollectedNumberKeyCollectionTimesInt1JavaLangString = java.lang.String.valueOf((key_CollectionTimes + 1));
                }
            // 0x100 is set only when collected is false. The plain count is then used, so
            // collectionTimes 7 gives "7".
            if((dirtyFlags & 0x100L) != 0) {
                    // read String.valueOf(key.collectionTimes)
                    tvCollectedNumberKeyCollectionTimesJavaLangString = java.lang.String.valueOf(key_CollectionTimes);
            }


                // read ((key.collected ? key.collectionTimes + 1 : key.collectionTimes) + tvCollectedNumber.getResources().getString(R.string.key_course_collected_number))
                tvCollectedNumberAndroidStringKeyCourseCollectedNumberTvCollectedNumberJavaLangStringAndroidRes = (keyCollected ? tvCollectedNumberKeyCollectionTimesInt1JavaLangString : tvCollectedNumberKeyCollectionTimesJavaLangString) + tvCollectedNumber.getResources().getString(R.string.key_course_collected_number);
        }
        // All six view writes depend on the same 0x3 test as the computation. A pass with no bits
        // set leaves every view untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivStar, ivStarKeyCollectedIcKeyCourseStarIvStarJavaLangObjectAndroidDrawableIcKeyCourseNoStar);
            ViewBindingAdapter.setBackground(this.rlKeyCourseRoot, rlKeyCourseRootKeyCollectedBgPreviewGreenStrokeRlKeyCourseRootJavaLangObjectAndroidDrawableBgPreviewGrayStroke);
            this.tvCollectedNumber.setVisibility(tvCollectedNumberKeyCollectionTimesInt5ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollectedNumber, tvCollectedNumberAndroidStringKeyCourseCollectedNumberTvCollectedNumberJavaLangStringAndroidRes);
            this.tvTime.setTextColor(tvTimeKeyCollectedKeyCourseTimeStarKeyCourseTimeNoStarInt0x0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, tvTimejavaLangStringSeekTimeGenerateTime);
        }
    }
    @NonNull
    public static ViewKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates view_key_course_item through DataBindingUtil, which attaches the result to root
     * only when attachToRoot is true.
     */
    @NonNull
    public static ViewKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewKeyCourseItemBinding>inflate(inflater, com.youdao.course.R.layout.view_key_course_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches the result, then goes through bind so the tag
        // check below still applies.
        return bind(inflater.inflate(com.youdao.course.R.layout.view_key_course_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewKeyCourseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewKeyCourseItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal layout/view_key_course_item_0. A view from another
        // layout, or one with no tag, throws a RuntimeException that names the tag found.
        if (!"layout/view_key_course_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewKeyCourseItemBinding(bindingComponent, view);
    }

}
