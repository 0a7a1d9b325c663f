/*
 * Binds the whiteboard activity layout to typed view fields, with no layout variables or
 * expressions. A static table gives each of 38 view ids a slot from 1 to 38 in the array that
 * mapBindings returns. The constructor casts each slot into its public field, and slot 0 is the
 * root RelativeLayout. Every static inflate overload ends in either DataBindingUtil.inflate or
 * bind, and bind rejects any view that lacks this layout's marker tag. The dirty-flag cycle only
 * sets and clears a single bit, and it never writes to a view.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.robolibrary.widget.YDExtendWhiteBoardView;

public class ActivityWhiteBoardWithMethodBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts, so mapBindings resolves no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its index in the bindings array. Slot numbers must stay unique, must not
     * be 0 (which is kept for the root) and must stay below the count of 39 given to mapBindings.
     * Otherwise a constructor cast picks up the wrong view or fails.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.youdao.course.R.id.toolbar, 1);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.sync_group, 2);
        sViewsWithIds.put(com.youdao.course.R.id.iv_sync, 3);
        sViewsWithIds.put(com.youdao.course.R.id.viewWindow, 4);
        sViewsWithIds.put(com.youdao.course.R.id.iv_paper_content, 5);
        sViewsWithIds.put(com.youdao.course.R.id.whiteBoardView_m, 6);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.top_hint_group, 7);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.hint_views_group, 8);
        sViewsWithIds.put(com.youdao.course.R.id.ejection_group, 9);
        sViewsWithIds.put(com.youdao.course.R.id.submit_group, 10);
        sViewsWithIds.put(com.youdao.course.R.id.iv_close, 11);
        sViewsWithIds.put(com.youdao.course.R.id.tv_submit_hint, 12);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.relocate_group, 13);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_relocate_hint, 14);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_has_deviation, 15);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.tv_no_deviation, 16);
        sViewsWithIds.put(com.youdao.course.R.id.btn_submit_paper, 17);
        sViewsWithIds.put(com.youdao.course.R.id.bottom_hint_group, 18);
        sViewsWithIds.put(com.youdao.course.R.id.btn_submit, 19);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.btn_rec_equations, 20);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.btn_upload_writings, 21);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.btn_download_paper, 22);
        sViewsWithIds.put(com.youdao.course.R.id.changePenBut, 23);
        sViewsWithIds.put(com.youdao.course.R.id.changePenColorBut, 24);
        sViewsWithIds.put(com.youdao.course.R.id.cleanLineBut, 25);
        sViewsWithIds.put(com.youdao.course.R.id.cleanPhotoBut, 26);
        sViewsWithIds.put(com.youdao.course.R.id.cleanScreenBut, 27);
        sViewsWithIds.put(com.youdao.course.R.id.innerPhotoBut, 28);
        sViewsWithIds.put(com.youdao.course.R.id.photoScaleTypeBut, 29);
        sViewsWithIds.put(com.youdao.course.R.id.removePhotoBut, 30);
        sViewsWithIds.put(com.youdao.course.R.id.innerbgBut, 31);
        sViewsWithIds.put(com.youdao.course.R.id.bgScaleTypeBut, 32);
        sViewsWithIds.put(com.youdao.course.R.id.removeBgBut, 33);
        sViewsWithIds.put(com.youdao.course.R.id.delPageBut, 34);
        sViewsWithIds.put(com.youdao.course.R.id.gotoProBut, 35);
        sViewsWithIds.put(com.youdao.course.R.id.gotoNextBut, 36);
        sViewsWithIds.put(com.youdao.robolibrary.R.id.exit_edit, 37);
        sViewsWithIds.put(com.youdao.course.R.id.saveScreenBut, 38);
    }

    @NonNull
    public final Button bgScaleTypeBut;
    /**
     * The cast of slot 18 requires the view with this id to be a TextView in the layout, or the
     * constructor throws ClassCastException.
     */
    @NonNull
    public final TextView bottomHintGroup;
    @NonNull
    public final Button btnDownloadPaper;
    @NonNull
    public final Button btnRecEquations;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final Button btnSubmitPaper;
    @NonNull
    public final Button btnUploadWritings;
    @NonNull
    public final Button changePenBut;
    @NonNull
    public final Button changePenColorBut;
    @NonNull
    public final Button cleanLineBut;
    @NonNull
    public final Button cleanPhotoBut;
    @NonNull
    public final Button cleanScreenBut;
    @NonNull
    public final Button delPageBut;
    @NonNull
    public final LinearLayout ejectionGroup;
    @NonNull
    public final Button exitEdit;
    @NonNull
    public final Button gotoNextBut;
    @NonNull
    public final Button gotoProBut;
    @NonNull
    public final LinearLayout hintViewsGroup;
    @NonNull
    public final Button innerPhotoBut;
    @NonNull
    public final Button innerbgBut;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivPaperContent;
    @NonNull
    public final ImageView ivSync;
    @NonNull
    public final Button photoScaleTypeBut;
    @NonNull
    public final RelativeLayout relocateGroup;
    @NonNull
    public final Button removeBgBut;
    @NonNull
    public final Button removePhotoBut;
    @NonNull
    public final Button saveScreenBut;
    @NonNull
    public final RelativeLayout submitGroup;
    @NonNull
    public final LinearLayout syncGroup;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView topHintGroup;
    @NonNull
    public final TextView tvHasDeviation;
    @NonNull
    public final TextView tvNoDeviation;
    @NonNull
    public final TextView tvRelocateHint;
    @NonNull
    public final TextView tvSubmitHint;
    @NonNull
    public final RelativeLayout viewWindow;
    /**
     * Custom whiteboard view, taken from slot 6.
     */
    @NonNull
    public final YDExtendWhiteBoardView whiteBoardViewM;
    /**
     * Root view from slot 0. The constructor clears its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityWhiteBoardWithMethodBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable fields are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        // 39 is the root slot plus the 38 slots in sViewsWithIds, so the returned array has
        // indices 0 to 38.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.bgScaleTypeBut = (Button) bindings[32];
        this.bottomHintGroup = (TextView) bindings[18];
        this.btnDownloadPaper = (Button) bindings[22];
        this.btnRecEquations = (Button) bindings[20];
        this.btnSubmit = (Button) bindings[19];
        this.btnSubmitPaper = (Button) bindings[17];
        this.btnUploadWritings = (Button) bindings[21];
        this.changePenBut = (Button) bindings[23];
        this.changePenColorBut = (Button) bindings[24];
        this.cleanLineBut = (Button) bindings[25];
        this.cleanPhotoBut = (Button) bindings[26];
        this.cleanScreenBut = (Button) bindings[27];
        this.delPageBut = (Button) bindings[34];
        this.ejectionGroup = (LinearLayout) bindings[9];
        this.exitEdit = (Button) bindings[37];
        this.gotoNextBut = (Button) bindings[36];
        this.gotoProBut = (Button) bindings[35];
        this.hintViewsGroup = (LinearLayout) bindings[8];
        this.innerPhotoBut = (Button) bindings[28];
        this.innerbgBut = (Button) bindings[31];
        this.ivClose = (ImageView) bindings[11];
        this.ivPaperContent = (ImageView) bindings[5];
        this.ivSync = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root after mapBindings has used it. setRootTag
        // then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.photoScaleTypeBut = (Button) bindings[29];
        this.relocateGroup = (RelativeLayout) bindings[13];
        this.removeBgBut = (Button) bindings[33];
        this.removePhotoBut = (Button) bindings[30];
        this.saveScreenBut = (Button) bindings[38];
        this.submitGroup = (RelativeLayout) bindings[10];
        this.syncGroup = (LinearLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.topHintGroup = (TextView) bindings[7];
        this.tvHasDeviation = (TextView) bindings[15];
        this.tvNoDeviation = (TextView) bindings[16];
        this.tvRelocateHint = (TextView) bindings[14];
        this.tvSubmitHint = (TextView) bindings[12];
        this.viewWindow = (RelativeLayout) bindings[4];
        this.whiteBoardViewM = (YDExtendWhiteBoardView) bindings[6];
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. That pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses, and it stands for "everything".
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set. It turns false once executeBindings has cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the same lock as invalidateAll means that a concurrent
            // invalidate is either consumed here or left set for the next pass. No view updates
            // follow.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityWhiteBoardWithMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhiteBoardWithMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and attach choice and returns
        // the binding created for its root. The cast assumes that layout maps to this class.
        return (ActivityWhiteBoardWithMethodBinding)DataBindingUtil.<ActivityWhiteBoardWithMethodBinding>inflate(inflater, com.youdao.course.R.layout.activity_white_board_with_method, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWhiteBoardWithMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the next overload, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhiteBoardWithMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.youdao.course.R.layout.activity_white_board_with_method, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWhiteBoardWithMethodBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhiteBoardWithMethodBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal also handles a null tag. Any view without this exact
        // marker, including a child view or another layout's root, throws RuntimeException before
        // any cast.
        if (!"layout/activity_white_board_with_method_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWhiteBoardWithMethodBinding(bindingComponent, view);
    }
}
