package com.youdao.ydchatroom.model.answercard;

import java.io.Serializable;
import java.util.List;

/**
 * The right answer of a card, opened by the teacher.
 */
public class Answer implements Serializable {

    public String id;
    public List<Choice> answer;
}
