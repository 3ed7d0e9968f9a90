package com.talvario.sdk.types;

/**
 * A fleet driver's duty state.
 */
public enum DriverSchedule {
    ON_DUTY, OFF_DUTY
}
