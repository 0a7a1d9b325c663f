/*
 * Binds the record sheet layout to a RecordFragment, keeping three containers' visibility in step
 * with the fragment's observable type and routing four clicks back to the fragment. Changes are
 * collected as bits in mDirtyFlags: 0x1 when the observed type changes, 0x2 when a new fragment is
 * set and 0x4 for a full rebind. Each of these requests a rebind, and executeBindings then reads
 * and clears the bits under the same lock before touching any view. Click listeners are made once
 * in the constructor and attached only on a full rebind. Each one carries a source id that
 * _internalCallbackOnClick turns into a fragment call.
 */
package com.youdao.ydtiku.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.youdao.ydtiku.BR;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.fragment.RecordFragment;
import com.youdao.ydtiku.view.HorizontalProgressBar;
import com.youdao.ydtiku.view.RippleBackground;

public class FragmentRecordBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rating_bar, 7);
        sViewsWithIds.put(R.id.tv_score, 8);
        sViewsWithIds.put(R.id.progressbar, 9);
        sViewsWithIds.put(R.id.tv_record_title, 10);
        sViewsWithIds.put(R.id.tv_record_sub_title, 11);
        sViewsWithIds.put(R.id.ripple_background, 12);
        sViewsWithIds.put(R.id.tv_record_tip, 13);
        sViewsWithIds.put(R.id.view_blank, 14);
    }
    // views
    @NonNull
    public final ImageView ivRecordClose;
    @NonNull
    public final ImageView ivRecordState;
    @NonNull
    public final LinearLayout llSheetRoot;
    @NonNull
    private final LinearLayout layoutContainer;
    @NonNull
    private final View viewContainer;
    @NonNull
    public final HorizontalProgressBar progressbar;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final RippleBackground rippleBackground;
    @NonNull
    public final TextView tvRecordComment;
    @NonNull
    public final TextView tvRecordRerecord;
    @NonNull
    public final TextView tvRecordSubTitle;
    @NonNull
    public final TextView tvRecordTip;
    @NonNull
    public final TextView tvRecordTitle;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final View viewBlank;
    // variables
    @Nullable
    private RecordFragment mFragment;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickUploadListener;
    @Nullable
    private final android.view.View.OnClickListener clickRerecordListener;
    @Nullable
    private final android.view.View.OnClickListener clickStateListener;
    @Nullable
    private final android.view.View.OnClickListener clickCloseListener;

    /**
     * The 1 passed to super reserves one observable slot, local field 0, which onFieldChange and
     * updateRegistration use for the fragment's type. mapBindings fills 15 slots: the tagged views
     * at 0 to 6 and the id-mapped views at 7 to 14.
     */
    public FragmentRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivRecordClose = (ImageView) bindings[3];
        // Each tagged view has its tag cleared after lookup. Views found by id keep theirs.
        this.ivRecordClose.setTag(null);
        this.ivRecordState = (ImageView) bindings[5];
        this.ivRecordState.setTag(null);
        this.llSheetRoot = (LinearLayout) bindings[0];
        this.llSheetRoot.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[1];
        this.layoutContainer.setTag(null);
        this.viewContainer = (View) bindings[2];
        this.viewContainer.setTag(null);
        this.progressbar = (HorizontalProgressBar) bindings[9];
        this.ratingBar = (RatingBar) bindings[7];
        this.rippleBackground = (RippleBackground) bindings[12];
        this.tvRecordComment = (TextView) bindings[6];
        this.tvRecordComment.setTag(null);
        this.tvRecordRerecord = (TextView) bindings[4];
        this.tvRecordRerecord.setTag(null);
        this.tvRecordSubTitle = (TextView) bindings[11];
        this.tvRecordTip = (TextView) bindings[13];
        this.tvRecordTitle = (TextView) bindings[10];
        this.tvScore = (TextView) bindings[8];
        this.viewBlank = (View) bindings[14];
        setRootTag(root);
        // listeners
        clickUploadListener = new OnClickListener(this, 4);
        clickRerecordListener = new OnClickListener(this, 2);
        clickStateListener = new OnClickListener(this, 3);
        clickCloseListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough for a full rebind, because executeBindings recomputes
                // visibility for any of 0x1 to 0x4 and attaches listeners only for 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.fragment is the only id accepted. Any other id returns false so the caller knows
        // nothing was applied.
        if (BR.fragment == variableId) {
            setFragment((RecordFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable RecordFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Setting a fragment marks only bit 0x2. Visibility is recomputed from the new
            // fragment, but listeners are not reattached because they already read mFragment at
            // click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Nullable
    public RecordFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentType((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentType(ObservableInt FragmentType, int fieldId) {
        // Only fieldId 0, a change of the whole value, dirties bit 0x1. The return value tells the
        // caller whether a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A change that arrives while
            // views are being updated then sets fresh bits and leads to another pass rather than
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fragmentTypeGet0 = 0;
        int fragmentTypeGet0ViewGONEViewVISIBLE = 0;
        int fragmentTypeGet0ViewVISIBLEViewINVISIBLE = 0;
        RecordFragment Fragment = mFragment;
        android.databinding.ObservableInt FragmentType = null;
        boolean fragmentTypeIsZero = false;

        if ((dirtyFlags & 0x7L) != 0) {


                // A null fragment or a null type leaves fragmentTypeGet0 at 0, so that case is
                // treated the same as type 0.
                if (Fragment != null) {
                    // read Fragment.type
                    FragmentType = Fragment.getType();
                }
                // This moves the observer in slot 0 onto the current type object, so later changes
                // to that object reach onChangeFragmentType.
                updateRegistration(0, FragmentType);


                if (FragmentType != null) {
                    // read Fragment.type.get()
                    fragmentTypeGet0 = FragmentType.get();
                }


                // read Fragment.type.get() == 0
                fragmentTypeIsZero = (fragmentTypeGet0) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(fragmentTypeIsZero) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read Fragment.type.get() == 0 ? View.GONE : View.VISIBLE
                fragmentTypeGet0ViewGONEViewVISIBLE = ((fragmentTypeIsZero) ? (View.GONE) : (View.VISIBLE));
                // read Fragment.type.get() == 0 ? View.VISIBLE : View.INVISIBLE
                fragmentTypeGet0ViewVISIBLEViewINVISIBLE = ((fragmentTypeIsZero) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        if ((dirtyFlags & 0x7L) != 0) {

            this.ivRecordClose.setVisibility(fragmentTypeGet0ViewVISIBLEViewINVISIBLE);
            this.layoutContainer.setVisibility(fragmentTypeGet0ViewGONEViewVISIBLE);
            this.viewContainer.setVisibility(fragmentTypeGet0ViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // always triggers.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivRecordClose.setOnClickListener(clickCloseListener);
            this.ivRecordState.setOnClickListener(clickStateListener);
            this.tvRecordComment.setOnClickListener(clickUploadListener);
            this.tvRecordRerecord.setOnClickListener(clickRerecordListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // is Fragment != null
                boolean FragmentJavaLangObjectNull = false;
                // Fragment
                RecordFragment Fragment = mFragment;
                // is Fragment != null
                FragmentJavaLangObjectNull = (Fragment) != (null);
                if (FragmentJavaLangObjectNull) {
                    Fragment.dismiss();
                }
                break;
            }
            case 2: {
                // is Fragment != null
                boolean FragmentJavaLangObjectNull = false;
                // Fragment
                RecordFragment Fragment = mFragment;
                // is Fragment != null
                FragmentJavaLangObjectNull = (Fragment) != (null);
                if (FragmentJavaLangObjectNull) {
                    Fragment.restartRecord(true);
                }
                break;
            }
            case 3: {
                // is Fragment != null
                boolean FragmentJavaLangObjectNull = false;
                // Fragment
                RecordFragment Fragment = mFragment;
                // is Fragment != null
                FragmentJavaLangObjectNull = (Fragment) != (null);
                if (FragmentJavaLangObjectNull) {
                    Fragment.changeRecordState();
                }
                break;
            }
            case 4: {
                // is Fragment != null
                boolean FragmentJavaLangObjectNull = false;
                // Fragment
                RecordFragment Fragment = mFragment;
                // is Fragment != null
                FragmentJavaLangObjectNull = (Fragment) != (null);
                if (FragmentJavaLangObjectNull) {
                    Fragment.uploadRecordFile();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRecordBinding)DataBindingUtil.<FragmentRecordBinding>inflate(inflater, com.youdao.course.R.layout.fragment_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.youdao.course.R.layout.fragment_record, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view is bound only if its root tag names this layout. Any other view fails fast
        // instead of being cast into the wrong fields.
        if (!"layout/fragment_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecordBinding(bindingComponent, view);
    }
}
