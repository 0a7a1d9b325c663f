/*
 * Data binding for the player layout: it looks up the layout's views by slot index, exposes them
 * as fields, and turns Boolean variables into view visibility. Setters store a value, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them and touches only the views whose bits were set. The included media controller layout has
 * its own binding, innerMc, which is invalidated, checked for pending work and executed along with
 * this one. Instances come from the static inflate or bind factories, which require the root view
 * to carry this layout's tag.
 */
package com.youdao.ydplayerview.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.ydplayerview.BR;
import com.youdao.ydplayerview.IjkVideoView;
import com.youdao.ydplayerview.widget.MediaController;

public class ViewYdplayerBinding extends ViewDataBinding {
	/**
	 * Records that slot 3 holds an include of the media controller layout, whose binding is placed
	 * in slot 5.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps view ids to binding slots 6 to 22, for views found by id rather than by binding tag.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	@NonNull
	private final LinearLayout progressGroup;
	@NonNull
	public final LinearLayout ffFrGroup;
	@NonNull
	public final ProgressBar ffGroupProgress;
	@NonNull
	public final ImageView imLoading;
	@Nullable
	public final MediacontrollerBinding innerMc;
	@NonNull
	public final ImageView ivDefault;
	@NonNull
	public final ImageView ivFfFr;
	@NonNull
	public final ImageView ivLastPlayedClose;
	@NonNull
	public final ImageView ivTips;
	@NonNull
	public final LinearLayout lastPlayedGroup;
	@NonNull
	public final LinearLayout lastPlayedGroupFull;
	@NonNull
	public final RelativeLayout loadingGroup;
	@NonNull
	public final TextView loadingRate;
	@NonNull
	public final MediaController mediaController;
	/**
	 * Bit set of pending changes: 1 for innerMc, 2 for land, 8 for controllerVisible, 16 for
	 * typeProgress and 32 for everything. It starts at -1 (all bits set) and the constructor's
	 * invalidateAll replaces it with 32; every access holds the lock on this.
	 */
	private long mDirtyFlags = -1L;
	@Nullable
	private Boolean mLand;
	@Nullable
	private Boolean mIsLive;
	@Nullable
	private Boolean mControllerVisible;
	@Nullable
	private Boolean mTypeProgress;
	@NonNull
	public final RelativeLayout playerBox;
	@NonNull
	public final FrameLayout playerContainer;
	@NonNull
	public final TextView tvDuration;
	@NonNull
	public final TextView tvLastPlayed;
	@NonNull
	public final TextView tvLock;
	@NonNull
	public final TextView tvMic;
	@NonNull
	public final TextView tvProgress;
	@NonNull
	public final TextView tvSpeedPop;
	@NonNull
	public final IjkVideoView viewLivePlayer;

	static {
		// Sized to the 23 slots that mapBindings fills.
		sIncludes = new ViewDataBinding.IncludedLayouts(23);
		sIncludes.setIncludes(3, new String[]{"mediacontroller"}, new int[]{5}, new int[]{R.layout.mediacontroller});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.view_live_player, 6);
		sViewsWithIds.put(R.id.iv_default, 7);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.ff_fr_group, 8);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.iv_ff_fr, 9);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.tv_progress, 10);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.tv_duration, 11);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.tv_lock, 12);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.tv_mic, 13);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.iv_tips, 14);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.player_container, 15);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.loading_group, 16);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.im_loading, 17);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.loading_rate, 18);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.last_played_group_full, 19);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.last_played_group, 20);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.tv_last_played, 21);
		sViewsWithIds.put(com.youdao.ydplayerview.R.id.iv_last_played_close, 22);
	}

	public ViewYdplayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 1 reserves one observable local field id, which onFieldChange treats as innerMc
		// (field 0).
		super(bindingComponent, root, 1);
		// Slots 0 to 4 are views found by binding tag, slot 5 is the included binding, and slots 6
		// to 22 come from sViewsWithIds.
		Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
		this.ffFrGroup = (LinearLayout)bindings[8];
		this.ffGroupProgress = (ProgressBar)bindings[2];
		// Clearing the tag removes the binding marker that mapBindings used to find this view;
		// slots 1, 3 and 0 get the same treatment below.
		this.ffGroupProgress.setTag((Object)null);
		this.imLoading = (ImageView)bindings[17];
		this.innerMc = (MediacontrollerBinding)bindings[5];
		// Links the included binding so that it is driven by this one.
		this.setContainedBinding(this.innerMc);
		this.ivDefault = (ImageView)bindings[7];
		this.ivFfFr = (ImageView)bindings[9];
		this.ivLastPlayedClose = (ImageView)bindings[22];
		this.ivTips = (ImageView)bindings[14];
		this.lastPlayedGroup = (LinearLayout)bindings[20];
		this.lastPlayedGroupFull = (LinearLayout)bindings[19];
		this.loadingGroup = (RelativeLayout)bindings[16];
		this.loadingRate = (TextView)bindings[18];
		this.progressGroup = (LinearLayout)bindings[1];
		this.progressGroup.setTag((Object)null);
		this.mediaController = (MediaController)bindings[3];
		this.mediaController.setTag((Object)null);
		this.playerBox = (RelativeLayout)bindings[0];
		this.playerBox.setTag((Object)null);
		this.playerContainer = (FrameLayout)bindings[15];
		this.tvDuration = (TextView)bindings[11];
		this.tvLastPlayed = (TextView)bindings[21];
		this.tvLock = (TextView)bindings[12];
		this.tvMic = (TextView)bindings[13];
		this.tvProgress = (TextView)bindings[10];
		this.tvSpeedPop = (TextView)bindings[4];
		this.tvSpeedPop.setTag((Object)null);
		this.viewLivePlayer = (IjkVideoView)bindings[6];
		// Stores this binding on the root view so it can be found from the view later.
		this.setRootTag(root);
		// Schedules the first full bind.
		this.invalidateAll();
	}

	/**
	 * Marks everything dirty in this binding and in the included controller, then schedules a
	 * rebind.
	 */
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs, because bit 32 alone already matches both masks (0x2a and
			// 0x30) in executeBindings.
			this.mDirtyFlags = 32L;
		}

		this.innerMc.invalidateAll();
		this.requestRebind();
	}

	/**
	 * Reports pending work if any local dirty bit is set or innerMc has pending bindings; the lock
	 * is released before innerMc is asked.
	 */
	public boolean hasPendingBindings() {
		boolean pending;
		synchronized(this) {
			if(this.mDirtyFlags != 0L) {
				return true;
			}
		}

		if(this.innerMc.hasPendingBindings()) {
			pending = true;
		} else {
			pending = false;
		}

		return pending;
	}

	/**
	 * Sends a generic variable to the typed setter for its BR id. It returns false for ids this
	 * layout does not declare, and a value that is not a Boolean fails the cast.
	 */
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if(BR.land == variableId) {
			this.setLand((Boolean)variable);
		} else if(BR.isLive == variableId) {
			this.setIsLive((Boolean)variable);
		} else if(BR.controllerVisible == variableId) {
			this.setControllerVisible((Boolean)variable);
		} else if(BR.typeProgress == variableId) {
			this.setTypeProgress((Boolean)variable);
		} else {
			variableSet = false;
		}

		return variableSet;
	}

	/**
	 * Bit 2 falls under mask 0x2a, so only the speed pop visibility is recomputed.
	 */
	public void setLand(@Nullable Boolean Land) {
		this.mLand = Land;
		synchronized(this) {
			this.mDirtyFlags |= 2L;
		}

		this.notifyPropertyChanged(BR.land);
		super.requestRebind();
	}

	@Nullable
	public Boolean getLand() {
		return this.mLand;
	}

	public void setIsLive(@Nullable Boolean IsLive) {
		this.mIsLive = IsLive;
	}

	@Nullable
	public Boolean getIsLive() {
		return this.mIsLive;
	}

	/**
	 * Bit 8 also falls under 0x2a, so only tvSpeedPop is affected.
	 */
	public void setControllerVisible(@Nullable Boolean ControllerVisible) {
		this.mControllerVisible = ControllerVisible;
		synchronized(this) {
			this.mDirtyFlags |= 8L;
		}

		this.notifyPropertyChanged(BR.controllerVisible);
		super.requestRebind();
	}

	@Nullable
	public Boolean getControllerVisible() {
		return this.mControllerVisible;
	}

	/**
	 * Bit 16 falls under 0x30, so only the two progress views are refreshed.
	 */
	public void setTypeProgress(@Nullable Boolean TypeProgress) {
		this.mTypeProgress = TypeProgress;
		synchronized(this) {
			this.mDirtyFlags |= 16L;
		}

		this.notifyPropertyChanged(BR.typeProgress);
		super.requestRebind();
	}

	@Nullable
	public Boolean getTypeProgress() {
		return this.mTypeProgress;
	}

	/**
	 * Local field 0 is the included controller binding; any other id reports no change.
	 */
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed;
		switch(localFieldId) {
		case 0:
			changed = this.onChangeInnerMc((MediacontrollerBinding)object, fieldId);
			break;
		default:
			changed = false;
		}

		return changed;
	}

	private boolean onChangeInnerMc(MediacontrollerBinding object, int fieldId) {
		boolean changed = false;
		// Field id 0 means the whole included binding changed. Setting bit 1 keeps
		// hasPendingBindings true, although neither visibility mask in executeBindings includes
		// that bit.
		if(fieldId == 0) {
			synchronized(this) {
				this.mDirtyFlags |= 1L;
			}

			changed = true;
		}

		return changed;
	}

	protected void executeBindings() {
		long dirtyFlags;
		// The snapshot and reset happen under the lock, so a setter called during binding sets
		// fresh bits and leads to another pass instead of being lost.
		synchronized(this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// These VISIBLE defaults never reach a view: each setVisibility below runs only under the
		// same mask whose block overwrote the value.
		int speedPopVisibility = View.VISIBLE;
		Boolean land = this.mLand;
		int progressGroupVisibility = View.VISIBLE;
		Boolean controllerVisible = this.mControllerVisible;
		boolean notLand = false;
		int ffGroupProgressVisibility = View.VISIBLE;
		Boolean typeProgress = this.mTypeProgress;

		// safeUnbox turns a null land into false, so a null land makes notLand true.
		if((0x2aL & dirtyFlags) != 0L) {
			notLand = !DynamicUtil.safeUnbox(land);
			if(notLand) {
				dirtyFlags |= 0x2000L;
			} else {
				dirtyFlags |= 0x1000L;
			}
		}

		// Example: typeProgress true hides progressGroup (GONE) and shows ffGroupProgress
		// (VISIBLE); false or null does the reverse.
		if((0x30L & dirtyFlags) != 0L) {
			boolean typeProgressUnboxed = DynamicUtil.safeUnbox(typeProgress);
			if(typeProgressUnboxed) {
				dirtyFlags = dirtyFlags | 0x200L | 0x800L;
			} else {
				dirtyFlags = dirtyFlags | 0x100L | 0x400L;
			}
			progressGroupVisibility = typeProgressUnboxed ? View.GONE : View.VISIBLE;
			ffGroupProgressVisibility = typeProgressUnboxed ? View.VISIBLE : View.GONE;
		}

		// Must come after the first 0x2a block, which sets notLand under the same mask. A null
		// controllerVisible unboxes to false and gives GONE.
		if((0x2aL & dirtyFlags) != 0L) {
			// the speed pop is only shown in portrait while the controller is visible
			boolean speedPopShown = notLand ? DynamicUtil.safeUnbox(controllerVisible) : false;
			if(speedPopShown) {
				dirtyFlags |= 0x80L;
			} else {
				dirtyFlags |= 0x40L;
			}
			speedPopVisibility = speedPopShown ? View.VISIBLE : View.GONE;
		}

		// Views are touched only when their own bits were dirty, so setting land never resets the
		// progress views.
		if((0x30L & dirtyFlags) != 0L) {
			this.ffGroupProgress.setVisibility(ffGroupProgressVisibility);
			this.progressGroup.setVisibility(progressGroupVisibility);
		}

		if((0x2aL & dirtyFlags) != 0L) {
			this.tvSpeedPop.setVisibility(speedPopVisibility);
		}

		// Runs the included controller binding's pending work on every pass, whatever local bits
		// were set.
		executeBindingsOn(this.innerMc);
	}

	@NonNull
	public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil.inflate creates the binding registered for this layout resource; the
		// cast expects that binding to be this class.
		return (ViewYdplayerBinding)DataBindingUtil.inflate(inflater, R.layout.view_ydplayer, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ViewYdplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent and then binds, so the tag check in bind applies.
		return bind(inflater.inflate(R.layout.view_ydplayer, (ViewGroup)null, false), bindingComponent);
	}

	@NonNull
	public static ViewYdplayerBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ViewYdplayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects with a RuntimeException any view whose tag is not this layout's root tag, such
		// as a view inflated from another layout.
		if(!"layout/view_ydplayer_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
		} else {
			return new ViewYdplayerBinding(bindingComponent, view);
		}
	}
}
