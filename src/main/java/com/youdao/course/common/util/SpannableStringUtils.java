/*
 * Wraps a text in a SpannableStringBuilder and, when setLeadingMargin was called with a first
 * value other than -1, spans the whole text with a LeadingMarginSpan.Standard. The Builder can be
 * reused, and each create call builds a fresh copy.
 */
package com.youdao.course.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * 构造带样式的文字，如 getBuilder(title).setLeadingMargin(first, rest).create()
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final CharSequence text;
        /**
         * -1 marks that no margin was requested, so setLeadingMargin(-1, r) also gives plain text.
         */
        private int first = -1;
        private int rest;

        private Builder(CharSequence text) {
            // A null text becomes an empty string, so create never passes null on.
            this.text = text == null ? "" : text;
        }

        /**
         * 首行缩进 first 像素，其余行缩进 rest 像素
         */
        public Builder setLeadingMargin(int first, int rest) {
            this.first = first;
            this.rest = rest;
            return this;
        }

        public SpannableStringBuilder create() {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (first != -1) {
                // With EXCLUSIVE_EXCLUSIVE, text inserted later at either end of the builder falls
                // outside the margin span.
                builder.setSpan(new LeadingMarginSpan.Standard(first, rest), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
    }
}
