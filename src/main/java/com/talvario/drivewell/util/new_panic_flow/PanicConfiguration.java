/*
 * Keeps the panic-button setting in a private SharedPreferences file: setPanicEnabled writes the
 * flag under the enabled key using the application context, while isPanicEnabled returns true
 * without reading it.
 */
package com.talvario.drivewell.util.new_panic_flow;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.r_2;

import com.talvario.drivewell.app.DwApplication;

public class PanicConfiguration {
    private final static String PANIC_PREFERENCES_KEY = "panic_preferences";
    private final static String PANIC_ENABLED_KEY = "panic_button_enabled";

    /**
     * MODE_PRIVATE limits the file to this app; every call looks it up again by the same name.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PANIC_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public static void setPanicEnabled(boolean panicEnabled) {
        SharedPreferences sharedPreferences = getSharedPreferences(DwApplication.getApplication());
        r_2.d(sharedPreferences, PANIC_ENABLED_KEY, panicEnabled);
    }

    public static boolean isPanicEnabled() {
        // Always enabled; the stored preference is not read here.
        return true;
    }
}
