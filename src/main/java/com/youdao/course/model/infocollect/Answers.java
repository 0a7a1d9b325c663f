/*
 * A question with its id, multi-type string, summary and Answer options, held in public final
 * fields; the array is stored as passed.
 */
package com.youdao.course.model.infocollect;

public class Answers {
    public final Answer[] answers;
    public final String id;
    public final String multiType;
    public final String question;
    public final String summary;

    public Answers(final Answer[] answerArray, final String answersId, final String multi, final String questionText, final String summaryText) {
        answers = answerArray;
        id = answersId;
        multiType = multi;
        question = questionText;
        summary = summaryText;
    }
}
