/*
 * Binds one CourseKeyModel to the view_my_key_course_item layout, setting a star icon, the stroke
 * background of rlBackground, a plain count label and a time label. setKey, setVariable with
 * BR.key and invalidateAll each set a dirty bit under the object's lock and request a rebind.
 * executeBindings then takes and clears the bits, reads collected, collectionTimes and seekTime,
 * and writes the views in one pass. The count is always shown and is never incremented. The model
 * is not observed, so edits to it need another setKey to appear.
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

public class ViewMyKeyCourseItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These three views have ids but no bound values, so they take slots 5 to 7 of the 8-slot
        // array that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_key_course, 5);
        sViewsWithIds.put(R.id.iv_key_course_image, 6);
        sViewsWithIds.put(R.id.rl_star, 7);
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
     * Occupies slot 0. It only has its tag cleared, and no value is bound to it.
     */
    @NonNull

    private final RelativeLayout rlItemRoot;
    /**
     * Receives the green or gray stroke background, depending on key.collected.
     */
    @NonNull
    private final RelativeLayout rlBackground;
    /**
     * Shows collectionTimes as plain digits, with no suffix and no change of visibility.
     */
    @NonNull
    private final TextView tvCount;
    @Nullable
    private CourseKeyModel mKey;
    /**
     * Only 0x1 (setKey) and 0x2 (invalidateAll) are ever stored here. The constructor replaces the
     * initial -1 by calling invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewMyKeyCourseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns the views by slot. setTag(null) clears the tags that were used to
        // locate the value-bound views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivKeyCourseImage = (YDNetworkImageView)bindings[6];
        this.ivStar = (ImageView)bindings[4];
        this.ivStar.setTag(null);
        this.llKeyCourse = (LinearLayout)bindings[5];
        this.rlItemRoot = (RelativeLayout)bindings[0];
        this.rlItemRoot.setTag(null);
        this.rlBackground = (RelativeLayout)bindings[1];
        this.rlBackground.setTag(null);
        this.tvCount = (TextView)bindings[2];
        this.tvCount.setTag(null);
        this.rlStar = (RelativeLayout)bindings[7];
        this.tvTime = (TextView)bindings[3];
        this.tvTime.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so the views show the null-key defaults until setKey
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping a pending 0x1. 0x2 still passes the 0x3
                // test, so every value is recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is true exactly when setKey or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // BR.key is the only variable id accepted here, and it must match the id notified in
            // setKey. Other ids return false.
            if (BR.key == variableId) {
                setKey((CourseKeyModel) variable);
            }
            else {
                variableSet = false;
        }
            return variableSet;
    }

    public void setKey(@Nullable CourseKeyModel key) {
        // Only the flag update is synchronized. The pass that follows reads whichever key was
        // assigned last.
        this.mKey = key;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear that key changed, and the view updates are deferred to executeBindings.
        notifyPropertyChanged(BR.key);
        super.requestRebind();
    }
    @Nullable
    public CourseKeyModel getKey() {
        return mKey;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so edits inside the CourseKeyModel never cause a rebind on their
        // own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setKey arriving mid-pass sets new bits
            // and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long key_CollectionTimes = 0;
        boolean keyCollected = false;
        java.lang.String tvTimejavaLangStringSeekTimeGenerateTime = null;
        int tvTimeKeyCollectedKeyCourseTimeStarKeyCourseTimeNoStarInt0x0 = 0;
        android.graphics.drawable.Drawable rlBackgroundKeyCollectedBgPreviewGreenStrokeRlBackgroundJavaLangObjectAndroidDrawableBgPreviewGrayStroke = null;
        java.lang.String tvCountjavaLangStringKeyCollectionTimes = null;
        android.graphics.drawable.Drawable ivStarKeyCollectedIcKeyCourseStarIvStarJavaLangObjectAndroidDrawableIcKeyCourseNoStar = null;
        long keySeekTime = 0;
        com.youdao.course.model.live.CourseKeyModel key = mKey;

        // Either setKey or invalidateAll satisfies mask 0x3 and recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null key leaves collectionTimes 0, collected false and seekTime 0. The views
                // then show "0", the no-star icon, the gray stroke and generateTime(0).
                if (key != null) {
                    // read key.collectionTimes
                    key_CollectionTimes = key.getCollectionTimes();
                    // read key.collected
                    keyCollected = key.isCollected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // These bits live only in the local copy, and none of 0x4 to 0x80 is read later in
                // this method. They have no effect on what is displayed.
                if(keyCollected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // The count is String.valueOf(collectionTimes) whatever collected is, so 7 shows
                // "7". seekTime is multiplied by 1000 as a long before formatting, so 90 passes
                // 90000 to StringUtils.generateTime.
                if (key != null) {
                    // read key.seekTime
                    keySeekTime = key.getSeekTime();
                }


                // read String.valueOf(key.collectionTimes)
                tvCountjavaLangStringKeyCollectionTimes = java.lang.String.valueOf(key_CollectionTimes);
                // read key.collected ? ic_key_course_star : ic_key_course_no_star
                ivStarKeyCollectedIcKeyCourseStarIvStarJavaLangObjectAndroidDrawableIcKeyCourseNoStar = keyCollected ? getDrawableFromResource(ivStar, R.drawable.ic_key_course_star) : getDrawableFromResource(ivStar, R.drawable.ic_key_course_no_star);
                // read key.collected ? key_course_time_star : key_course_time_no_star
                tvTimeKeyCollectedKeyCourseTimeStarKeyCourseTimeNoStarInt0x0 = keyCollected ? getColorFromResource(tvTime, R.color.key_course_time_star) : getColorFromResource(tvTime, R.color.key_course_time_no_star);
                // read key.collected ? bg_preview_green_stroke : bg_preview_gray_stroke
                rlBackgroundKeyCollectedBgPreviewGreenStrokeRlBackgroundJavaLangObjectAndroidDrawableBgPreviewGrayStroke = keyCollected ? getDrawableFromResource(rlBackground, R.drawable.bg_preview_green_stroke) : getDrawableFromResource(rlBackground, R.drawable.bg_preview_gray_stroke);


                // read StringUtils.generateTime(key.seekTime * 1000)
                tvTimejavaLangStringSeekTimeGenerateTime = StringUtils.generateTime(keySeekTime * 1000);
        }
        // All five view writes share the 0x3 test with the computation, so a pass with no bits set
        // changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivStar, ivStarKeyCollectedIcKeyCourseStarIvStarJavaLangObjectAndroidDrawableIcKeyCourseNoStar);
            ViewBindingAdapter.setBackground(this.rlBackground, rlBackgroundKeyCollectedBgPreviewGreenStrokeRlBackgroundJavaLangObjectAndroidDrawableBgPreviewGrayStroke);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, tvCountjavaLangStringKeyCollectionTimes);
            this.tvTime.setTextColor(tvTimeKeyCollectedKeyCourseTimeStarKeyCourseTimeNoStarInt0x0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, tvTimejavaLangStringSeekTimeGenerateTime);
        }
    }
    @NonNull
    public static ViewMyKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMyKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates view_my_key_course_item through DataBindingUtil, attaching it to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ViewMyKeyCourseItemBinding>inflate(inflater, R.layout.view_my_key_course_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMyKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMyKeyCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches the result, then passes through bind so the
        // tag check applies.
        return bind(inflater.inflate(R.layout.view_my_key_course_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMyKeyCourseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMyKeyCourseItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal layout/view_my_key_course_item_0. Any other tag, or none,
        // throws a RuntimeException that names the tag found.
        if (!"layout/view_my_key_course_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMyKeyCourseItemBinding(bindingComponent, view);
    }

}
