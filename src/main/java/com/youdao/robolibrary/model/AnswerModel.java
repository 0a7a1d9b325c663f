/*
 * Plain data holder for one question's answer: the question id, two string lists and a submitted
 * flag, all read and written through getters and setters.
 */
package com.youdao.robolibrary.model;

import java.util.List;

/**
 * 作答数据
 */

public class AnswerModel {

    private long questionId;

    /**
     * 圈内的笔迹轨迹集合
     */
    private List<String> recognitionResult;

    /**
     * 圈内的笔迹结果集合
     */
    private List<String> answerView;


    //是否提交了答案
    private boolean submitted;

    /**
     * Leaves questionId at 0, both lists null and submitted false until the setters run.
     */
    public AnswerModel() {

    }

    /**
     * Stores the given list references directly, so later changes the caller makes to those lists
     * show through here; submitted stays false.
     */
    public AnswerModel(long id, List<String> recognitionResult, List<String> answerView) {
        this.questionId = id;
        this.recognitionResult = recognitionResult;
        this.answerView = answerView;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public List<String> getRecognitionResult() {
        return recognitionResult;
    }

    public void setRecognitionResult(List<String> recognitionResult) {
        this.recognitionResult = recognitionResult;
    }

    public List<String> getAnswerView() {
        return answerView;
    }

    public void setAnswerView(List<String> answerView) {
        this.answerView = answerView;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submited) {
        this.submitted = submited;
    }
}
