/*
 * Callback that receives the position of the item the user chose.
 */
package com.youdao.ydliveplayer.interfaces;

public interface OnRatioLinesSelectListener {

    void onSelect(int position);
}
