/*
 * Payment callback that adds order id delivery to the inherited success and failure hooks.
 */
package com.youdao.course.listener;

public interface PaymentListener extends BaseSuccErrorListener {
    public void onOrderIdReturn(String orderId);
}
