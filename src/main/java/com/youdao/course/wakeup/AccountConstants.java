/*
 * Account type, name and sync authority shared by the account sync helpers.
 */
package com.youdao.course.wakeup;

public interface AccountConstants {
    String ACCOUNT_TYPE = "com.youdao.course.account";
    String ACCOUNT_NAME = "有道精品课";
    String CONTENT_AUTHORITY = "com.youdao.course.sync";
}
