/*
 * Static setters that change a view's existing layout params in place and hand them back with
 * setLayoutParams, so that the parent lays the view out again. Sizes and margins cast their
 * argument straight into the params. Every RelativeLayout rule goes through setRule, which adds
 * the rule for a non-zero subject and removes it for zero.
 */
package com.youdao.ydplayerview.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Layout setters the player's bindings call: sizes, margins and RelativeLayout rules that change
 * with the orientation. A rule given id 0 (or false) is removed.
 */
public class DatabindingHelper {

    /**
     * The float is truncated, not rounded, so 48.7 gives a height of 48 pixels. The view must
     * already have layout params, because they are read and changed here rather than created.
     */
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    public static void setLayoutWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setLayoutBelow(View view, int id) {
        setRule(view, RelativeLayout.BELOW, id);
    }

    public static void setRightOf(View view, int id) {
        setRule(view, RelativeLayout.RIGHT_OF, id);
    }

    /**
     * With false, the view is no longer placed right of another.
     */
    public static void setRightOf(View view, boolean rightOf) {
        // Passing true does nothing here. No anchor id is known, so any RIGHT_OF rule already set
        // stays as it is.
        if (!rightOf) {
            setRule(view, RelativeLayout.RIGHT_OF, 0);
        }
    }

    public static void setLeftOf(View view, int id) {
        setRule(view, RelativeLayout.LEFT_OF, id);
    }

    public static void setAlienParentRight(View view, boolean align) {
        // RelativeLayout.TRUE is the subject used for a parent alignment. False becomes 0, which
        // setRule reads as removing the rule.
        setRule(view, RelativeLayout.ALIGN_PARENT_RIGHT, align ? RelativeLayout.TRUE : 0);
    }

    public static void setAlienParentTop(View view, boolean align) {
        setRule(view, RelativeLayout.ALIGN_PARENT_TOP, align ? RelativeLayout.TRUE : 0);
    }

    public static void setMarginLeft(View view, float margin) {
        // The cast needs margin params, such as those of a RelativeLayout or LinearLayout child.
        // Any other params type throws ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = (int) margin;
        view.setLayoutParams(params);
    }

    public static void setMarginRight(View view, float margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = (int) margin;
        view.setLayoutParams(params);
    }

    public static void setMarginBottom(View view, float margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = (int) margin;
        view.setLayoutParams(params);
    }

    private static void setRule(View view, int verb, int subject) {
        // A view whose params aren't RelativeLayout params is left as it is, with no error raised.
        if (!(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // 0 is never a valid view id, so it serves as the signal to drop the rule. For example,
        // setLayoutBelow(view, 0) removes BELOW.
        if (subject == 0) {
            params.removeRule(verb);
        } else {
            params.addRule(verb, subject);
        }
        view.setLayoutParams(params);
    }
}
