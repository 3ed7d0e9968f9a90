package com.talvario.sdk.types;

/**
 * The link quality of the connected tag.
 */
public enum TagConnectionStatus {
    CONNECTED, POOR_CONNECTION, DISCONNECTED
}
