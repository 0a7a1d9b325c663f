/*
 * Binds the views of the activity_course_detail layout to typed fields. mapBindings fills a
 * 16-slot array from the view tree. Slot 0 is the root, slots 2 to 15 come from the id table, and
 * slot 1 comes from a view that has no entry in that table. The layout has no variables, so
 * setVariable rejects every id and executeBindings only clears the dirty flags set by
 * invalidateAll. Callers get an instance through inflate or bind, and bind checks that the view is
 * tagged as this layout's root.
 */
package com.youdao.course.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityCourseDetailBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is deliberately absent, so that view is not located through this id table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.youdao.course.R.id.toolbar, 2);
        sViewsWithIds.put(com.youdao.course.R.id.layout_add, 3);
        sViewsWithIds.put(com.youdao.course.R.id.buy_tv_course_sale_price, 4);
        sViewsWithIds.put(com.youdao.course.R.id.buy_tv_course_origin_price, 5);
        sViewsWithIds.put(com.youdao.course.R.id.btn_add_course, 6);
        sViewsWithIds.put(com.youdao.course.R.id.scroll_view, 7);
        sViewsWithIds.put(com.youdao.course.R.id.header_view, 8);
        sViewsWithIds.put(com.youdao.course.R.id.nav_layout, 9);
        sViewsWithIds.put(com.youdao.course.R.id.id_headerview, 10);
        sViewsWithIds.put(com.youdao.course.R.id.id_navview, 11);
        sViewsWithIds.put(com.youdao.course.R.id.live_layout, 12);
        sViewsWithIds.put(com.youdao.course.R.id.live_tip, 13);
        sViewsWithIds.put(com.youdao.course.R.id.id_viewpager, 14);
        sViewsWithIds.put(com.youdao.course.R.id.fl_container, 15);
    }

    public final android.widget.Button btnAddCourse;
    public final android.widget.TextView buyTvCourseOriginPrice;
    public final android.widget.TextView buyTvCourseSalePrice;
    public final android.widget.FrameLayout flContainer;
    public final com.youdao.course.view.CourseDetailHeaderView headerView;
    /**
     * This is a separate view from headerView: it sits in slot 10, not 8, although both have the
     * same class.
     */
    public final com.youdao.course.view.CourseDetailHeaderView idHeaderview;
    public final com.youdao.course.view.SimpleViewPagerIndicator idNavview;
    public final android.support.v4.view.ViewPager idViewpager;
    public final android.widget.LinearLayout layoutAdd;
    public final android.widget.LinearLayout liveLayout;
    public final android.widget.TextView liveTip;
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1 and reloadLayout below hold the same object, bindings[1]. One is typed as
     * LinearLayout and the other as a plain View.
     */
    private final android.widget.LinearLayout mboundView1;
    public final com.youdao.course.view.StickyNavLayout navLayout;
    public final View reloadLayout;
    public final android.widget.ScrollView scrollView;
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * Every bit is set until the constructor's invalidateAll leaves just 0x1, so
     * hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityCourseDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots: the root at 0, the unlisted view at 1, and the 14 id slots 2 to 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnAddCourse = (android.widget.Button) bindings[6];
        this.buyTvCourseOriginPrice = (android.widget.TextView) bindings[5];
        this.buyTvCourseSalePrice = (android.widget.TextView) bindings[4];
        this.flContainer = (android.widget.FrameLayout) bindings[15];
        this.headerView = (com.youdao.course.view.CourseDetailHeaderView) bindings[8];
        this.idHeaderview = (com.youdao.course.view.CourseDetailHeaderView) bindings[10];
        this.idNavview = (com.youdao.course.view.SimpleViewPagerIndicator) bindings[11];
        this.idViewpager = (android.support.v4.view.ViewPager) bindings[14];
        this.layoutAdd = (android.widget.LinearLayout) bindings[3];
        this.liveLayout = (android.widget.LinearLayout) bindings[12];
        this.liveTip = (android.widget.TextView) bindings[13];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // After this the root no longer carries "layout/activity_course_detail_0", so a repeat
        // bind on it throws.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.navLayout = (com.youdao.course.view.StickyNavLayout) bindings[9];
        this.reloadLayout = (View) bindings[1];
        // This clears the tag of the same view as mboundView1 a second time, because both fields
        // point at bindings[1].
        this.reloadLayout.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[7];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this one bit is used. The lock pairs with the read-and-clear in
            // executeBindings, so an invalidation that races a pass is not lost.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variable ids, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing the flags is the whole pass, since there are no expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityCourseDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCourseDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root, attaches only when attachToRoot is true, and binds
        // the result.
        return android.databinding.DataBindingUtil.<ActivityCourseDetailBinding>inflate(inflater, com.youdao.course.R.layout.activity_course_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityCourseDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCourseDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ parameters are not resolved, then checks
        // the tag through bind.
        return bind(inflater.inflate(com.youdao.course.R.layout.activity_course_detail, null, false), bindingComponent);
    }

    public static ActivityCourseDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCourseDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view from activity_about carries "layout/activity_about_0", so bind
        // throws instead of casting unrelated views into these fields.
        if (!"layout/activity_course_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCourseDetailBinding(bindingComponent, view);
    }
}
