/*
 * Shows one CourseDownload in a row layout that holds a checkbox and a title text view. The
 * constructor maps the layout's views into fields and then marks everything dirty. setTitle stores
 * the download, sets dirty bit 0x1 and schedules a rebind. executeBindings takes and clears the
 * dirty bits under the object lock, and when either bit is set it writes the lesson title to
 * tvTitle, or null when there is no download. The no-parent inflate path and the bind path check
 * the root view's layout tag before building the binding.
 */
package com.youdao.course.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.model.download.CourseDownload;

public class AdapterDownloadTitleBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The checkbox is found by its id and takes slot 2. Slots 0 and 1 are the root and the
        // title view, which are found through their tags. The checkbox has no bound expression.
        sViewsWithIds.put(R.id.download_checkbox, 2);
    }
    // views
    public final CheckBox downloadCheckbox;
    private final RelativeLayout mboundView0;
    public final TextView tvTitle;
    // variables
    private CourseDownload mTitle;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AdapterDownloadTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the size of the slot array: root, title view and checkbox.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.downloadCheckbox = (CheckBox) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag used to locate this view is cleared once the view is mapped.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment drops any pending 0x1 bit. That is harmless, because 0x2 on its
                // own still passes the 0x3 test in executeBindings, so the title is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // 14 is the variable id for the title. Any other id returns false and changes nothing.
            // A value that is not a CourseDownload throws ClassCastException.
            case 14 :
                setTitle((CourseDownload) variable);
                return true;
        }
        return false;
    }

    public void setTitle(CourseDownload Title) {
        // Only the flag update is under the lock; the field itself is written outside it.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public CourseDownload getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a setTitle that arrives during binding
            // sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleLessonTitle = null;
        com.youdao.course.model.download.CourseDownload title = mTitle;

        // Example: after only setTitle, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the lesson
        // title is read.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null download leaves the text null, which clears the title view.
                if (title != null) {
                    // read title.lessonTitle
                    titleLessonTitle = title.getLessonTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, titleLessonTitle);
        }
    }
    public static AdapterDownloadTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterDownloadTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (AdapterDownloadTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_download_title, root, attachToRoot, bindingComponent);
    }
    public static AdapterDownloadTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterDownloadTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.adapter_download_title, null, false), bindingComponent);
    }
    public static AdapterDownloadTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterDownloadTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from adapter_download_title carries this tag. Any other view,
        // including one with a null tag, throws.
        if (!"layout/adapter_download_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterDownloadTitleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
