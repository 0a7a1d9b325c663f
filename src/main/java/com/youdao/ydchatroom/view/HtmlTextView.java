package com.youdao.ydchatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.util.SpanUtils;

/**
 * A text view that shows HTML (an announcement) with its links handed to a listener.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHtml(String html, OnLinkClickListener listener) {
        SpanUtils.setTextViewHTML(this, html, listener);
    }
}
