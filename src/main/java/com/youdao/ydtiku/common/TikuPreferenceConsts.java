/*
 * Holds one preference key string for the answer sheet flag.
 */
package com.youdao.ydtiku.common;

public class TikuPreferenceConsts {

    public static final String ANSWER_SHEET_NOT_SHOWN = "answer_sheet_not_shown";
}
