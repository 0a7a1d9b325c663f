/*
 * One reason a user can pick when cancelling an order.
 */
package com.youdao.course.model.order;

import java.io.Serializable;

/**
 * 取消订单的原因选项
 */
public class ChoiceModel implements Serializable {

    private int choiceId;
    private String content;

    public int getChoiceId() {
        return choiceId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the content alone, so anything that shows choices through toString displays the
     * reason text; null content gives null.
     */
    @Override
    public String toString() {
        return content;
    }

}
