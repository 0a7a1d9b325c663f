/*
 * Read-only holder for one chapter's submission record: its title, finished and total question
 * counts, a collection size and the list of SubmitModel entries, exposed only through getters.
 */
package com.youdao.robolibrary.model;

import java.util.List;

/**
 * 某一章节的提交记录
 */
public class SubmitRequestModel {
    private String title;
    private int finishCount;
    private int questionCount;
    private int collectionSize;
    private List<SubmitModel> userSubmits;

    public String getTitle() {
        return title;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCollectionSize() {
        return collectionSize;
    }

    public List<SubmitModel> getUserSubmits() {
        return userSubmits;
    }
}
