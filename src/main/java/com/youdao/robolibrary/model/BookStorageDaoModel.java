/*
 * ORMLite-mapped row of the BookStorage table for one stored book page: a local picture path plus
 * three string-encoded fields (area array, block, answer array). compId is the primary key, and
 * compId, pageId and bookId are indexed so rows can be looked up by any of them. getId builds a
 * composite string from numeric book and page ids.
 */
package com.youdao.robolibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地存储的图片
 */
@DatabaseTable(tableName = "BookStorage")
public class BookStorageDaoModel {
    /**
     * Primary key column, so two models with equal compId refer to the same table row.
     */
    @DatabaseField(id = true, index = true)
    private String compId;
    @DatabaseField(index = true)
    private String pageId;
    // 书籍ID
    @DatabaseField(index = true)
    private String bookId;

    //本地图片路径
    @DatabaseField
    private String picPath;
    // 拼接后的区域数组
    @DatabaseField
    private String areaArray;
    // 坐标系
    @DatabaseField
    private String block;

    // 答案区域
    @DatabaseField
    private String answerArray;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getAreaArray() {
        return areaArray;
    }

    public void setAreaArray(String areaArray) {
        this.areaArray = areaArray;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getAnswerArray() {
        return answerArray;
    }

    public void setAnswerArray(String answerArray) {
        this.answerArray = answerArray;
    }

    /**
     * 拼接书籍ID与页ID，格式为 "bookId-pageId"
     */
    public static String getId(int bookId, int pageId) {
        // For example getId(12, 3) gives "12-3"; a negative id keeps its sign, so getId(-1, 2)
        // gives "-1-2".
        return String.valueOf(bookId) + "-" + String.valueOf(pageId);
    }


}
