package com.youdao.ydtiku.helper;

/**
 * An adapter whose items can be dragged to another place (and swiped away) by an ItemTouchHelper.
 */
public interface ItemTouchHelperAdapter {

    /**
     * An item was dragged over another one. Returns true if it moved there.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * An item was swiped away.
     */
    void onItemDismiss(int position);

    /**
     * The user let go of the dragged item.
     */
    void onItemMoveFinish();
}
