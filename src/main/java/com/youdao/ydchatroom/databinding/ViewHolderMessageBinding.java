/*
 * Binds a message row layout to a nullable Message, hiding or showing a progress bar according to
 * the message's sent state. setMessage or setVariable sets bit 0x1 in mDirtyFlags, and
 * invalidateAll sets the flags to 0x2. Each pass of executeBindings snapshots and clears the flags
 * under the object lock. If either bit was set, it reads isSent() and sets the bar to GONE for a
 * sent message and to VISIBLE otherwise. The container, progress bar and content TextView are
 * exposed as public fields; the static inflate and bind helpers create instances from
 * view_holder_message or from an already tagged view.
 */
package com.youdao.ydchatroom.databinding;

import android.view.View;

import com.youdao.ydchatroom.BR;
import com.youdao.ydchatroom.R;

public class ViewHolderMessageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are listed here; mapBindings puts the view
     * with id tv_content into slot 2 of its array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llContainer;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvContent;
    // variables
    @android.support.annotation.Nullable
    private com.youdao.ydchatroom.model.Message mMessage;

    public ViewHolderMessageBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots: the container and progress bar are found by binding tag at
        // indexes 0 and 1, and tvContent is found by id at index 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llContainer = (android.widget.LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.progressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[1];
        this.progressBar.setTag(null);
        // tvContent's tag is not cleared, because the view was found by its id rather than by a
        // binding tag.
        this.tvContent = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, replacing the all-ones initial value, so the next pass re-evaluates
                // the progress bar's visibility whatever the message is.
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

    /**
     * Only BR.message is accepted; other ids return false, and a value that is not a Message
     * throws a ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.message == variableId) {
                setMessage((com.youdao.ydchatroom.model.Message) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setMessage(@android.support.annotation.Nullable com.youdao.ydchatroom.model.Message Message) {
        // The field is stored before the bit is set, so the rebind that requestRebind schedules
        // reads this message; listeners on this binding are told through BR.message.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.youdao.ydchatroom.model.Message getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 in the super call), so changes inside a Message
        // are not tracked; a new bind needs setMessage or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means that bits set while this pass
            // runs trigger a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int messageSentViewGONEViewVISIBLE = 0;
        boolean messageSent = false;
        com.youdao.ydchatroom.model.Message message = mMessage;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null message leaves messageSent false, so the bar is shown: with mMessage null
                // and flags 0x2, the visibility becomes VISIBLE.
                if (message != null) {
                    // read message.sent
                    messageSent = message.isSent();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    // The branch taken is recorded in the local copy only (0x8 when sent, 0x4 when
                    // not); mDirtyFlags is not affected.
                    if(messageSent) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                    // read message.sent ? View.GONE : View.VISIBLE
                    messageSentViewGONEViewVISIBLE = ((messageSent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // This uses the same mask as the computation above, so the visibility is applied only when
        // it was just computed, never with the default of 0.
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(messageSentViewGONEViewVISIBLE);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ViewHolderMessageBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderMessageBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root when attachToRoot is true, with the
        // given or the default binding component.
        return android.databinding.DataBindingUtil.<ViewHolderMessageBinding>inflate(inflater, com.youdao.ydchatroom.R.layout.view_holder_message, root, attachToRoot, bindingComponent);
    }
    public static ViewHolderMessageBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderMessageBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and then calling bind subjects the new view to the same tag
        // check as any caller-supplied view.
        return bind(inflater.inflate(com.youdao.ydchatroom.R.layout.view_holder_message, null, false), bindingComponent);
    }
    public static ViewHolderMessageBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewHolderMessageBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/view_holder_message_0" is accepted; any other tag or none
        // throws a RuntimeException.
        if (!"layout/view_holder_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHolderMessageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
        flag 2 (0x4L): message.sent ? View.GONE : View.VISIBLE
        flag 3 (0x8L): message.sent ? View.GONE : View.VISIBLE
    flag mapping end*/
}
