/*
 * Callback that reports an Answer picked for the form identified by formId.
 */
package com.youdao.course.listener;

import com.youdao.course.model.infocollect.Answer;

public interface OnInfoCollectSelectedListener {

     void onInfoCollectSelected(String formId, Answer answer);
}
