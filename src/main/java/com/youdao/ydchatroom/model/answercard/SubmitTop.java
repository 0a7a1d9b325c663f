package com.youdao.ydchatroom.model.answercard;

import java.io.Serializable;

/**
 * A user among the first to submit an answer.
 */
public class SubmitTop implements Serializable {

    public String userId;
}
