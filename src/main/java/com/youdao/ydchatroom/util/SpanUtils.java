/*
 * Builds the styled text of chat lines and announcements from HTML through Html.fromHtml.
 * createMessage picks a role prefix from string resources, and createAnnouncement puts a title
 * with the HH:mm time above the text. setTextViewHTML replaces each URL span with a clickable span
 * that reports to an OnLinkClickListener. removeHtmlBottomPadding trims the trailing whitespace
 * for both of these paths, and stripHtml removes paragraph tags from raw HTML.
 */
package com.youdao.ydchatroom.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpanUtils {

    /**
     * The sender's prefix for the role (0 student, 1 teacher, 2 assistant, 3 system) followed by
     * the content.
     */
    public static CharSequence createMessage(Context context, int role, String name, String content) {
        CharSequence prefix;
        switch (role) {
            case 1:
                // The name is formatted into the resource string before it is parsed, so any
                // markup in the string resource styles the prefix.
                prefix = Html.fromHtml(context.getString(R.string.chat_msg_teacher, name));
                break;
            case 2:
                prefix = Html.fromHtml(context.getString(R.string.chat_msg_assistant, name));
                break;
            case 3:
                prefix = Html.fromHtml(context.getString(R.string.chat_msg_system, name));
                break;
            // Role 0, and any role other than 1, 2 or 3 (for example 4 or 5), gets the student
            // prefix.
            default:
                prefix = Html.fromHtml(context.getString(R.string.chat_msg_student, name));
                break;
        }
        // A null content adds nothing instead of the text "null".
        return TextUtils.concat(prefix, content == null ? "" : content);
    }

    /**
     * The announcement title with its send time, then the text.
     */
    public static CharSequence createAnnouncement(Context context, String content, long time) {
        // A new formatter is made on each call and uses the default time zone; a time of 14:05
        // local gives the title followed by " 14:05".
        String title = context.getString(R.string.announcement) + " "
                + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        return TextUtils.concat(title, "\n", removeHtmlBottomPadding(Html.fromHtml(content == null ? "" : content)));
    }

    /**
     * Shows the HTML in the view with its links handed to the listener instead of a browser.
     */
    public static void setTextViewHTML(TextView textView, String html, final OnLinkClickListener listener) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        SpannableStringBuilder builder = new SpannableStringBuilder(removeHtmlBottomPadding(spanned));
        // getSpans returns a new array, so removing and adding spans inside the loop does not
        // disturb the iteration.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            // Reusing the old start, end and flags puts the clickable span exactly where the link
            // was.
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        // The URL is read from the removed span that this iteration captured; with
                        // a null listener, a tap does nothing.
                        listener.onLinkClick(span.getURL());
                    }
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Drops the paragraph tags, which would add blank lines around a chat line.
     */
    public static String stripHtml(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("(?i)</?p[^>]*>", "").trim();
    }

    /**
     * The spanned text without the line breaks Html.fromHtml leaves at its end.
     */
    public static CharSequence removeHtmlBottomPadding(Spanned text) {
        if (text == null) {
            return "";
        }
        int end = text.length();
        // For "Hi\n\n" (length 4) end stops at 2 and gives "Hi"; text that is all whitespace gives
        // an empty sequence.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
