/*
 * Binds a CorrectionFragment and a QuestionModel to the correction screen. The model fills the
 * book title with its page, the tag, and a percent line, and it sets the visibility of that line
 * and of the view tied to the video URL; the fragment receives clicks on that view. setFragment,
 * setCorrection and invalidateAll set dirty bits 0x1, 0x2 and 0x4 and call requestRebind.
 * executeBindings takes and clears the bits under the object lock and derives every text and
 * visibility from the correction alone. The fragment is read only when a click arrives, in
 * _internalCallbackOnClick.
 */
package com.youdao.robolibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.youdao.robolibrary.BR;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.fragment.CorrectionFragment;
import com.youdao.robolibrary.model.QuestionModel;

import katex.hourglass.in.mathlib.MathView;

public class FragmentCorrectionBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids and no expressions get slots 5 to 18. Slots 0 to 4 are the root, tvTitle,
     * tvType, mboundView3 and mboundView4, which are located by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_correction_status, 5);
        sViewsWithIds.put(R.id.wv_content, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(com.youdao.course.R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.recycler_view_image, 9);
        sViewsWithIds.put(R.id.audio_view, 10);
        sViewsWithIds.put(R.id.button_layout, 11);
        sViewsWithIds.put(R.id.tv_explain_divider, 12);
        sViewsWithIds.put(R.id.choice_answer_group, 13);
        sViewsWithIds.put(R.id.answer_correct, 14);
        sViewsWithIds.put(R.id.answer_user, 15);
        sViewsWithIds.put(R.id.title, 16);
        sViewsWithIds.put(R.id.wv_explain, 17);
        sViewsWithIds.put(R.id.tv_explain, 18);
    }
    // views
    @NonNull
    public final android.widget.TextView answerCorrect;
    @NonNull
    public final android.widget.TextView answerUser;
    @NonNull
    public final com.youdao.ydplayerview.widget.YDAudioPlayerView audioView;
    @NonNull
    public final android.widget.RelativeLayout buttonLayout;
    @NonNull
    public final android.widget.LinearLayout choiceAnswerGroup;
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewImage;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final com.youdao.robolibrary.widget.LaTeXtView tvContent;
    @NonNull
    public final android.widget.TextView tvCorrectionStatus;
    @NonNull
    public final com.youdao.robolibrary.widget.LaTeXtView tvExplain;
    @NonNull
    public final android.widget.TextView tvExplainDivider;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final MathView wvContent;
    @NonNull
    public final MathView wvExplain;
    // variables
    @Nullable
    private CorrectionFragment mFragment;
    @Nullable
    private QuestionModel mCorrection;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public FragmentCorrectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots, one for each index from 0 to 18 used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.answerCorrect = (android.widget.TextView) bindings[14];
        this.answerUser = (android.widget.TextView) bindings[15];
        this.audioView = (com.youdao.ydplayerview.widget.YDAudioPlayerView) bindings[10];
        this.buttonLayout = (android.widget.RelativeLayout) bindings[11];
        this.choiceAnswerGroup = (android.widget.LinearLayout) bindings[13];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // mboundView4's visibility follows correction.videoUrl and its clicks go to onVideoClick.
        // Because it is private, only this binding shows, hides or wires it.
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.recyclerViewImage = (android.support.v7.widget.RecyclerView) bindings[9];
        this.title = (android.widget.TextView) bindings[16];
        this.tvContent = (com.youdao.robolibrary.widget.LaTeXtView) bindings[7];
        this.tvCorrectionStatus = (android.widget.TextView) bindings[5];
        this.tvExplain = (com.youdao.robolibrary.widget.LaTeXtView) bindings[18];
        this.tvExplainDivider = (android.widget.TextView) bindings[12];
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvType = (android.widget.TextView) bindings[2];
        this.tvType.setTag(null);
        this.wvContent = (MathView) bindings[6];
        this.wvExplain = (MathView) bindings[17];
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        // Called after mCallback11 exists, because the first pass with bit 0x4 installs that
        // listener on mboundView4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 refreshes all texts, because it is in mask 0x6. It also installs the
                // click listener, which is the only step gated on this bit alone.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // BR.fragment and BR.correction must match the ids notified in setFragment and
        // setCorrection. Any other id returns false.
        if (BR.fragment == variableId) {
            setFragment((CorrectionFragment) variable);
        }
        else if (BR.correction == variableId) {
            setCorrection((QuestionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Constructed with zero observable fields, so no field change marks anything dirty.
        // Changes inside a QuestionModel appear only after setCorrection or invalidateAll.
        return false;
    }

    public void setFragment(@Nullable CorrectionFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 is outside both masks in executeBindings, so a new fragment updates no view.
            // The click handler reads mFragment when the click happens, so the new value still
            // takes effect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Nullable
    public CorrectionFragment getFragment() {
        return mFragment;
    }
    public void setCorrection(@Nullable QuestionModel Correction) {
        this.mCorrection = Correction;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 mask, so every text and visibility derived from the
            // correction is recomputed on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.correction);
        super.requestRebind();
    }
    @Nullable
    public QuestionModel getCorrection() {
        return mCorrection;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so setters that run afterwards schedule a fresh
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String correctionErrorPoint = null;
        int correctionCorrectPercent = 0;
        java.lang.String correctionBookTitle = null;
        java.lang.String titleText = null;
        java.lang.String correctionTag = null;
        int videoUrlVisibility = 0;
        // Read here, but none of the view updates below use it.
        com.youdao.robolibrary.fragment.CorrectionFragment fragment = mFragment;
        java.lang.String correctionVideoUrl = null;
        int correctionPageId = 0;
        com.youdao.robolibrary.model.QuestionModel correction = mCorrection;
        int explainVisibility = 0;
        java.lang.String percentsText = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null correction all strings stay null and both ints stay 0. Both format
                // calls still run, the tag text is set to null, and both visibilities become GONE.
                if (correction != null) {
                    // read correction.errorPoint
                    correctionErrorPoint = correction.getErrorPoint();
                    // read correction.correctPercent
                    correctionCorrectPercent = correction.getCorrectPercent();
                    // read correction.bookTitle
                    correctionBookTitle = correction.getBookTitle();
                    // read correction.tag
                    correctionTag = correction.getTag();
                    // read correction.videoUrl
                    correctionVideoUrl = correction.getVideoUrl();
                    // read correction.pageId
                    correctionPageId = correction.getPageId();
                }


                // read tvTitle.Resources.getString(R.string.book_title_with_page, correctionBookTitle, correctionPageId)
                titleText = tvTitle.getResources().getString(R.string.book_title_with_page, correctionBookTitle, correctionPageId);
                // read TextUtils.isEmpty(correctionVideoUrl)
                boolean videoUrlEmpty = android.text.TextUtils.isEmpty(correctionVideoUrl);
                // read correctionErrorPoint == null
                boolean correctionErrorPointJavaLangObjectNull = (correctionErrorPoint) == (null);
                // read mboundView3.Resources.getString(R.string.book_correction_percents, correctionCorrectPercent, correctionErrorPoint)
                percentsText = mboundView3.getResources().getString(R.string.book_correction_percents, correctionCorrectPercent, correctionErrorPoint);
            // These derived bits record, in the local copy only, which branch each ternary below
            // takes: 0x10 for an empty URL, 0x8 otherwise.
            if((dirtyFlags & 0x6L) != 0) {
                if(videoUrlEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Likewise, 0x40 marks a null errorPoint and 0x20 a non-null one. An empty string is
            // not null, so an errorPoint of "" keeps the percent line visible.
            if((dirtyFlags & 0x6L) != 0) {
                if(correctionErrorPointJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read TextUtils.isEmpty(correctionVideoUrl) ? View.GONE : View.VISIBLE
                videoUrlVisibility = videoUrlEmpty ? View.GONE : View.VISIBLE;
                // read correctionErrorPoint == null ? View.GONE : View.VISIBLE
                explainVisibility = correctionErrorPointJavaLangObjectNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, percentsText);
            // The percent line is hidden when errorPoint is null, even though percentsText was
            // still formatted with it.
            this.mboundView3.setVisibility(explainVisibility);
            this.mboundView4.setVisibility(videoUrlVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, correctionTag);
        }
        // Gated on bit 0x4 only, which invalidateAll sets, so the listener is installed on the
        // first pass and not again on each setCorrection.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView4.setOnClickListener(mCallback11);
        }
    }
    /**
     * sourceId is not checked because mCallback11, with id 1, is the only callback this binding
     * creates.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        com.youdao.robolibrary.fragment.CorrectionFragment fragment = mFragment;


        // True when a fragment is present; a click before setFragment, or after it is set to null,
        // does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onVideoClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): correction
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(correction.videoUrl) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(correction.videoUrl) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): correction.errorPoint == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): correction.errorPoint == null ? View.GONE : View.VISIBLE
    flag mapping end*/
    @NonNull
    public static FragmentCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCorrectionBinding)DataBindingUtil.<FragmentCorrectionBinding>inflate(inflater, com.youdao.course.R.layout.fragment_correction, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCorrectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with a null parent, then passed through bind and its tag check.
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_correction, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCorrectionBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCorrectionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_correction carries this tag; any other view is
        // refused with a RuntimeException.
        if (!"layout/fragment_correction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCorrectionBinding(bindingComponent, view);
    }
}
