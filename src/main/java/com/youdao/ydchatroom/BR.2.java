/*
 * Gives each listed name a fixed integer constant, numbered from zero upward in alphabetical order
 * of the names.
 */
package com.youdao.ydchatroom;

public class BR {
    /**
     * _all takes zero, so the named entries that follow run from 1 to 15 without gaps.
     */
    public static final int _all = 0;

    public static final int announcement = 1;

    public static final int cdn = 2;

    public static final int course = 3;

    public static final int download = 4;

    public static final int info = 5;

    public static final int key = 6;

    public static final int lesson = 7;

    public static final int lessoninfo = 8;

    public static final int location = 9;

    public static final int message = 10;

    public static final int order = 11;

    public static final int talkinfo = 12;

    public static final int teacher = 13;

    public static final int title = 14;

    public static final int topic = 15;
}
