package com.talvario.sdk.types;

/**
 * Posted when the connected tag connects or disconnects.
 */
public enum TagStateChange {
    CONNECTED, DISCONNECTED
}
