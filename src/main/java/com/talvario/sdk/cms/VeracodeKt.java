/*
 * Holds a static helper that turns each CR and LF in a string into an underscore and returns null
 * for null input; HmsReceiver applies it to incoming actions.
 */
package com.talvario.sdk.cms;

import kotlin.text.StringsKt;

public final class VeracodeKt {
    // replaces line breaks with underscores
    public static final String stripCrlf(String str) {
        String s;
        if (str != null) {
            // Both passes replace single characters with ignoreCase false, so a\r\nb becomes a__b.
            s = StringsKt.replace(StringsKt.replace(str, '\n', '_', false), '\r', '_', false);
        } else {
            s = null;
        }
        return s;
    }
}
