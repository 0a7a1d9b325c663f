package com.youdao.ydchatroom.model.answercard;

import java.io.Serializable;
import java.util.List;

/**
 * The real-time result of a card: votes per choice and the first submitters.
 */
public class AnsweredCard implements Serializable {

    public String id;
    public List<Vote> vote;
    public List<SubmitTop> submitTop;
}
