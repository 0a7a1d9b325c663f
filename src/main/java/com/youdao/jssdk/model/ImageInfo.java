package com.youdao.jssdk.model;

import java.util.ArrayList;

/**
 * Images the page shows (current and urls), and the answer about a downloaded image.
 */
public class ImageInfo {

    private String current;
    private ArrayList<String> urls;
    private int code;
    private String errMsg;
    private String localId;

    public String getCurrent() {
        return current;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
