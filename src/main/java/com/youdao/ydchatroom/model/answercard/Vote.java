package com.youdao.ydchatroom.model.answercard;

import java.io.Serializable;

/**
 * The votes for one choice: num is the percent of all votes, submitNum the count.
 */
public class Vote implements Serializable {

    public String index;
    public int num;
    public int submitNum;
}
