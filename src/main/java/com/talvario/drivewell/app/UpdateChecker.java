package com.talvario.drivewell.app;

/**
 * The log tag of the app's update check (DwApp compares the store's published version with its
 * own and offers the update); DashboardFragment's log dump keeps lines carrying it.
 */
public final class UpdateChecker {
    public static final String TAG = "UpdateChecker";

    private UpdateChecker() {
    }
}
