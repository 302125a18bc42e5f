/*
 * Ties each style to the Typeface constant that SpanBuilder puts in a StyleSpan.
 */
package com.tortenix.spanbuilder;

import android.graphics.Typeface;

public enum TextStyle {
    NORMAL(Typeface.NORMAL),
    BOLD(Typeface.BOLD);

    final int typeface;

    TextStyle(int typeface) {
        this.typeface = typeface;
    }
}
