package com.youdao.ydtiku.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Callback that asks for a drag of a RecyclerView item to start.
 */
public interface OnStartDragListener {
  /**
   * Called when a view is requesting a start of a drag.
   *
   * @param viewHolder The holder of the view to drag.
   */
  void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
