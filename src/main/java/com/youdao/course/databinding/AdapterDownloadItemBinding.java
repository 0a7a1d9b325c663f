/*
 * Binds one download list row to three variables: an isDownloading flag, a CourseDownload that
 * supplies the subtitle, and a DownloadManagerData that supplies byte counts. Setters mark dirty
 * bits and request a rebind; executeBindings snapshots and clears those bits, then recomputes only
 * the texts whose inputs changed. The size text shows a formatted current-and-total string while
 * downloading and only the total otherwise, so it depends on both the flag and the download data.
 * The checkbox, progress bar, play and expire views are only exposed as fields for the caller to
 * drive.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.BR;
import com.youdao.course.R;
import com.youdao.course.adapter.download.DownloadNewAdapter;
import com.youdao.course.model.download.CourseDownload;
import com.youdao.course.model.download.DownloadManagerData;

public class AdapterDownloadItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views take slots 3 to 6, after the root and the two bound texts at 0 to 2, giving
     * the array size 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_btn_play, 3);
        sViewsWithIds.put(R.id.download_checkbox, 4);
        sViewsWithIds.put(R.id.download_progress, 5);
        sViewsWithIds.put(R.id.tv_expire, 6);
    }
    // views
    @NonNull
    public final CheckBox downloadCheckbox;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final TextView downloadSubtitle;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView tvBtnPlay;
    @NonNull
    public final TextView tvExpire;
    // variables
    @Nullable
    private Boolean mIsDownloading;
    @Nullable
    private com.youdao.course.model.download.CourseDownload mCourse;
    @Nullable
    private DownloadManagerData mDownload;
    /**
     * Bits: 0x1 isDownloading, 0x2 course, 0x4 download, 0x8 everything; 0x10 and 0x20 are set
     * only on the local copy in executeBindings to pick the not-downloading or downloading branch.
     */
    private long mDirtyFlags = -1L;
    // root view
    @NonNull
    private final RelativeLayout mboundView0;

    public AdapterDownloadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.downloadCheckbox = (CheckBox) bindings[4];
        this.downloadProgress = (ProgressBar) bindings[5];
        this.downloadSubtitle = (TextView) bindings[1];
        this.downloadSubtitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sizeText = (TextView) bindings[2];
        this.sizeText.setTag(null);
        this.tvBtnPlay = (TextView) bindings[3];
        this.tvExpire = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xd and 0xa masks, so a full pass rewrites the subtitle and
                // the size text.
                mDirtyFlags = 0x8L;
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
        // Dispatches by BR id to the typed setters; unknown ids return false, and a value of the
        // wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.isDownloading == variableId) {
            setIsDownloading((Boolean) variable);
        }
        else if (BR.course == variableId) {
            setCourse((CourseDownload) variable);
        }
        else if (BR.download == variableId) {
            setDownload((DownloadManagerData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDownloading(@Nullable Boolean IsDownloading) {
        this.mIsDownloading = IsDownloading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDownloading);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsDownloading() {
        return mIsDownloading;
    }
    public void setCourse(@Nullable CourseDownload Course) {
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.course);
        super.requestRebind();
    }
    @Nullable
    public CourseDownload getCourse() {
        return mCourse;
    }
    public void setDownload(@Nullable DownloadManagerData Download) {
        this.mDownload = Download;
        synchronized(this) {
            // 0x4 falls in the 0xd mask, so new download data recomputes the size text even when
            // isDownloading is unchanged.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.download);
        super.requestRebind();
    }
    @Nullable
    public DownloadManagerData getDownload() {
        return mDownload;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock; bits set by a setter after this point
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isDownloading = mIsDownloading;
        java.lang.String currentByteTotalByteCharTotalByteChar = null;
        java.lang.String sizeTextDownloadContact = null;
        com.youdao.course.model.download.CourseDownload course = mCourse;
        java.lang.String currentByteChar = null;
        java.lang.String totalByteChar = null;
        java.lang.String courseSubLessonTitle = null;
        com.youdao.course.model.download.DownloadManagerData download = mDownload;
        boolean isDownloadingIsEqualTrue = false;
        long currentByte = 0;
        long totalByte = 0;

        // 0xd means isDownloading, download or invalidateAll changed; a null isDownloading unboxes
        // to false.
        if ((dirtyFlags & 0xdL) != 0) {

                // read DynamicUtil.safeUnbox(isDownloading)
                isDownloadingIsEqualTrue = DynamicUtil.safeUnbox(isDownloading);
            // Adds a local branch bit, 0x20 if downloading and 0x10 if not; exactly one is set
            // whenever this block runs, and neither reaches mDirtyFlags.
            if((dirtyFlags & 0xdL) != 0) {
                if(isDownloadingIsEqualTrue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Only a course change or a full pass reaches here; a null course leaves the subtitle
        // null.
        if ((dirtyFlags & 0xaL) != 0) {

                if (course != null) {
                    // read course.subLessonTitle
                    courseSubLessonTitle = course.getSubLessonTitle();
                }
        }
        // Entered exactly when the 0xd block above ran, since that block always adds one branch
        // bit.
        if ((dirtyFlags & 0x30L) != 0) {

            // The current size is formatted only for the downloading branch; with a null download
            // currentByte stays 0 before formatting.
            if ((dirtyFlags & 0x20L) != 0) {

                if (download != null) {
                    // read download.currentByte
                    currentByte = download.getCurrentByte();
                }

                // read DownloadNewAdapter.getSizeText(download.currentByte)
                currentByteChar = DownloadNewAdapter.getSizeText(currentByte);
            }

                // Both branches need the total size, so it is computed outside the 0x20 check; a
                // null download gives totalByte 0.
                if (download != null) {
                    // read download.totalByte
                    totalByte = download.getTotalByte();
                }

                // read DownloadNewAdapter.getSizeText(download.totalByte)
                totalByteChar = DownloadNewAdapter.getSizeText(totalByte);
            // Fills the download_contact string resource with the current and total size texts,
            // read through sizeText's own resources.
            if ((dirtyFlags & 0x20L) != 0) {

                // read @string/download_contact with current and total size
                sizeTextDownloadContact = sizeText.getResources().getString(R.string.download_contact, currentByteChar, totalByteChar);
            }
        }
        // Example: isDownloading true yields the combined string; false or null yields only the
        // total size text.
        if ((dirtyFlags & 0xdL) != 0) {

                // read isDownloading ? @string/download_contact : total size
                currentByteTotalByteCharTotalByteChar = ((isDownloadingIsEqualTrue) ? (sizeTextDownloadContact) : (totalByteChar));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
                // A course change alone reaches only this subtitle and leaves the size text
                // untouched.
                TextViewBindingAdapter.setText(this.downloadSubtitle, courseSubLessonTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // Written under the same mask that computed the choice, so a pass that skipped
                // that block never writes a stale null here.
                TextViewBindingAdapter.setText(this.sizeText, currentByteTotalByteCharTotalByteChar);
        }
    }
    @NonNull
    public static AdapterDownloadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterDownloadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the adapter_download_item layout through the library, which returns this
        // binding type for that layout.
        return (AdapterDownloadItemBinding)DataBindingUtil.<AdapterDownloadItemBinding>inflate(inflater, R.layout.adapter_download_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterDownloadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.adapter_download_item, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterDownloadItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterDownloadItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects roots not tagged for adapter_download_item before the constructor casts the
        // mapped views.
        if (!"layout/adapter_download_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterDownloadItemBinding(bindingComponent, view);
    }
}
