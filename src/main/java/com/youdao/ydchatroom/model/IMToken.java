package com.youdao.ydchatroom.model;

/**
 * The NIM account of the user and its token, as the IM token request returns them.
 */
public class IMToken {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
