package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.util.Sp;

/**
 * Standby mode: the user pauses phone-only drive detection for a number of minutes. The end time
 * is kept in the SDK preferences, so standby ends by itself once that time has passed.
 */
public class StandbyModeManager {
    private static final String TAG = "StandbyModeManager";
    private static final String STANDBY_END_TIME = "standby_end_time_ms";
    private static StandbyModeManager instance;

    private final SharedPreferences prefs;

    StandbyModeManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized StandbyModeManager get(Context context) {
        if (instance == null) {
            instance = new StandbyModeManager(Sp.get(context));
        }
        return instance;
    }

    /** Starts standby for the given minutes from now; 0 ends it. */
    public void setStandbyMinutes(int minutes) {
        long endTime = minutes > 0 ? System.currentTimeMillis() + minutes * 60_000L : 0;
        CLog.i(TAG, "standby minutes=" + minutes + " endTime=" + endTime);
        prefs.edit().putLong(STANDBY_END_TIME, endTime).apply();
    }

    /** When standby ends (epoch millis), or 0 when it is not on. */
    public long getStandbyEndTime() {
        return isInStandby() ? prefs.getLong(STANDBY_END_TIME, 0) : 0;
    }

    public boolean isInStandby() {
        return System.currentTimeMillis() < prefs.getLong(STANDBY_END_TIME, 0);
    }
}
