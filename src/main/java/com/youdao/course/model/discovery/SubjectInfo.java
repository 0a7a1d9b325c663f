/*
 * Holds one discovery subject entry read from JSON by Gson and turns its string type into one of
 * the two navigation constants.
 */
package com.youdao.course.model.discovery;

import com.google.gson.annotations.SerializedName;

public class SubjectInfo {
    public static final int GO_WEBVIEW = 0;
    public static final int GO_CATEGORIES = 1;
    private String image;
    @SerializedName("category")
    private String categoryId = "1";
    private int page = 1;
    private String url;
    private String type = "";

    public String getImage() {
        return image;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getPage() {
        return page;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Parses type as an integer, so "0" gives GO_WEBVIEW, while the empty default or any
     * non-numeric text throws and falls back to GO_CATEGORIES (1).
     */
    public int getType() {
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
            return GO_CATEGORIES;
        }

    }

}
