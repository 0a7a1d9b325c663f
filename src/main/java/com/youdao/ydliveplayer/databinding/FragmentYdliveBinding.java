/*
 * Connects the views of the fragment_ydlive layout to three variables: land, isLock and state. The
 * constructor gets the views by tag and by id through mapBindings, using the index table
 * sViewsWithIds. Each setter stores its value, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes a copy of the flags, clears them and applies only the expressions
 * whose bits are set: the bottom bar height, the lock button background, and the mic state group's
 * visibility, icon and text. bind and the inflate overloads are the entry points, and bind accepts
 * only a root view that carries the layout's tag.
 */
package com.youdao.ydliveplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.youdao.ydliveplayer.BR;
import com.youdao.ydliveplayer.R;
import com.youdao.ydplayerview.YDPlayerView;
import com.youdao.ydplayerview.utils.DatabindingHelper;

public class FragmentYdliveBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to their slots in the bindings array, starting at slot 5. Slots 0 to 4 are the
   * root and the views that have expressions, which mapBindings finds by tag. The constructor's
   * casts by index must match this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.player_group, 5);
    sViewsWithIds.put(R.id.player_view, 6);
    sViewsWithIds.put(R.id.video_render, 7);
    sViewsWithIds.put(R.id.video_controller, 8);
    sViewsWithIds.put(R.id.full_button_group, 9);
    sViewsWithIds.put(R.id.tv_mic, 10);
    sViewsWithIds.put(R.id.fullscreen_button, 11);
    sViewsWithIds.put(com.youdao.course.R.id.mic_share_container, 12);
    sViewsWithIds.put(R.id.player_divider, 13);
    sViewsWithIds.put(com.youdao.course.R.id.fl_fullscreen_container, 14);
    sViewsWithIds.put(com.youdao.course.R.id.fl_chat_room, 15);
    sViewsWithIds.put(R.id.rl_progress_bar_attach_player, 16);
  }
  @NonNull
  public final RelativeLayout bottomGroup;
  @NonNull
  public final FrameLayout flChatRoom;
  @NonNull
  public final FrameLayout flFullscreenContainer;
  @NonNull
  public final LinearLayout fullButtonGroup;
  @NonNull
  public final ImageView fullscreenButton;
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  public final FrameLayout micShareContainer;
  @NonNull
  public final LinearLayout micStateGroup;
  @NonNull
  public final TextView micStateText;
  @NonNull
  public final View playerDivider;
  @NonNull
  public final FrameLayout playerGroup;
  @NonNull
  public final YDPlayerView playerView;
  @NonNull
  public final RelativeLayout rlProgressBarAttachPlayer;
  @NonNull
  public final TextView tvLock;
  @NonNull
  public final TextView tvMic;
  @NonNull
  public final FrameLayout videoController;
  @NonNull
  public final AVChatSurfaceViewRenderer videoRender;
  @Nullable
  private Boolean mLand;
  @Nullable
  private Boolean mIsLock;
  @Nullable
  private Integer mState;

  /**
   * Bit 0x1 marks land, 0x2 isLock, 0x4 state and 0x8 a full rebind. The initial -1 has every bit
   * set, and the constructor then replaces it through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentYdliveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 17 is the size of the array, covering slots 0 through 16.
    final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
    this.bottomGroup = (RelativeLayout) bindings[2];
    // Clears the tag that mapBindings used to find this view.
    this.bottomGroup.setTag(null);
    this.flChatRoom = (FrameLayout) bindings[15];
    this.flFullscreenContainer = (FrameLayout) bindings[14];
    this.fullButtonGroup = (LinearLayout) bindings[9];
    this.fullscreenButton = (ImageView) bindings[11];
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.micShareContainer = (FrameLayout) bindings[12];
    this.micStateGroup = (LinearLayout) bindings[3];
    this.micStateGroup.setTag(null);
    this.micStateText = (TextView) bindings[4];
    this.micStateText.setTag(null);
    this.playerDivider = (View) bindings[13];
    this.playerGroup = (FrameLayout) bindings[5];
    this.playerView = (YDPlayerView) bindings[6];
    this.rlProgressBarAttachPlayer = (RelativeLayout) bindings[16];
    this.tvLock = (TextView) bindings[1];
    this.tvLock.setTag(null);
    this.tvMic = (TextView) bindings[10];
    this.videoController = (FrameLayout) bindings[8];
    this.videoRender = (AVChatSurfaceViewRenderer) bindings[7];
    setRootTag(root);
    // Forces the first binding pass to apply every expression even if no setter is ever called, so
    // that null values display as false or 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x8 overlaps every mask tested in executeBindings (0x9, 0xa,
        // 0xc), so all three blocks run on the next pass.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set means a setter or invalidateAll ran after the last executeBindings
      // cleared the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.land == variableId) {
        setLand((Boolean) variable);
      }
      else if (BR.isLock == variableId) {
        setIsLock((Boolean) variable);
      }
      else if (BR.state == variableId) {
        setState((Integer) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Each setter follows the same pattern: store the value, set its bit under the lock, notify,
   * then request a rebind. Calls made before the rebind runs accumulate by OR, so they are applied
   * in a single pass.
   */
  public void setLand(@Nullable Boolean Land) {
    this.mLand = Land;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.land);
    super.requestRebind();
  }
  @Nullable
  public Boolean getLand() {
    return mLand;
  }
  public void setIsLock(@Nullable Boolean IsLock) {
    this.mIsLock = IsLock;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isLock);
    super.requestRebind();
  }
  @Nullable
  public Boolean getIsLock() {
    return mIsLock;
  }
  public void setState(@Nullable Integer State) {
    this.mState = State;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }
  @Nullable
  public Integer getState() {
    return mState;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Reads the flags and resets them inside one synchronized block. A setter that runs during
    // this pass therefore sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean land = mLand;
    Boolean isLock = mIsLock;
    float bottomGroupLayoutValue = 0;
    Drawable micStateTextAndroidDrawableIcMicApplyingMicStateTextAndroidDrawableIcMicCancelling = null;
    Drawable isLockInt0TvLockAndroidDrawableScreenLockButtonTvLockAndroidDrawableScreenUnlockButton = null;
    java.lang.Integer state = mState;
    java.lang.String stateInt0IntVal3MicStateTextAndroidStringMicCancellingTextMicStateTextAndroidStringMicApplyingText = null;
    int stateInt0 = 0;

    // 0x9 matches a change to land or a full rebind.
    if ((dirtyFlags & 0x9L) != 0) {
      // read land, a null value counts as false
      boolean landValue = DynamicUtil.safeUnbox(land);
      if ((dirtyFlags & 0x9L) != 0) {
        if (landValue) {
            // Bits above 0x8 are set only in this local copy, and no later line reads them.
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
      // read land ? @dimen/controller_height_land : @dimen/controller_height_portait
      bottomGroupLayoutValue = landValue ? 
          bottomGroup.getResources().getDimension(R.dimen.controller_height_land) 
          : bottomGroup.getResources().getDimension(R.dimen.controller_height_portait)
      ;
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // read isLock, a null value counts as false
      boolean isLockInt0 = DynamicUtil.safeUnbox(isLock);
      if ((dirtyFlags & 0xaL) != 0) {
        if (isLockInt0) {
            dirtyFlags |= 0x2000L;
        }
        else {
            dirtyFlags |= 0x1000L;
        }
      }
      isLockInt0TvLockAndroidDrawableScreenLockButtonTvLockAndroidDrawableScreenUnlockButton = isLockInt0 ? (getDrawableFromResource(tvLock, R.drawable.screen_lock_button)) : (getDrawableFromResource(tvLock, R.drawable.screen_unlock_button));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // read state, a null value counts as 0
      int stateValue = DynamicUtil.safeUnbox(state);
      // Only -1 and 3 are special values. -1 hides the mic state group, and 3 selects the
      // cancelling icon and text. Any other value, including 0 from a null state, shows the group
      // with the applying resources. With state = 3, the group is visible and shows
      // ic_mic_cancelling and mic_cancelling_text. With state = -1, the group is gone, but its
      // text still receives the applying resources.
      boolean stateInt0IntVal1 = stateValue == -1;
      boolean stateInt0IntVal3 = stateValue == 3;
      if((dirtyFlags & 0xcL) != 0) {
        if(stateInt0IntVal1) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0xcL) != 0) {
        if(stateInt0IntVal3) {
            dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
        }
      }
        // read state.intValue() == -1
        stateInt0 = ((stateInt0IntVal1) ? (View.GONE) : (View.VISIBLE));
        // read state.intValue() == 3
        micStateTextAndroidDrawableIcMicApplyingMicStateTextAndroidDrawableIcMicCancelling = ((stateInt0IntVal3) ? (getDrawableFromResource(micStateText, R.drawable.ic_mic_cancelling)) : (getDrawableFromResource(micStateText, R.drawable.ic_mic_applying)));
        // read state.intValue() == 3
        stateInt0IntVal3MicStateTextAndroidStringMicCancellingTextMicStateTextAndroidStringMicApplyingText = ((stateInt0IntVal3) ? (micStateText.getResources().getString(R.string.mic_cancelling_text)) : (micStateText.getResources().getString(R.string.mic_applying_text)));
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // Passes the pixel height that was computed above only when land or a full rebind is dirty.
      // Otherwise bottomGroupLayoutValue keeps its default of 0 and is not used.
      DatabindingHelper.setLayoutHeight(this.bottomGroup, bottomGroupLayoutValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // Visibility, icon and text are written together under the same 0xc mask, so they cannot
      // disagree about the current state.
      this.micStateGroup.setVisibility(stateInt0);
      android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.micStateText, micStateTextAndroidDrawableIcMicApplyingMicStateTextAndroidDrawableIcMicCancelling);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.micStateText, stateInt0IntVal3MicStateTextAndroidStringMicCancellingTextMicStateTextAndroidStringMicApplyingText);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // If isLock is true the background is screen_lock_button, and if it is false or null the
      // background is screen_unlock_button.
      android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvLock, isLockInt0TvLockAndroidDrawableScreenLockButtonTvLockAndroidDrawableScreenUnlockButton);
    }
  }
  @NonNull
  public static FragmentYdliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentYdliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Lets DataBindingUtil inflate the layout into the optional parent and create the binding.
    return (FragmentYdliveBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.youdao.course.R.layout.fragment_ydlive, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentYdliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentYdliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind, so the tag check below also applies
    // here.
    return bind(inflater.inflate(com.youdao.course.R.layout.fragment_ydlive, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentYdliveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentYdliveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root view must carry exactly this tag. Any other tag, including none, throws before any
    // view is looked up.
    if (!"layout/fragment_ydlive_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentYdliveBinding(bindingComponent, view);
  }
}
