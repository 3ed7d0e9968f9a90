/*
 * Stand-in for the bug-report library's AttrResolver (not served): a colour attribute of the
 * current theme.
 */
package com.instabug.library.util;

import android.content.Context;
import android.util.TypedValue;

public final class AttrResolver {
    private AttrResolver() {
    }

    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : 0xFF000000;
    }
}
