/*
 * Holds chatroom-wide flags: a debug switch and the client identifier used in request URLs.
 */
package com.youdao.ydchatroom.consts;

/**
 * Description: 聊天室常量
 */

public class ChatroomConsts {
    public static boolean DEBUG = false;
    public static String CLIENT = "androidDict";
}
