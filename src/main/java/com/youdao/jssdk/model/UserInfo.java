/*
 * Holds the user's state through setters only. Until a setter runs, login is false and every
 * string is null, so a signed-out user can leave the names unset.
 */
package com.youdao.jssdk.model;

/**
 * The signed-in user as the page sees it.
 */
public class UserInfo {

    private boolean login;
    private String userName;
    private String userAvatar;
    private String userId;
    private String type;

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
