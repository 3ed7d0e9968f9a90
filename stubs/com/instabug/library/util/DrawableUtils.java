/*
 * Stand-in for the bug-report library's DrawableUtils (not served): colours a view's background.
 */
package com.instabug.library.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static void setColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else if (background == null || background instanceof ColorDrawable) {
            view.setBackgroundColor(color);
        } else {
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
