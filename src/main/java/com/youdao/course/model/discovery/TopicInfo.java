/*
 * Describes one topic entry with an image, category id, page, url, and module name and image. It
 * has getters but no setters, so values come from the field defaults or from reflection-based
 * filling such as Gson.
 */
package com.youdao.course.model.discovery;

import com.google.gson.annotations.SerializedName;

public class TopicInfo {

    public static final int GO_WEBVIEW = 0;
    public static final int GO_CATEGORIES = 1;

    private String image;
    /**
     * Gson reads this field from the JSON key category. When the key is absent, the preset "1" and
     * page 1 stay as they are.
     */
    @SerializedName("category")
    private String categoryId = "1";
    private int page = 1;
    private String url;
    private String type = "";

    /**
     * 用于表示Module信息
     */
    private String modName;
    private String modImg;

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
     * 解析 type 但忽略结果, 始终返回 GO_CATEGORIES
     */
    public int getType() {
        // With the default empty type, or any non-numeric text, parseInt throws. The catch prints
        // the stack trace, and the method returns as usual.
        try {
            Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GO_CATEGORIES;
    }

    public String getModName() {
        return modName;
    }

    public String getModImg() {
        return modImg;
    }
}
