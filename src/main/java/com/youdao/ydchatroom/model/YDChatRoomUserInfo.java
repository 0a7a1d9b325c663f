package com.youdao.ydchatroom.model;

/**
 * Nick and avatar the user enters the chat room with when the account gives none.
 */
public class YDChatRoomUserInfo {

    private String nick;
    private String avatar;

    public YDChatRoomUserInfo(String nick, String avatar) {
        this.nick = nick;
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
