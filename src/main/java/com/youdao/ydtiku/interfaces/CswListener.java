package com.youdao.ydtiku.interfaces;

import com.youdao.jssdk.jsbridge.entity.Message;

/**
 * Comment settings and requests of the article page (CSWExtraApi actions).
 */
public interface CswListener {

    /**
     * Where a comment goes: the item commented on, the product and the posting URL.
     */
    void configComment(String replyItem, String replyProduct, String replyUrl);

    /**
     * Opens the comment editor to answer a user on a floor; the message is the page's request.
     */
    void editComment(String replyTo, int floor, Message message);
}
