package com.youdao.ydtiku.interfaces;

/**
 * The reply editor of a page, as the page drives it. Each call returns whether it was done.
 */
public interface ReplyEditorAction {

    boolean showReplyEditor(String url, String user);

    boolean hideReplyEditor();

    boolean messageRead();
}
