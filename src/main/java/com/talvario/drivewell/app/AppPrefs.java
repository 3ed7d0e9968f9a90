/*
 * Keeps one shared SharedPreferences for the app's DW_prefs file. get(Context) creates it on its
 * first call, and get() only returns it, so get(Context) must run first.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App preferences
 *
 */
public class AppPrefs {

    private static SharedPreferences _sdkPrefs;

    /** Saved preferences file */
    public static final String APP_PREFS_KEY = "DW_prefs";

    public static synchronized SharedPreferences get(Context appContext) {
        if (_sdkPrefs == null) {
            // Uses the application context, so the cached preferences are not tied to the context
            // that was passed in.
            _sdkPrefs = appContext.getApplicationContext().getSharedPreferences(APP_PREFS_KEY, Context.MODE_PRIVATE);
        }
        return _sdkPrefs;
    }

    public static synchronized SharedPreferences get() {
        if (_sdkPrefs == null) {
            throw new IllegalArgumentException("Must use get(Context) at least once before using this method.");
        }
        return _sdkPrefs;
    }

}
