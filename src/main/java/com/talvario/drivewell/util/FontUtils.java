/*
 * Loads typefaces from the app's assets. The regular face comes from a path held in a string
 * resource, while the semibold and bold faces use fixed asset paths under fonts/.
 */
package com.talvario.drivewell.util;

import android.content.Context;
import android.graphics.Typeface;

import com.talvario.drivewell.R;

public class FontUtils {

    public static Typeface getSansTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.default_font));
    }

    public static Typeface getSansSemiBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_semibold.ttf");
    }

    public static Typeface getSansBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_bold.ttf");
    }
}
