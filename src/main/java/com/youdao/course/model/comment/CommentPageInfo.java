/*
 * Tracks paging of a comment list in four counters, each with a getter and setter. reset returns
 * them all to 0, the same state as a new object.
 */
package com.youdao.course.model.comment;

import java.io.Serializable;

/**
 * 评价列表的分页信息
 */
public class CommentPageInfo implements Serializable {

    private int currentPage;
    private int pageLen;
    private int totalNum;
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageLen() {
        return pageLen;
    }

    public void setPageLen(int pageLen) {
        this.pageLen = pageLen;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Zeroes all four counters, so currentPage 3 and totalPage 5 both become 0, as in a fresh
     * object.
     */
    public void reset() {
        currentPage = 0;
        pageLen = 0;
        totalNum = 0;
        totalPage = 0;
    }

}
