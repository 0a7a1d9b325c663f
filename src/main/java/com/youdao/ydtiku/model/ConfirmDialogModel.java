package com.youdao.ydtiku.model;

/**
 * The page's confirm request: the message and the texts of the two buttons.
 */
public class ConfirmDialogModel {

    private String msg;
    private String ok;
    private String cancel;

    public String getMsg() {
        return msg;
    }

    public String getOk() {
        return ok;
    }

    public String getCancel() {
        return cancel;
    }
}
