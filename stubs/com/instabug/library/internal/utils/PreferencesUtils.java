/*
 * Stand-in for the bug-report library's PreferencesUtils (not served): typed reads and writes of
 * one SharedPreferences file.
 */
package com.instabug.library.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private final SharedPreferences preferences;

    public PreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void saveOrUpdateLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void saveOrUpdateString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
