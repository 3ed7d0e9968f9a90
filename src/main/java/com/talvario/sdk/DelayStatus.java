package com.talvario.sdk;

/**
 * What TagStatusManager decides for a sensed tag: connect at once, connect later, or not at all.
 */
public enum DelayStatus {
    CONNECT_NOW,
    DELAY_CONNECTION,
    DO_NOT_CONNECT
}
