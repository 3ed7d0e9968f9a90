package com.talvario.sdk.cms;

import kotlin.text.h_2;

public final class VeracodeKt {
    // replaces line breaks with underscores
    public static final String stripCrlf(String str) {
        String s;
        if (str != null) {
            s = h_2.O0(h_2.O0(str, '\n', '_'), '\r', '_');
        } else {
            s = null;
        }
        return s;
    }
}
