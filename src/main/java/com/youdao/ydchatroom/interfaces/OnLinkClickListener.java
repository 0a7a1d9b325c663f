package com.youdao.ydchatroom.interfaces;

/**
 * Told of a link tapped in a chat message or an announcement.
 */
public interface OnLinkClickListener {

    void onLinkClick(String url);
}
