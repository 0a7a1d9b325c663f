/*
 * Ties the fragment_my_course layout to typed view fields and binds one Integer variable,
 * liveCount, to tvTodayCourseNum. setLiveCount, or setVariable with BR.liveCount, stores the value
 * and sets dirty bit 1. invalidateAll sets bit 2 instead. Either call then requests a rebind.
 * executeBindings clears the flags under a lock and, when bit 1 or bit 2 was set, formats the
 * count into the view's text. It also passes the project's setPaddingLeft helper a flag that is
 * true only for a non-null, nonzero count. The imported DataBindingUtil is the project helper, so
 * the factory methods name the library class in full.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import com.youdao.course.common.util.DataBindingUtil;

public class FragmentMyCourseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final TextView btnCalendar;
    @NonNull
    public final TextView courseLogin;
    @NonNull
    public final ImageView imageView2;
    /**
     * Bit 1 means liveCount changed and bit 2 means a full invalidation; the initial -1 sets both.
     * Bits 4 and 8 are used only inside one executeBindings call.
     */
    private long mDirtyFlags = -1L;
    /**
     * May be null; executeBindings treats null as an empty count.
     */
    @Nullable
    private Integer mLiveCount;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final CoordinatorLayout mainContent;
    @NonNull
    public final LinearLayout msgGroup;
    @NonNull
    public final RelativeLayout myCourseTab;
    @NonNull
    public final TabLayout tlMyCourse;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvMycourseTitle;
    @NonNull
    public final TextView tvTodayCourseNum;
    @NonNull
    public final ViewPager viewPagerMyCourse;
    @NonNull
    public final View viewStatusPush;

    static {
        // Slot 1 is not listed here, yet the constructor reads tvTodayCourseNum from slot 1. Slots
        // 2 to 13 must match the indices cast in the constructor.
        sViewsWithIds.put(R.id.main_content, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.my_course_tab, 4);
        sViewsWithIds.put(R.id.tv_mycourse_title, 5);
        sViewsWithIds.put(R.id.btn_calendar, 6);
        sViewsWithIds.put(R.id.view_status_push, 7);
        sViewsWithIds.put(R.id.tl_my_course, 8);
        sViewsWithIds.put(R.id.view_pager_my_course, 9);
        sViewsWithIds.put(R.id.msg_group, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
        sViewsWithIds.put(R.id.tv_hint, 12);
        sViewsWithIds.put(R.id.course_login, 13);
    }

    public FragmentMyCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 14 covers root slot 0, tvTodayCourseNum in slot 1, and slots 2 to 13 from the
        // table.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[3];
        this.btnCalendar = (TextView) bindings[6];
        this.courseLogin = (TextView) bindings[13];
        this.imageView2 = (ImageView) bindings[11];
        this.mainContent = (CoordinatorLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgGroup = (LinearLayout) bindings[10];
        this.myCourseTab = (RelativeLayout) bindings[4];
        this.tlMyCourse = (TabLayout) bindings[8];
        this.tvHint = (TextView) bindings[12];
        this.tvMycourseTitle = (TextView) bindings[5];
        this.tvTodayCourseNum = (TextView) bindings[1];
        // Clears the marker tag on the only view that has a binding expression, in the same way as
        // on the root.
        this.tvTodayCourseNum.setTag(null);
        this.viewPagerMyCourse = (ViewPager) bindings[9];
        this.viewStatusPush = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2. That bit is enough to pass the mask of 3 in executeBindings, so the
            // text and padding are recomputed even if liveCount never changed.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.liveCount identifies liveCount here and in notifyPropertyChanged, so both places must change
        // together. A value that is not an Integer throws ClassCastException. Any other id returns
        // false.
        if (BR.liveCount == variableId) {
            setLiveCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The value is stored before bit 1 is set under the lock. A pass that sees bit 1 therefore
     * reads the new value, then observers of BR.liveCount are notified and a rebind is scheduled.
     */
    public void setLiveCount(@Nullable Integer liveCount) {
        this.mLiveCount = liveCount;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.liveCount);
        super.requestRebind();
    }

    @Nullable
    public Integer getLiveCount() {
        return this.mLiveCount;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        boolean booleanLiveCountEmptyOrZero0 = false;
        boolean booleanLiveCountEmptyOrZero1 = false;
        String todayCourseNumAndroidStringTodayLiveNumsLiveCount = null;
        boolean liveCountDynamicUtilSafeUnboxLiveCount0 = false;
        synchronized (this) {
            // Takes the flags and zeroes them in one locked step, so a setLiveCount arriving
            // during this pass sets bit 1 again and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer liveCount = this.mLiveCount;
        int liveCountDynamicUtilSafeUnboxLiveCount = 0;
        // Mask 3 matches bit 1 or bit 2. For example, flags of 2 after invalidateAll give 3 & 2 =
        // 2, so the text is rebuilt.
        if ((3 & dirtyFlags) != 0) {
            // liveCount is passed to the string resource unchanged, even when it is null.
            todayCourseNumAndroidStringTodayLiveNumsLiveCount = this.tvTodayCourseNum.getResources().getString(R.string.today_live_nums, new Object[]{liveCount});
            boolean liveCountEmptyOrZero = liveCount == null;
            if ((3 & dirtyFlags) != 0) {
                // Bit 8 marks a null count and bit 4 a non-null one. These bits live only in the
                // local copy and are never stored back in mDirtyFlags.
                if (liveCountEmptyOrZero) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        }
        // Unboxing runs only for a non-null count (bit 4), and its zero test is true only when the
        // count is exactly 0.
        if ((4 & dirtyFlags) != 0) {
            liveCountDynamicUtilSafeUnboxLiveCount = DynamicUtil.safeUnbox(liveCount);
            liveCountDynamicUtilSafeUnboxLiveCount0 = liveCountDynamicUtilSafeUnboxLiveCount == 0;
        }
        // Empty-or-zero is true for null or 0, and the padding flag is its negation. For example,
        // 3 gives false then true, while 0 or null gives true then false.
        if ((3 & dirtyFlags) != 0) {
            boolean booleanLiveCountEmptyOrZero = liveCount == null;
            if (booleanLiveCountEmptyOrZero) {
                booleanLiveCountEmptyOrZero0 = true;
            } else {
                booleanLiveCountEmptyOrZero0 = liveCountDynamicUtilSafeUnboxLiveCount0;
            }
            if (!booleanLiveCountEmptyOrZero0) {
                booleanLiveCountEmptyOrZero1 = true;
            } else {
                booleanLiveCountEmptyOrZero1 = false;
            }
        }
        if ((3 & dirtyFlags) != 0) {
            // The helper receives true only for a non-null, nonzero count. Both setters run only
            // when bit 1 or bit 2 was set.
            DataBindingUtil.setPaddingLeft(this.tvTodayCourseNum, booleanLiveCountEmptyOrZero1);
            TextViewBindingAdapter.setText(this.tvTodayCourseNum, todayCourseNumAndroidStringTodayLiveNumsLiveCount);
        }
    }

    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The library class is named in full because the imported DataBindingUtil is the project
        // helper.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMyCourseBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my_course, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the layout-tag
        // check still applies.
        return bind(inflater.inflate(R.layout.fragment_my_course, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMyCourseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException whose message shows the tag it
        // found.
        if ("layout/fragment_my_course_0".equals(view.getTag())) {
            return new FragmentMyCourseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
