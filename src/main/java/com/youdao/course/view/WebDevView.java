/*
 * Debug panel that shows a page URL and a growing console log; setUrl replaces the URL text and
 * addConsoleLog appends one line per call under a fixed header.
 */
package com.youdao.course.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youdao.course.R;

public class WebDevView extends FrameLayout {

    private TextView tv_url;
    private TextView tv_console_log;

    public WebDevView(@NonNull Context context) {
        this(context,null);
    }

    public WebDevView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WebDevView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = inflate(context, R.layout.view_web_dev,this);
        tv_url = (TextView)v.findViewById(R.id.tv_url);
        tv_console_log = (TextView)v.findViewById(R.id.tv_console_log);
        tv_console_log.setText("console log:\n");

        // A long press selects all URL text. The cast requires tv_url's text to be Spannable, and
        // returning false leaves the long click unconsumed.
        tv_url.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //select url text
                Selection.selectAll((Spannable) tv_url.getText());
                return false;
            }
        });
    }

    public void setUrl(String url){
        tv_url.setText(url);
    }

    public void addConsoleLog(String log){
        // Rebuilds the whole text on each call, so the log only grows; a null log appends the word
        // null.
        String consoleLog = tv_console_log.getText().toString();
        consoleLog = consoleLog + log + "\n";
        tv_console_log.setText(consoleLog);
    }
}
