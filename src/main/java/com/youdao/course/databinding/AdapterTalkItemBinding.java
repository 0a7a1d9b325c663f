/*
 * Shows one TalkInfo in a list row, but only its title is bound; the cover image, status, time and
 * remind-me views are just exposed for callers to fill. Construction collects the six views into
 * slots, clears the tags on the views it binds, and calls invalidateAll. setTalkinfo marks bit 0x1
 * and asks for a rebind. executeBindings clears the pending bits atomically and pushes the title
 * text to tvTitle whenever any bit was pending. bind refuses a view whose tag is not this layout's
 * tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.model.discovery.TalkInfo;
import com.youdao.ydimage.YDNetworkImageView;

public class AdapterTalkItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views are located by id into slots 2 to 5. Slot 0 is the root and slot 1 is
        // the title, both found by tag.
        sViewsWithIds.put(R.id.iv_talk_cover, 2);
        sViewsWithIds.put(R.id.tv_talk_status, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_remind_me, 5);
    }
    // views
    public final YDNetworkImageView ivTalkCover;
    private final RelativeLayout mboundView0;
    public final TextView tvRemindMe;
    public final TextView tvTalkStatus;
    public final TextView tvTime;
    public final TextView tvTitle;
    // variables
    private TalkInfo mTalkinfo;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AdapterTalkItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 6 must match the highest slot index plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivTalkCover = (YDNetworkImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRemindMe = (TextView) bindings[5];
        this.tvTalkStatus = (TextView) bindings[3];
        this.tvTime = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so a pending 0x1 is lost, but 0x2 alone still
                // triggers the title write.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 12 is talkinfo. Unknown ids return false, and a wrong value type fails the cast
            // with ClassCastException.
            case 12 :
                setTalkinfo((TalkInfo) variable);
                return true;
        }
        return false;
    }

    public void setTalkinfo(TalkInfo Talkinfo) {
        // The reference is stored before the lock is taken; only mDirtyFlags is guarded.
        this.mTalkinfo = Talkinfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public TalkInfo getTalkinfo() {
        return mTalkinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing inside one lock lets a concurrent setTalkinfo re-dirty the
            // binding instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String talkinfoTitle = null;
        com.youdao.course.model.discovery.TalkInfo talkinfo = mTalkinfo;

        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the title
        // is read even if no TalkInfo was ever set.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null talkinfo leaves the text null, so tvTitle is cleared.
                if (talkinfo != null) {
                    // read talkinfo.title
                    talkinfoTitle = talkinfo.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, talkinfoTitle);
        }
    }
    public static AdapterTalkItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterTalkItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return (AdapterTalkItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_talk_item, root, attachToRoot, bindingComponent);
    }
    public static AdapterTalkItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterTalkItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, then checked and bound through bind.
        return bind(inflater.inflate(R.layout.adapter_talk_item, null, false), bindingComponent);
    }
    public static AdapterTalkItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterTalkItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag marks a root inflated from adapter_talk_item; a mismatch or a null tag throws a
        // RuntimeException.
        if (!"layout/adapter_talk_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterTalkItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): talkinfo
        flag 1 (0x2L): null
    flag mapping end*/
}
