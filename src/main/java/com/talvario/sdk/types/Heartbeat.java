package com.talvario.sdk.types;

/**
 * Periodic liveness ticks posted on the bus.
 */
public enum Heartbeat {
    FOREGROUND
}
