package com.youdao.ydchatroom.model;

/**
 * One message of a recorded lesson's chat, as the record messages request returns it. Its type is
 * "chat" for a chat message and "notice" for an announcement.
 */
public class RecordMessageItem {

    private static final String TYPE_CHAT = "chat";
    private static final String TYPE_NOTICE = "notice";

    private String type;
    private String value;
    private int senderRole;
    private String senderNickName;
    private String senderAvatar;
    private long sendTime;

    public boolean isChatMessage() {
        return TYPE_CHAT.equals(type);
    }

    public boolean isNotice() {
        return TYPE_NOTICE.equals(type);
    }

    public String getValue() {
        return value;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public long getSendTime() {
        return sendTime;
    }
}
