package com.youdao.ydchatroom.model.answercard;

import java.io.Serializable;
import java.util.List;

/**
 * A question the teacher publishes to the room.
 */
public class AnswerCard implements Serializable {

    public String id;
    public List<Choice> choices;
}
