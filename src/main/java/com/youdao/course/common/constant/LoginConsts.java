package com.youdao.course.common.constant;

/**
 * Login and account values of the app.
 */
public class LoginConsts {

    /** 头像图片请求的宽高（像素） */
    public static final int AVATAR_WIDTH = 200;
    public static final int AVATAR_HEIGHT = 200;
}
