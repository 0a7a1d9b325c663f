/*
 * A question on the in-class answer card: how many options it has and the option texts, read
 * through getters only.
 */
package com.youdao.course.model.question;

import java.io.Serializable;
import java.util.List;

/**
 * 课堂答题卡的题目
 */
public class Question implements Serializable {

    /** 选项个数 */
    private int num;
    /** 选项内容 */
    private List<String> answers;

    public int getNum() {
        return num;
    }

    public List<String> getAnswers() {
        return answers;
    }

}
