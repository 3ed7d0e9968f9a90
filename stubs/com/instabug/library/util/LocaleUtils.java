/*
 * Stand-in for the bug-report library's LocaleUtils (not served): a string resource in a locale.
 */
package com.instabug.library.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static String getLocaleStringResource(Locale locale, int resId, Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getString(resId);
    }
}
