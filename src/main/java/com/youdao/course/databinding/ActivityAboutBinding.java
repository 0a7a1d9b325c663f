/*
 * Binds the views of the activity_about layout to typed public fields, so callers reach them
 * without findViewById. A static table maps each view id to a slot in an array. The constructor
 * lets mapBindings walk the view tree and fill that array, then casts each slot into its field.
 * The layout declares no variables, so setVariable never accepts one, and executeBindings only
 * clears the dirty flags that invalidateAll set. The static inflate and bind methods are the entry
 * points, and bind accepts only a view tagged as the root of this layout.
 */
package com.youdao.course.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityAboutBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots 1 to 16 of the bindings array. Slot 0 is kept for the
     * root view, which is found without an id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.youdao.course.R.id.title_bar, 1);
        sViewsWithIds.put(com.youdao.course.R.id.about_copyright, 2);
        sViewsWithIds.put(com.youdao.course.R.id.tv_privacy_declaration, 3);
        sViewsWithIds.put(com.youdao.course.R.id.update, 4);
        sViewsWithIds.put(com.youdao.course.R.id.about_logo, 5);
        sViewsWithIds.put(com.youdao.course.R.id.about_content, 6);
        sViewsWithIds.put(com.youdao.course.R.id.about_version_label, 7);
        sViewsWithIds.put(com.youdao.course.R.id.about_version, 8);
        sViewsWithIds.put(com.youdao.course.R.id.debug_group, 9);
        sViewsWithIds.put(com.youdao.course.R.id.show_video_debug_btn, 10);
        sViewsWithIds.put(com.youdao.course.R.id.switch_server_debug_develop_btn, 11);
        sViewsWithIds.put(com.youdao.course.R.id.switch_server_debug_test_btn, 12);
        sViewsWithIds.put(com.youdao.course.R.id.et_course_id, 13);
        sViewsWithIds.put(com.youdao.course.R.id.btn_go_certain_detail, 14);
        sViewsWithIds.put(com.youdao.course.R.id.btn_go_deeplink, 15);
        sViewsWithIds.put(com.youdao.course.R.id.tv_dev_mode, 16);
    }

    // views
    public final android.widget.TextView aboutContent;
    public final android.widget.TextView aboutCopyright;
    public final android.widget.ImageView aboutLogo;
    public final android.widget.TextView aboutVersion;
    public final android.widget.TextView aboutVersionLabel;
    public final android.widget.Button btnGoCertainDetail;
    public final android.widget.Button btnGoDeeplink;
    public final android.widget.LinearLayout debugGroup;
    public final android.widget.EditText etCourseId;
    /**
     * The root view from slot 0. It is private and used here only to clear its tag.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.Button showVideoDebugBtn;
    public final android.widget.Button switchServerDebugDevelopBtn;
    public final android.widget.Button switchServerDebugTestBtn;
    public final com.youdao.course.view.setting.TitleBarView titleBar;
    public final android.widget.TextView tvDevMode;
    public final android.widget.TextView tvPrivacyDeclaration;
    public final com.youdao.course.view.setting.PreferenceNormalView update;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityAboutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 is the array length: the root at slot 0 plus the 16 id slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.aboutContent = (android.widget.TextView) bindings[6];
        this.aboutCopyright = (android.widget.TextView) bindings[2];
        this.aboutLogo = (android.widget.ImageView) bindings[5];
        this.aboutVersion = (android.widget.TextView) bindings[8];
        this.aboutVersionLabel = (android.widget.TextView) bindings[7];
        this.btnGoCertainDetail = (android.widget.Button) bindings[14];
        this.btnGoDeeplink = (android.widget.Button) bindings[15];
        this.debugGroup = (android.widget.LinearLayout) bindings[9];
        this.etCourseId = (android.widget.EditText) bindings[13];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Once the root's layout tag is cleared, a second bind call on this same view fails the
        // tag check and throws.
        this.mboundView0.setTag(null);
        this.showVideoDebugBtn = (android.widget.Button) bindings[10];
        this.switchServerDebugDevelopBtn = (android.widget.Button) bindings[11];
        this.switchServerDebugTestBtn = (android.widget.Button) bindings[12];
        this.titleBar = (com.youdao.course.view.setting.TitleBarView) bindings[1];
        this.tvDevMode = (android.widget.TextView) bindings[16];
        this.tvPrivacyDeclaration = (android.widget.TextView) bindings[3];
        this.update = (com.youdao.course.view.setting.PreferenceNormalView) bindings[4];
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this one bit is used. The lock pairs with the read-and-clear in
            // executeBindings, so an invalidation that races a bind pass is not lost.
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
            // Reading and zeroing the flags under the lock is the whole pass. With no expressions
            // there is nothing to apply, and hasPendingBindings turns false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityAboutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent when the caller gives none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root, attaches to it only if attachToRoot is true, and
        // returns the bound result.
        return android.databinding.DataBindingUtil.<ActivityAboutBinding>inflate(inflater, com.youdao.course.R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    public static ActivityAboutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, so the root's layout_ parameters are not
        // resolved against a parent. The new view then goes through the tag check in bind.
        return bind(inflater.inflate(com.youdao.course.R.layout.activity_about, null, false), bindingComponent);
    }

    public static ActivityAboutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view inflated from activity_course_detail carries a different tag, so
        // bind throws instead of casting the wrong views into these fields.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(bindingComponent, view);
    }
}
