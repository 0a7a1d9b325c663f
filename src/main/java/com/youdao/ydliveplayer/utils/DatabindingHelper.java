package com.youdao.ydliveplayer.utils;

import android.view.View;

/**
 * The live room's binding setters; the work is done by the player's helper of the same name.
 */
public class DatabindingHelper {

    public static void setLayoutWidth(View view, int width) {
        com.youdao.ydplayerview.utils.DatabindingHelper.setLayoutWidth(view, width);
    }

    public static void setAlienParentTop(View view, boolean align) {
        com.youdao.ydplayerview.utils.DatabindingHelper.setAlienParentTop(view, align);
    }
}
