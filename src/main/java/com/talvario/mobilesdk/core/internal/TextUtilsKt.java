/*
 * Appends a character to a text only when it is not already the last character: with '/', "a/"
 * stays the same and "a" becomes "a/".
 */
package com.talvario.mobilesdk.core.internal;

public final class TextUtilsKt {
    private static final long DEFAULT_TIMEOUT = 10L;
    private static final long DEFAULT_INTERVAL = DEFAULT_TIMEOUT;

    public static final String appendCharIfMissing(String text, char ch) {
        return appendCharIfMissingInternal(text, ch);
    }

    private static final String appendCharIfMissingInternal(String text, char ch) {
        // Kotlin's last throws NoSuchElementException on an empty string, so empty text fails
        // instead of becoming the single character.
        return kotlin.text.StringsKt.last(text) != ch ? text + ch : text;
    }
}
