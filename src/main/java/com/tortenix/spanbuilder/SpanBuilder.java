/*
 * Styled text piece whose spans each cover the whole text.
 */
package com.tortenix.spanbuilder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * A piece of text with its own size (sp) and colour, to append to a SpannableStringBuilder.
 */
public class SpanBuilder extends SpannableString {

    public SpanBuilder(String text, int textSize, int color) {
        super(text);
        // true makes textSize density-independent rather than raw pixels.
        span(new AbsoluteSizeSpan(textSize, true));
        span(new ForegroundColorSpan(color));
    }

    /**
     * Each call adds a span, so repeated calls stack rather than replace.
     */
    public SpanBuilder setTextStyle(TextStyle textStyle) {
        span(new StyleSpan(textStyle.typeface));
        return this;
    }

    public SpanBuilder setDeleteLine() {
        span(new StrikethroughSpan());
        return this;
    }

    private void span(Object what) {
        // Exclusive on both ends, so text appended beside this piece in a builder does not pick up
        // its styles.
        setSpan(what, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
