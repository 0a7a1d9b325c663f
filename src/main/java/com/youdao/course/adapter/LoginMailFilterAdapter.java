/*
 * Dropdown adapter that starts empty and uses the platform one-line item. With automatic
 * notification off, callers must call notifyDataSetChanged after changing the items.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 网易邮箱登录时，按已输入的用户名补全邮箱后缀的候选
 */
public class LoginMailFilterAdapter extends ArrayAdapter<String> {

    public LoginMailFilterAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        setNotifyOnChange(false);
    }
}
