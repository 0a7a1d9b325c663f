/*
 * Holds two string name constants, one of them a prefix.
 */
package com.youdao.ydliveplayer.consts;

public class LivePreConsts {
    public static final String COURSE_NPS_NAME = "course_nps";

    public static final String POSITION_REM_PREFIX = "position_rem_prefix";
}
