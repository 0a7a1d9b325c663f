/*
 * Defines two shared string constants, one for full-screen and one for small-screen tips state.
 */
package com.youdao.ydplayerview.common;

public class KePlayerConsts {
    public static final String FULL_SCREEN_TIPS_SHOWN = "full_screen_tips_shown";
    public static final String SMALL_SCREEN_TIPS_SHOWN = "small_screen_tips_shown";
}
