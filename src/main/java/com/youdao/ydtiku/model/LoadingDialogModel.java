package com.youdao.ydtiku.model;

/**
 * The page's loading request: the text shown in the loading dialog.
 */
public class LoadingDialogModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
