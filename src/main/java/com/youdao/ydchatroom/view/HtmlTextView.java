/*
 * A text view whose setHtml passes the HTML to SpanUtils.setTextViewHTML, which parses it, trims
 * the trailing blank lines, sends link taps to the listener and sets link movement on this view.
 */
package com.youdao.ydchatroom.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.util.SpanUtils;

/**
 * A text view showing HTML, its links handed to a listener.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, OnLinkClickListener listener) {
        SpanUtils.setTextViewHTML(this, html, listener);
    }
}
