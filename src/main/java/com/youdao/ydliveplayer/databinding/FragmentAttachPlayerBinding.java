/*
 * Binds the attach-player fragment layout to an AttachPlayerFragment: the constructor maps the
 * inflated views into fields and wires three click callbacks, and executeBindings reads the
 * fragment's five observable values to set visibilities, texts and the arrow image. Changes reach
 * the views through the mDirtyFlags bit mask. An observable change, a new fragment or
 * invalidateAll sets a bit and a rebind is requested. executeBindings then takes and clears the
 * mask under the instance lock and refreshes only the views whose bits are set. Clicks come back
 * through _internalCallbackOnClick, which forwards to the current fragment only when one is set.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.activity.YDLiveActivity;
import com.youdao.ydliveplayer.fragment.AttachPlayerFragment;

import java.lang.ref.WeakReference;

@SuppressWarnings("unchecked")
public class FragmentAttachPlayerBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array (14 to
     * 24); slots 0 to 13 are the views that mapBindings finds by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_attach_key_root, 14);
        sViewsWithIds.put(R.id.tv_key_title, 15);
        sViewsWithIds.put(R.id.line_key, 16);
        sViewsWithIds.put(R.id.rl_attach_rec_title, 17);
        sViewsWithIds.put(R.id.tv_course_rec_title, 18);
        sViewsWithIds.put(R.id.cl_course_rec, 19);
        sViewsWithIds.put(R.id.appbar, 20);
        sViewsWithIds.put(com.youdao.course.R.id.fl_attach_rec, 21);
        sViewsWithIds.put(R.id.ll_course_rec, 22);
        sViewsWithIds.put(com.youdao.course.R.id.fl_attach_chatroom, 23);
        sViewsWithIds.put(com.youdao.course.R.id.fl_course_key_container, 24);
    }

    public final AppBarLayout appbar;
    public final CoordinatorLayout clCourseRec;
    public final View courseRecLine;
    public final FrameLayout flAttachChatroom;
    public final FrameLayout flAttachRec;
    public final FrameLayout flCourseKeyContainer;
    public final ImageView ivCourseRecArrow;
    public final ImageView ivSdkDownload;
    public final View lineKey;
    public final View lineTop1;
    public final View lineTop2;
    public final RelativeLayout llAttachRoot;
    public final LinearLayout llCourseRec;
    /**
     * These three views have bindings but no public id. mboundView10 takes the rec-shown
     * visibility, mboundView11 gets the toggle click, and mboundView4 gets the key-dialog click.
     */
    private final View mboundView10;
    private final View mboundView11;
    private final ImageView mboundView4;
    public final RelativeLayout rlAttachKeyRoot;
    public final RelativeLayout rlAttachRecTitle;
    public final RelativeLayout rlKey;
    public final TextView tvCourseRecCnt;
    public final TextView tvCourseRecExpand;
    public final TextView tvCourseRecTitle;
    public final TextView tvKeySubTitle;
    public final TextView tvKeyTitle;
    public final TextView tvToKey;
    @Nullable
    private AttachPlayerFragment mAttachPlayerFragment;
    /**
     * Callback ids: mCallback8 is 3 (toggle course rec), mCallback7 is 2 and mCallback6 is 1 (both
     * open the course key dialog); the ids are the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Bit meanings: 0x1 isRecShown, 0x2 courseRecNum, 0x4 courseKeyNum, 0x8 isChatRoomUp, 0x10
     * isLive, 0x20 fragment variable, 0x40 full invalidation. Higher bits only appear in
     * executeBindings' local copy.
     */
    private long mDirtyFlags = -1L;

    public FragmentAttachPlayerBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // The 5 is the number of observable slots, matching localFieldId 0 to 4 in onFieldChange
        // and the ids passed to updateRegistration.
        super(bindingComponent, root, 5);
        // Creates a 25-slot array filled from the tagged views and from sViewsWithIds; every index
        // cast below must stay below 25 and match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[20];
        this.clCourseRec = (CoordinatorLayout) bindings[19];
        this.courseRecLine = (View) bindings[6];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view,
        // so the tag no longer carries it.
        this.courseRecLine.setTag(null);
        this.flAttachChatroom = (FrameLayout) bindings[23];
        this.flAttachRec = (FrameLayout) bindings[21];
        this.flCourseKeyContainer = (FrameLayout) bindings[24];
        this.ivCourseRecArrow = (ImageView) bindings[9];
        this.ivCourseRecArrow.setTag(null);
        this.ivSdkDownload = (ImageView) bindings[5];
        this.ivSdkDownload.setTag(null);
        this.lineKey = (View) bindings[16];
        this.lineTop1 = (View) bindings[12];
        this.lineTop1.setTag(null);
        this.lineTop2 = (View) bindings[13];
        this.lineTop2.setTag(null);
        this.llAttachRoot = (RelativeLayout) bindings[0];
        this.llAttachRoot.setTag(null);
        this.llCourseRec = (LinearLayout) bindings[22];
        this.mboundView10 = (View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlAttachKeyRoot = (RelativeLayout) bindings[14];
        this.rlAttachRecTitle = (RelativeLayout) bindings[17];
        this.rlKey = (RelativeLayout) bindings[1];
        this.rlKey.setTag(null);
        this.tvCourseRecCnt = (TextView) bindings[7];
        this.tvCourseRecCnt.setTag(null);
        this.tvCourseRecExpand = (TextView) bindings[8];
        this.tvCourseRecExpand.setTag(null);
        this.tvCourseRecTitle = (TextView) bindings[18];
        this.tvKeySubTitle = (TextView) bindings[2];
        this.tvKeySubTitle.setTag(null);
        this.tvKeyTitle = (TextView) bindings[15];
        this.tvToKey = (TextView) bindings[3];
        this.tvToKey.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 3);
        mCallback7 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 1);
        // Forces the first pass, so every view group is filled and the click listeners are
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 is part of every mask tested in executeBindings (0x7f,
            // 0x61, 0x62, 0x64, 0x68, 0x70, 0x40), so this one bit recomputes everything.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change is waiting for executeBindings, including right after
            // construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only attachPlayerfragment is accepted. Any other id returns false so the caller knows it
        // was not set.
        boolean variableSet = true;
        // Returns false for any other id so the caller knows the variable was not taken.
        if (com.youdao.ydliveplayer.BR.attachPlayerfragment == variableId) {
            setAttachPlayerfragment((AttachPlayerFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAttachPlayerfragment(@Nullable AttachPlayerFragment AttachPlayerFragment) {
        // A null fragment is accepted; the next pass then reads no observables and uses false or 0
        // for every value.
        this.mAttachPlayerFragment = AttachPlayerFragment;
        synchronized (this) {
            // Bit 0x20 is in every value mask, so a new fragment re-reads all five observables and
            // re-registers listeners on them.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding first, then schedules the rebind that applies the new
        // dirty bit.
        notifyPropertyChanged(com.youdao.ydliveplayer.BR.attachPlayerfragment);
        super.requestRebind();
    }

    @Nullable
    public AttachPlayerFragment getAttachPlayerfragment() {
        return mAttachPlayerFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; any id outside
        // 0 to 4 returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeIsRecShown((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeCourseRecNum((ObservableInt) object, fieldId);
            case 2:
                return onChangeCourseKeyNum((ObservableInt) object, fieldId);
            case 3:
                return onChangeIsChatRoomUp((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeIsLive((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsRecShown(ObservableBoolean IsRecShown, int fieldId) {
        // Only the whole-object change id marks the slot dirty. Any other field id returns false,
        // so it causes no rebind.
        if (fieldId == com.youdao.ydliveplayer.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCourseRecNum(ObservableInt CourseRecNum, int fieldId) {
        if (fieldId == com.youdao.ydliveplayer.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCourseKeyNum(ObservableInt CourseKeyNum, int fieldId) {
        if (fieldId == com.youdao.ydliveplayer.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsChatRoomUp(ObservableBoolean IsChatRoomUp, int fieldId) {
        if (fieldId == com.youdao.ydliveplayer.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLive(ObservableBoolean IsLive, int fieldId) {
        if (fieldId == com.youdao.ydliveplayer.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared inside the lock. A change arriving during the pass then
        // sets bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean isRecShown = null;
        YDLiveActivity activity = null;
        AttachPlayerFragment attachPlayerFragment = mAttachPlayerFragment;
        int isRecShownInvisibleVisible = 0;
        ObservableInt courseRecNum = null;
        String downloadedVideoUrl = null;
        ObservableInt courseKeyNum = null;
        WeakReference<YDLiveActivity> activityWR = null;
        boolean isChatRoomUpGetValue = false;
        Drawable recArrowDrawable = null;
        String keySubTitleText = null;
        int courseRecNumGet = 0;
        boolean isLiveGetValue = false;
        ObservableBoolean isChatRoomUp = null;
        String recExpandText = null;
        int isChatRoomUpGoneVisible = 0;
        boolean hasDownloadedVideoUrl = false;
        boolean isRecShownGetValue = false;
        int sdkDownloadGoneVisible = 0;
        int courseKeyNumGet = 0;
        int isLiveGoneVisible = 0;
        ObservableBoolean isLive = null;
        String recCntText = null;
        int isRecShownVisibleGone = 0;

        // 0x7f covers the five observable bits, the fragment bit and the full-invalidation bit; if
        // none is set, no value is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is 0x40 | 0x20 | 0x1. For example, a change to IsRecShown alone gives 0x1 &
            // 0x61 = 0x1, so only this group and its views at the end are refreshed.
            if ((dirtyFlags & 0x61L) != 0) {

                if (attachPlayerFragment != null) {
                    // read AttachPlayerFragment.IsRecShown
                    isRecShown = attachPlayerFragment.getIsRecShown();
                }
                // Moves slot 0's listener to the current observable, so its later changes arrive
                // at onFieldChange case 0; with null, slot 0 watches nothing.
                updateRegistration(0, isRecShown);

                if (isRecShown != null) {
                    // read AttachPlayerFragment.IsRecShown.get()
                    isRecShownGetValue = isRecShown.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    // These high bits only mark which branch was taken in the local copy; of all
                    // such bits, only 0x200 is read later.
                    if (isRecShownGetValue)
                        dirtyFlags |= 0x100L | 0x1000L | 0x4000L | 0x400000L;
                    else
                        dirtyFlags |= 0x80L | 0x800L | 0x2000L | 0x200000L;
                }
                // A shown list hides the line and count but keeps their space (INVISIBLE), while
                // the VISIBLE/GONE value for mboundView10 is the reverse.
                if (isRecShownGetValue)
                    isRecShownInvisibleVisible = View.INVISIBLE;
                else
                    isRecShownInvisibleVisible = View.VISIBLE;
                // Fold icon and fold text while the list is shown, expand icon and expand text
                // while it is hidden.
                if (isRecShownGetValue)
                    recArrowDrawable = getDrawableFromResource(ivCourseRecArrow, R.drawable.ic_fold);
                else
                    recArrowDrawable = getDrawableFromResource(ivCourseRecArrow, R.drawable.ic_expand);
                if (isRecShownGetValue)
                    recExpandText = tvCourseRecExpand.getResources().getString(R.string.live_course_rec_fold);
                else
                    recExpandText = tvCourseRecExpand.getResources().getString(R.string.live_course_rec_expand);
                if (isRecShownGetValue)
                    isRecShownVisibleGone = View.VISIBLE;
                else
                    isRecShownVisibleGone = View.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (attachPlayerFragment != null) {
                    // read AttachPlayerFragment.CourseRecNum
                    courseRecNum = attachPlayerFragment.getCourseRecNum();
                }
                updateRegistration(1, courseRecNum);

                if (courseRecNum != null) {
                    // read AttachPlayerFragment.CourseRecNum.get()
                    courseRecNumGet = courseRecNum.get();
                }
                // The count is passed to a format string resource; with no fragment or no
                // observable it formats 0.
                recCntText = tvCourseRecCnt.getResources().getString(R.string.live_course_rec_hint, Integer.valueOf(courseRecNumGet));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (attachPlayerFragment != null) {
                    // read AttachPlayerFragment.CourseKeyNum
                    courseKeyNum = attachPlayerFragment.getCourseKeyNum();
                }
                updateRegistration(2, courseKeyNum);

                if (courseKeyNum != null) {
                    // read AttachPlayerFragment.CourseKeyNum.get()
                    courseKeyNumGet = courseKeyNum.get();
                }
                // Same pattern for the key count: a missing fragment or observable formats 0 into
                // the subtitle.
                keySubTitleText = tvKeySubTitle.getResources().getString(com.youdao.course.R.string.key_course_num, Integer.valueOf(courseKeyNumGet));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (attachPlayerFragment != null) {
                    // read AttachPlayerFragment.IsChatRoomUp
                    isChatRoomUp = attachPlayerFragment.getIsChatRoomUp();
                }
                updateRegistration(3, isChatRoomUp);

                if (isChatRoomUp != null) {
                    // read AttachPlayerFragment.IsChatRoomUp.get()
                    isChatRoomUpGetValue = isChatRoomUp.get();
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (isChatRoomUpGetValue)
                        dirtyFlags |= 0x10000L;
                    else
                        dirtyFlags |= 0x8000L;
                }
                // Chat room up hides both top lines (GONE); otherwise both are shown.
                if (isChatRoomUpGetValue)
                    isChatRoomUpGoneVisible = View.GONE;
                else
                    isChatRoomUpGoneVisible = View.VISIBLE;
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (attachPlayerFragment != null) {
                    // read AttachPlayerFragment.IsLive
                    isLive = attachPlayerFragment.getIsLive();
                }
                updateRegistration(4, isLive);

                if (isLive != null) {
                    // read AttachPlayerFragment.IsLive.get()
                    isLiveGetValue = isLive.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    // When not live, 0x200 is set. That is the only route into the
                    // downloaded-video check below.
                    if (isLiveGetValue)
                        dirtyFlags |= 0x400L | 0x100000L;
                    else
                        dirtyFlags |= 0x200L | 0x80000L;
                }
                // rlKey, the course key row, is removed while live and shown otherwise.
                if (isLiveGetValue)
                    isLiveGoneVisible = View.GONE;
                else
                    isLiveGoneVisible = View.VISIBLE;
            }
        }
        // only evaluated when not live
        if ((dirtyFlags & 0x200L) != 0) {

            // Follows fragment, then its weak activity reference, then the URL. If any link is
            // null the URL stays null, TextUtils.isEmpty treats null and empty alike, and
            // hasDownloadedVideoUrl stays false.
            if (attachPlayerFragment != null) {
                // read AttachPlayerFragment.mActivityWR
                activityWR = attachPlayerFragment.mActivityWR;
            }
            if (activityWR != null) {
                activity = activityWR.get();
            }
            if (activity != null) {
                downloadedVideoUrl = activity.getDownloadedVideoUrl();
            }
            hasDownloadedVideoUrl = !TextUtils.isEmpty(downloadedVideoUrl);
        }
        // Same 0x70 mask as the isLive group, so the download icon is recomputed whenever live
        // state, the fragment or the full invalidation changes.
        if ((dirtyFlags & 0x70L) != 0) {
            // the download icon is hidden while live or once the video has been downloaded
            boolean hideSdkDownload;
            // Example: live gives hide=true. Not live with a URL such as a non-empty path gives
            // hide=true, and not live with none gives hide=false, so the icon is shown.
            if (isLiveGetValue)
                hideSdkDownload = true;
            else
                hideSdkDownload = hasDownloadedVideoUrl;
            if ((dirtyFlags & 0x70L) != 0) {
                if (hideSdkDownload)
                    dirtyFlags |= 0x40000L;
                else
                    dirtyFlags |= 0x20000L;
            }
            if (hideSdkDownload)
                sdkDownloadGoneVisible = View.GONE;
            else
                sdkDownloadGoneVisible = View.VISIBLE;
        }
        // Views are written only after all values are computed, each group guarded by the same
        // mask that computed its values, so an untouched group keeps its views as they are.
        if ((dirtyFlags & 0x61L) != 0) {
            courseRecLine.setVisibility(isRecShownInvisibleVisible);
            ImageViewBindingAdapter.setImageDrawable(ivCourseRecArrow, recArrowDrawable);
            mboundView10.setVisibility(isRecShownVisibleGone);
            // The count text shares the line's INVISIBLE/VISIBLE value, while its text is set
            // separately under 0x62.
            tvCourseRecCnt.setVisibility(isRecShownInvisibleVisible);
            TextViewBindingAdapter.setText(tvCourseRecExpand, recExpandText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ivSdkDownload.setVisibility(sdkDownloadGoneVisible);
            rlKey.setVisibility(isLiveGoneVisible);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            lineTop1.setVisibility(isChatRoomUpGoneVisible);
            lineTop2.setVisibility(isChatRoomUpGoneVisible);
        }
        // Bit 0x40 is set only by invalidateAll, so listeners are attached on the first pass and
        // whenever everything is invalidated, never on single-field changes.
        if ((dirtyFlags & 0x40L) != 0) {
            mboundView11.setOnClickListener(mCallback8);
            mboundView4.setOnClickListener(mCallback7);
            tvToKey.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(tvCourseRecCnt, recCntText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(tvKeySubTitle, keySubTitleText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // sourceId is the id given to each OnClickListener in the constructor; ids 1 and 2 do the
        // same thing from two different views.
        switch (sourceId) {
            case 1: {
                // tvToKey
                AttachPlayerFragment attachPlayerFragment = mAttachPlayerFragment;
                // The fragment is read into a local once; with no fragment set, the click does
                // nothing.
                if (attachPlayerFragment != null) {
                    attachPlayerFragment.showCourseKeyDialogFragment();
                }
                break;
            }
            case 2: {
                // mboundView4
                AttachPlayerFragment attachPlayerFragment = mAttachPlayerFragment;
                if (attachPlayerFragment != null) {
                    attachPlayerFragment.showCourseKeyDialogFragment();
                }
                break;
            }
            case 3: {
                // mboundView11
                AttachPlayerFragment attachPlayerFragment = mAttachPlayerFragment;
                if (attachPlayerFragment != null) {
                    attachPlayerFragment.toggleCourseRec();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentAttachPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload inflates through
        // DataBindingUtil with the given parent and attach flag.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAttachPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAttachPlayerBinding) android.databinding.DataBindingUtil.<FragmentAttachPlayerBinding>inflate(inflater, com.youdao.ydliveplayer.R.layout.fragment_attach_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAttachPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAttachPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind, which checks
        // the root tag.
        return bind(inflater.inflate(com.youdao.ydliveplayer.R.layout.fragment_attach_player, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAttachPlayerBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAttachPlayerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, or one with no tag,
        // throws a RuntimeException that names the tag found.
        if (!"layout/fragment_attach_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAttachPlayerBinding(bindingComponent, view);
    }
}
