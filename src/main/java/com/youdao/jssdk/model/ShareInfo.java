/*
 * Holds a share request. It has getters only, so each field stays null unless filled from outside
 * its methods.
 */
package com.youdao.jssdk.model;

/**
 * What the page asks to share.
 */
public class ShareInfo {

    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
