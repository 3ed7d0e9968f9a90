/*
 * Stand-in for the bug-report library's Colorizer (not served): a drawable tinted with the
 * library's primary colour.
 */
package com.instabug.library.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.instabug.library.Instabug;

public final class Colorizer {
    private Colorizer() {
    }

    public static Drawable getPrimaryColorTintedDrawable(Drawable drawable) {
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(Instabug.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        return tinted;
    }
}
