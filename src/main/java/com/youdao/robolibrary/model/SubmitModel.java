/*
 * Read-only holder for one submission: its time, whether it is marked, and the page numbers and
 * question ids it covers, exposed only through getters.
 */
package com.youdao.robolibrary.model;

import java.util.List;

/**
 * 一次提交：提交时间、涉及的页与题，以及老师是否已批改
 */
public class SubmitModel {
    private long time;
    private boolean marked;
    private List<Integer> pages;
    private List<Integer> questionIds;

    public long getTime() {
        return time;
    }

    public boolean marked() {
        return marked;
    }

    public List<Integer> getPages() {
        return pages;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}
