/*
 * Binds the activity_naive layout, whose only reachable view is the root CoordinatorLayout,
 * exposed as naiveContainer. It declares no variables and observes no fields. Its dirty flag is
 * set by invalidateAll and cleared by executeBindings, which writes nothing to views. The static
 * inflate and bind overloads fall back to the default binding component and end in the tag-checked
 * constructor.
 */
package com.youdao.coursenaive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;

public class ActivityNaiveBinding extends ViewDataBinding {
  /**
   * Both are null because the layout has no included layouts and no extra views with ids.
   */
  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  public final CoordinatorLayout naiveContainer;

  /**
   * Starts with all bits set so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;
  public ActivityNaiveBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Asks for one slot, the root, which lands at index 0.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.naiveContainer = (CoordinatorLayout) bindings[0];
    // Clears the layout tag now that the view has been matched to its binding.
    this.naiveContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses.
        mDirtyFlags = 0x1L;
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
      // No variables are declared, so every id is rejected with false.
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reads and resets the flags under the same lock that invalidateAll uses, so a concurrent
        // invalidation is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  public static ActivityNaiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityNaiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityNaiveBinding)DataBindingUtil.inflate(inflater, R.layout.activity_naive, root, attachToRoot, bindingComponent);
  }
  public static ActivityNaiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityNaiveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Passes a null parent, so the view is not attached anywhere.
    return bind(inflater.inflate(R.layout.activity_naive, null, false), bindingComponent);
  }
  public static ActivityNaiveBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityNaiveBinding bind(View view, DataBindingComponent bindingComponent) {
    // An untagged view gives null, which also fails the check and throws.
    if (!"layout/activity_naive_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityNaiveBinding(bindingComponent, view);
  }

}
