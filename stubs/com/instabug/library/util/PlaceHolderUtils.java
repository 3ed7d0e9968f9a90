/*
 * Stand-in for the bug-report library's PlaceHolderUtils (not served): the app's text for a key,
 * or the library's default.
 */
package com.instabug.library.util;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugCustomTextPlaceHolder;

public final class PlaceHolderUtils {
    private PlaceHolderUtils() {
    }

    public static String getPlaceHolder(InstabugCustomTextPlaceHolder.Key key, String defaultValue) {
        InstabugCustomTextPlaceHolder placeHolders = Instabug.getCustomTextPlaceHolders();
        String text = placeHolders == null ? null : placeHolders.get(key);
        return text != null ? text : defaultValue;
    }
}
