/*
 * Holds a list of answer models together with a long time value.
 */
package com.youdao.robolibrary.model;

import java.util.List;

/**
 * 作答提交实体
 */

public class PaperSubmissionModel {

    private List<AnswerModel> answers;

    private long time;

}
