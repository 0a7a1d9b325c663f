package com.youdao.ydchatroom.model.answercard;

import java.io.Serializable;

/**
 * One choice of an answer card: its index ("A", "B", ...) and its text, which may be empty.
 */
public class Choice implements Serializable {

    public String index;
    public String value;
}
