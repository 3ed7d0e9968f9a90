package com.talvario.sdk.types;

/**
 * Whether the telematics service is running.
 */
public enum ServiceRunningState {
    RUNNING, NOT_RUNNING
}
