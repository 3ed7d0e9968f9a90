package com.talvario.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads whether airplane mode is on.
 */
public class AirplaneModeChecker {
    private final Context context;

    public AirplaneModeChecker(Context context) {
        this.context = context;
    }

    public boolean isAirplaneModeOn() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
