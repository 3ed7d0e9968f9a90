package com.talvario.sdk;

import android.content.Context;

/**
 * Whether background trip requests may start the trip recording service: only for a signed-in
 * user whose drive detection is active (trial, start date and allow flags).
 */
public class TripPolicy {
    private static TripPolicy instance;
    private final Context context;

    private TripPolicy(Context context) {
        this.context = context;
    }

    public static synchronized TripPolicy getInstance(Context context) {
        if (instance == null) {
            instance = new TripPolicy(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        UserManager userManager = UserManager.get(context);
        return userManager.isAuthenticated() && userManager.isDriveDetectionActive();
    }
}
