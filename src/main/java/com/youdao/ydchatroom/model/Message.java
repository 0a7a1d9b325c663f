package com.youdao.ydchatroom.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.youdao.commoninfo.info.base.YDBaseAccountInfo;
import com.youdao.ydchatroom.manager.YDChatRoomManager;

/**
 * One row of the chat list. Role: 0 student, 1 teacher, 2 assistant, 3 system, 4 someone raised
 * a hand, 5 I raised my hand. Type: 0 chat, 1 info, 2 announcement.
 */
public class Message {

    private int role;
    private int type;
    private String name;
    private String content;
    private String avatar;
    private long time;
    private boolean sent;

    public Message() {
    }

    /**
     * A message of this user, shown before the room confirms it.
     */
    public Message(ChatRoomMessage message) {
        this(message, false);
    }

    /**
     * Sender's nick and avatar from the message; a message this user created has none, so those
     * of the user are taken, as the room was entered with them.
     */
    public Message(ChatRoomMessage message, boolean sent) {
        this.content = message.getContent();
        this.time = message.getTime();
        this.sent = sent;
        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        if (extension != null) {
            this.name = extension.getSenderNick();
            this.avatar = extension.getSenderAvatar();
        } else {
            YDBaseAccountInfo accountInfo = YDChatRoomManager.getAccountInfo();
            YDChatRoomUserInfo userInfo = YDChatRoomManager.getInstance().getUserInfo();
            if (accountInfo != null && accountInfo.getNickName() != null) {
                this.name = accountInfo.getNickName();
                this.avatar = accountInfo.getUserImageUrl();
            } else if (userInfo != null) {
                this.name = userInfo.getNick();
                this.avatar = userInfo.getAvatar();
            }
        }
    }

    public Message(String name, String content, boolean sent) {
        this.name = name;
        this.content = content;
        this.sent = sent;
        this.time = System.currentTimeMillis();
    }

    public int getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role == null ? 0 : role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
