/*
 * Adds nothing of its own; all behavior comes from BaseWXEntryActivity.
 */
package com.youdao.course.wxapi;

import com.youdao.ydaccountshare.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
