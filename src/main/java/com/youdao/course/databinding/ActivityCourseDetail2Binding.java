/*
 * Binds the course-detail activity layout to two variables: a nullable Boolean for whether
 * something can be played, and a CourseDetailInfo2 detail. The constructor resolves the layout's
 * views into fields through mapBindings, then marks everything dirty. Each setter stores its
 * value, sets its dirty bit, notifies observers and requests a rebind. executeBindings later
 * consumes those bits and pushes the title and expiry text and the visibility of three views.
 * Callers get instances from inflate or bind, which first check the root view's tag.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.model.course.CourseDetailInfo2;

public class ActivityCourseDetail2Binding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The numbers are slots in the bindings array built in the constructor. Slots 6 to 25 are
        // views found by id alone, and slots 0 to 5 are the tagged views that expressions write
        // to.
        sViewsWithIds.put(R.id.reload_layout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.btn_download, 8);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 9);
        sViewsWithIds.put(R.id.main_content, 10);
        sViewsWithIds.put(R.id.appbar, 11);
        sViewsWithIds.put(R.id.toolbar_header, 12);
        sViewsWithIds.put(R.id.course_name_tv, 13);
        sViewsWithIds.put(R.id.course_header_icon, 14);
        sViewsWithIds.put(R.id.course_header_start_tv, 15);
        sViewsWithIds.put(R.id.course_detail_finish_tv, 16);
        sViewsWithIds.put(R.id.course_done_tv, 17);
        sViewsWithIds.put(R.id.course_total_tv, 18);
        sViewsWithIds.put(R.id.tv_course_id, 19);
        sViewsWithIds.put(R.id.textView2, 20);
        sViewsWithIds.put(R.id.btn_show_download, 21);
        sViewsWithIds.put(R.id.pad_group, 22);
        sViewsWithIds.put(R.id.recycler_view_pad, 23);
        sViewsWithIds.put(R.id.tabLayout, 24);
        sViewsWithIds.put(R.id.id_viewpager, 25);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbar;
    @NonNull
    public final android.widget.Button btnDownload;
    @NonNull
    public final android.widget.ImageView btnShowDownload;
    @NonNull
    public final android.widget.TextView courseDetailFinishTv;
    @NonNull
    public final android.widget.TextView courseDetailTitleTv;
    @NonNull
    public final android.widget.TextView courseDoneTv;
    @NonNull
    public final android.widget.TextView courseExpireDate;
    @NonNull
    public final android.widget.ImageView courseHeaderIcon;
    @NonNull
    public final android.widget.LinearLayout courseHeaderStart;
    @NonNull
    public final android.widget.TextView courseHeaderStartTv;
    @NonNull
    public final android.widget.TextView courseNameTv;
    @NonNull
    public final android.widget.TextView courseTotalTv;
    @NonNull
    public final android.support.v4.view.ViewPager idViewpager;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout mainContent;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout padGroup;
    @NonNull
    public final android.widget.LinearLayout progressGroup;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewPad;
    @Nullable
    public final android.view.View reloadLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final com.youdao.ydtoolbar.YDToolBar toolbar;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbarHeader;
    @NonNull
    public final android.widget.TextView tvCourseId;
    @NonNull
    public final android.widget.TextView tvCourseMsg;
    // variables
    @Nullable
    private Boolean mHasPlayable;
    /**
     * Title, expiry text and the expired check all come from this object. When it is null,
     * executeBindings treats the course as not expired and clears both texts to null.
     */
    @Nullable
    private CourseDetailInfo2 mDetail;
    // dirty flags: 0x1 hasPlayable, 0x2 detail, 0x4 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCourseDetail2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 26 covers slots 0 through 25. With sIncludes null, the layout has no included bindings
        // to map.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[11];
        this.btnDownload = (android.widget.Button) bindings[8];
        this.btnShowDownload = (android.widget.ImageView) bindings[21];
        this.courseDetailFinishTv = (android.widget.TextView) bindings[16];
        this.courseDetailTitleTv = (android.widget.TextView) bindings[4];
        // Clears the layout tag that mapBindings used to find this view, so the tag is free again.
        // The same is done for each expression-bound view.
        this.courseDetailTitleTv.setTag(null);
        this.courseDoneTv = (android.widget.TextView) bindings[17];
        this.courseExpireDate = (android.widget.TextView) bindings[5];
        this.courseExpireDate.setTag(null);
        this.courseHeaderIcon = (android.widget.ImageView) bindings[14];
        this.courseHeaderStart = (android.widget.LinearLayout) bindings[1];
        this.courseHeaderStart.setTag(null);
        this.courseHeaderStartTv = (android.widget.TextView) bindings[15];
        this.courseNameTv = (android.widget.TextView) bindings[13];
        this.courseTotalTv = (android.widget.TextView) bindings[18];
        this.idViewpager = (android.support.v4.view.ViewPager) bindings[25];
        this.mainContent = (android.support.design.widget.CoordinatorLayout) bindings[10];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.padGroup = (android.widget.LinearLayout) bindings[22];
        this.progressGroup = (android.widget.LinearLayout) bindings[2];
        this.progressGroup.setTag(null);
        this.recyclerViewPad = (android.support.v7.widget.RecyclerView) bindings[23];
        this.reloadLayout = (android.view.View) bindings[6];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[9];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[24];
        this.textView2 = (android.widget.TextView) bindings[20];
        this.toolbar = (com.youdao.ydtoolbar.YDToolBar) bindings[7];
        this.toolbarHeader = (android.support.v7.widget.Toolbar) bindings[12];
        this.tvCourseId = (android.widget.TextView) bindings[19];
        this.tvCourseMsg = (android.widget.TextView) bindings[3];
        this.tvCourseMsg.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Forces a first executeBindings pass so the initial null variables are written to the
        // views even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, replacing the all-ones starting value. Bit 0x4
                // alone passes both the 0x6 and 0x7 tests in executeBindings, so every text and
                // visibility is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a setter or invalidateAll ran since the last executeBindings
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was not applied.
        boolean variableSet = true;
        // These ids match the ids passed to notifyPropertyChanged below. A value of the wrong
        // type throws ClassCastException; null is accepted for both.
        if (BR.hasPlayable == variableId) {
            setHasPlayable((Boolean) variable);
        }
        else if (BR.detail == variableId) {
            setDetail((CourseDetailInfo2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so a pass that sees 0x1 also sees the new
     * value. Bits from several setters called before the next frame are ORed together and handled
     * in one executeBindings pass.
     */
    public void setHasPlayable(@Nullable Boolean HasPlayable) {
        this.mHasPlayable = HasPlayable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasPlayable);
        super.requestRebind();
    }
    @Nullable
    public Boolean getHasPlayable() {
        return mHasPlayable;
    }

    /**
     * Sets bit 0x2. That bit refreshes both texts and, through the 0x7 test, the three
     * visibilities as well.
     */
    public void setDetail(@Nullable CourseDetailInfo2 Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }
    @Nullable
    public CourseDetailInfo2 getDetail() {
        return mDetail;
    }

    /**
     * The super constructor was given zero observed fields, so there is nothing to react to and
     * this returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that runs during the rest of
        // this method sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean hasPlayable = mHasPlayable;
        java.lang.String detailExpireDate = null;
        java.lang.String detailCourseTitle = null;
        com.youdao.course.model.course.CourseDetailInfo2 detail = mDetail;
        boolean detailExpired = false;
        int tvCourseMsgTvCourseMsgVISIBLEtvCourseMsgGONE = 0;
        boolean hasPlayable1 = false;
        boolean hasPlayable1getExpiredDetailgetExpire = false;
        int courseHeaderStartVISIBLECourseHeaderStartGONE = 0;
        int progressGroupVISIBLEProgressGroupGONE = 0;

        // 0x7 is any of hasPlayable, detail or invalidate-all.
        if ((dirtyFlags & 0x7L) != 0) {
            // The two strings depend only on detail, so only bits 0x2 and 0x4 (mask 0x6) refresh
            // them.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (detail != null) {
                        // read detail.expireDate
                        detailExpireDate = detail.getExpireDate();
                        // read detail.courseTitle
                        detailCourseTitle = detail.getCourseTitle();
                    }
            }
                    // The expired check sits under the 0x7 test, so a change to hasPlayable alone
                    // still re-reads it for the visibility result.
                    if (detail != null) {
                        // read detail.expired
                        detailExpired = detail.expired();
                    }
                // Bit 0x10 records the expired case and bit 0x8 the not-expired case. Only 0x8
                // lets the next block read hasPlayable.
                if((dirtyFlags & 0x7L) != 0) {
                    if(detailExpired) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // hasPlayable is only read when the detail is not expired
        if ((dirtyFlags & 0x8L) != 0) {
                // read !hasPlayable
                hasPlayable1 = !DynamicUtil.safeUnbox(hasPlayable);
        }
        // Example: not expired and hasPlayable TRUE gives false, so tvCourseMsg is GONE and the
        // header and progress group are VISIBLE. A null hasPlayable unboxes to false, becomes
        // true, and flips all three. An expired detail always gives true.
        if ((dirtyFlags & 0x7L) != 0) {
                // read detail.expired ? true : !hasPlayable
                hasPlayable1getExpiredDetailgetExpire = (detailExpired) ? (true) : (hasPlayable1);
                if((dirtyFlags & 0x7L) != 0) {
                    if(hasPlayable1getExpiredDetailgetExpire) {
                            // Bits 0x20 through 0x100 only mark which branch was taken. No later
                            // test in this method reads them.
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read (hasPlayable1getExpiredDetailgetExpire) ? (View.VISIBLE) : (View.GONE)
                    tvCourseMsgTvCourseMsgVISIBLEtvCourseMsgGONE = ((hasPlayable1getExpiredDetailgetExpire) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (hasPlayable1getExpiredDetailgetExpire) ? (View.GONE) : (View.VISIBLE)
                    progressGroupVISIBLEProgressGroupGONE = ((hasPlayable1getExpiredDetailgetExpire) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (hasPlayable1getExpiredDetailgetExpire) ? (View.GONE) : (View.VISIBLE)
                    courseHeaderStartVISIBLECourseHeaderStartGONE = ((hasPlayable1getExpiredDetailgetExpire) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // With a null detail, both strings are still null here, so the two TextViews are cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.courseDetailTitleTv, detailCourseTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.courseExpireDate, detailExpireDate);
        }
        // The header and progress group are shown exactly when tvCourseMsg is hidden, and the
        // reverse.
        if ((dirtyFlags & 0x7L) != 0) {
            this.courseHeaderStart.setVisibility(courseHeaderStartVISIBLECourseHeaderStartGONE);
            this.progressGroup.setVisibility(progressGroupVISIBLEProgressGroupGONE);
            this.tvCourseMsg.setVisibility(tvCourseMsgTvCourseMsgVISIBLEtvCourseMsgGONE);
        }
    }

    @NonNull
    public static ActivityCourseDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCourseDetail2Binding>inflate(inflater, R.layout.activity_course_detail2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCourseDetail2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then runs the same tag check and construction as
        // bind.
        return bind(inflater.inflate(R.layout.activity_course_detail2, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCourseDetail2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseDetail2Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from this layout has the tag shown here until binding clears it. Any
        // other tag, or null, throws.
        if (!"layout/activity_course_detail2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCourseDetail2Binding(bindingComponent, view);
    }
}
