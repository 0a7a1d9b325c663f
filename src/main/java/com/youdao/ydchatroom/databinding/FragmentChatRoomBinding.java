/*
 * Maps the fragment_chat_room layout onto eleven public view fields and connects three of them to
 * a ChatRoomFragment variable. Clicks on the mic, input and up views each go through a numbered
 * listener to _internalCallbackOnClick, which calls the fragment's applyMic,
 * showEditTextDialogFragment or upChatRoom. The up button's image follows the fragment's
 * observable isChatRoomUp: executeBindings watches that ObservableBoolean in slot 0, and each
 * change to it marks the binding dirty through onFieldChange. Flag 0x1 means a new fragment, 0x2 a
 * full refresh and 0x4 a change in isChatRoomUp.
 */
package com.youdao.ydchatroom.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydchatroom.BR;
import com.youdao.ydchatroom.R;

/**
 * Binding of fragment_chat_room. Taps on the mic button, the input bar and the up button go to
 * the chat room fragment (apply for the mic, open the input dialog, fold the room up or down).
 */
public class FragmentChatRoomBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven ids fill slots 1 to 11 of the bindings array and slot 0 is the root, giving the
        // 12 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.apply_mic, 1);
        sViewsWithIds.put(R.id.btn_announcement, 2);
        sViewsWithIds.put(R.id.btn_up_chat_room, 3);
        sViewsWithIds.put(R.id.cv_input, 4);
        sViewsWithIds.put(R.id.ll_progress_bar, 5);
        sViewsWithIds.put(R.id.mic_tip, 6);
        sViewsWithIds.put(R.id.pull_to_refresh, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.rl_new_announce, 9);
        sViewsWithIds.put(R.id.tv_new_announce, 10);
        sViewsWithIds.put(R.id.tv_new_msg, 11);
    }
    // views
    public final android.view.View applyMic;
    public final android.view.View btnAnnouncement;
    public final android.view.View btnUpChatRoom;
    public final android.view.View cvInput;
    public final android.widget.LinearLayout llProgressBar;
    private final android.view.View mboundView0;
    public final android.view.View micTip;
    public final com.youdao.ydchatroom.view.PullToRefreshLayout pullToRefresh;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout rlNewAnnounce;
    public final android.widget.TextView tvNewAnnounce;
    public final android.widget.TextView tvNewMsg;
    // variables
    private com.youdao.ydchatroom.fragment.ChatRoomFragment mChatRoomFragment;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentChatRoomBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, the one executeBindings uses for isChatRoomUp.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.applyMic = (android.view.View) bindings[1];
        this.btnAnnouncement = (android.view.View) bindings[2];
        this.btnUpChatRoom = (android.view.View) bindings[3];
        this.cvInput = (android.view.View) bindings[4];
        this.llProgressBar = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's layout marker after its views are mapped.
        this.mboundView0.setTag(null);
        this.micTip = (android.view.View) bindings[6];
        this.pullToRefresh = (com.youdao.ydchatroom.view.PullToRefreshLayout) bindings[7];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.rlNewAnnounce = (android.widget.RelativeLayout) bindings[9];
        this.tvNewAnnounce = (android.widget.TextView) bindings[10];
        this.tvNewMsg = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // Each listener carries the source id that _internalCallbackOnClick switches on: 1 for the
        // mic, 2 for the input bar and 3 for the up button. They must exist before invalidateAll,
        // because the first executeBindings attaches them.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but the 0x7 test in executeBindings also covers it, so a full
                // refresh both sets the up image and attaches the click listeners.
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
        // Only chatRoomFragment is accepted; any other id returns false, so the caller knows the
        // value was not taken.
        switch(variableId) {
            case BR.chatRoomFragment :
                setChatRoomFragment((com.youdao.ydchatroom.fragment.ChatRoomFragment) variable);
                return true;
        }
        return false;
    }

    public void setChatRoomFragment(com.youdao.ydchatroom.fragment.ChatRoomFragment ChatRoomFragment) {
        this.mChatRoomFragment = ChatRoomFragment;
        synchronized(this) {
            // 0x1 makes the next pass re-read isChatRoomUp from the new fragment and redraw the up
            // image, but it does not reattach the click listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chatRoomFragment);
        super.requestRebind();
    }

    public com.youdao.ydchatroom.fragment.ChatRoomFragment getChatRoomFragment() {
        return mChatRoomFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: chatRoomFragment.isChatRoomUp
        synchronized(this) {
            // Only slot 0 is ever registered, so every call here concerns isChatRoomUp. Returning
            // true asks the base class to schedule a rebind.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change arriving during this
            // pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // With no fragment the observable is null, and registering null in slot 0 stops
            // watching whatever was there before, so a replaced fragment's flag no longer drives
            // this view.
            android.databinding.ObservableBoolean isChatRoomUp = mChatRoomFragment != null ? mChatRoomFragment.getIsChatRoomUp() : null;
            // Example: with no fragment, or with isChatRoomUp true, the up image is shown. When
            // the flag turns false, onFieldChange sets 0x4 and the next pass swaps in the down
            // image. The cast requires the layout to place an ImageView at btn_up_chat_room.
            updateRegistration(0, isChatRoomUp);
            // The up button says 展开 until a tap raises the room, then 收起.
            ((android.widget.ImageView) this.btnUpChatRoom).setImageResource(isChatRoomUp == null || isChatRoomUp.get()
                    ? R.drawable.btn_chat_room_up : R.drawable.btn_chat_room_down);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full refresh. Replacing the fragment needs no reattachment,
            // because each click looks the fragment up anew.
            this.applyMic.setOnClickListener(mCallback1);
            this.cvInput.setOnClickListener(mCallback2);
            this.btnUpChatRoom.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The variable is read at click time; a click before it is set does nothing.
        switch(sourceId) {
            case 1: {
                // A local copy ensures the null check and the call see the same reference even if
                // the variable is replaced meanwhile.
                com.youdao.ydchatroom.fragment.ChatRoomFragment chatRoomFragment = mChatRoomFragment;
                if (chatRoomFragment != null) {
                    chatRoomFragment.applyMic();
                }
                break;
            }
            case 2: {
                com.youdao.ydchatroom.fragment.ChatRoomFragment chatRoomFragment = mChatRoomFragment;
                if (chatRoomFragment != null) {
                    chatRoomFragment.showEditTextDialogFragment();
                }
                break;
            }
            case 3: {
                com.youdao.ydchatroom.fragment.ChatRoomFragment chatRoomFragment = mChatRoomFragment;
                if (chatRoomFragment != null) {
                    chatRoomFragment.upChatRoom();
                }
                break;
            }
        }
    }

    public static FragmentChatRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentChatRoomBinding>inflate(inflater, R.layout.fragment_chat_room, root, attachToRoot, bindingComponent);
    }

    public static FragmentChatRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatRoomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_chat_room, null, false), bindingComponent);
    }

    public static FragmentChatRoomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChatRoomBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries "layout/fragment_chat_room_0"; any other view
        // throws with its actual tag.
        if (!"layout/fragment_chat_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatRoomBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): chatRoomFragment
        flag 1 (0x2L): null
        flag 2 (0x4L): chatRoomFragment.isChatRoomUp
    flag mapping end*/
}
