package com.talvario.sdk.types;

/**
 * One-off SDK events posted on the bus.
 */
public enum AppEvent {
    NEW_DRIVE_RESULTS, PUSHED_INITIAL_LOCATION
}
