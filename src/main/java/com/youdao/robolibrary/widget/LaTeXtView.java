/*
 * Renders question text that mixes HTML and formulas. Each formula match becomes its trimmed
 * source text in italics, and every stretch between matches is parsed with Html.fromHtml. All
 * parts are joined in one SpannableStringBuilder, which is set as the text.
 */
package com.youdao.robolibrary.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 含公式的题目文字：公式（$$…$$、$…$ 或 \(…\)）之外按 HTML 显示，公式部分同 MathView 一样显示其源文字（斜体）
 */
public class LaTeXtView extends TextView {
    /**
     * Alternatives are tried in order at each position, lazily and with DOTALL so a formula may
     * span lines. "$$" comes first so that "$$x$$" yields x rather than a single-dollar match of
     * "$x". Empty formulas never match because each group needs at least one character.
     */
    private static final Pattern FORMULA = Pattern.compile("\\$\\$(.+?)\\$\\$|\\$(.+?)\\$|\\\\\\((.+?)\\\\\\)", Pattern.DOTALL);

    public LaTeXtView(Context context) {
        super(context);
    }

    public LaTeXtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LaTeXtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextAndParseFormula(String text) {
        // Null clears the view instead of failing in the matcher.
        if (text == null) {
            setText(null);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = FORMULA.matcher(text);
        int last = 0;
        while (matcher.find()) {
            // Only text outside formulas is parsed as HTML; formula sources are appended raw, so a
            // '<' inside a formula shows literally.
            builder.append(Html.fromHtml(text.substring(last, matcher.start())));
            // Exactly one group is non-null, depending on which delimiter matched; for example,
            // "\(x+1\)" fills group 3 with "x+1".
            String formula = matcher.group(1) != null ? matcher.group(1)
                    : matcher.group(2) != null ? matcher.group(2) : matcher.group(3);
            int start = builder.length();
            builder.append(formula.trim());
            // EXCLUSIVE_EXCLUSIVE keeps text appended afterwards from inheriting the italics.
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        // Adds the tail after the last formula, or the whole text as HTML when nothing matched.
        builder.append(Html.fromHtml(text.substring(last)));
        setText(builder);
    }
}
