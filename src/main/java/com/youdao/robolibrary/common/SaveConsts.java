/*
 * Holds a save-key pattern: String.format(PAPER_SAVE_INDEX, 2, 5) gives paper_save_index_2_5.
 */
package com.youdao.robolibrary.common;

public class SaveConsts {
    public static String PAPER_SAVE_INDEX = "paper_save_index_%d_%d";
}
