/*
 * The questionnaire of reasons offered when cancelling an order, held as a list of choices.
 */
package com.youdao.course.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 取消订单原因的问卷
 */
public class OrderSurveyModel implements Serializable {

    private List<ChoiceModel> choices;

    public List<ChoiceModel> getChoices() {
        return choices;
    }

}
