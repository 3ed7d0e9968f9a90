package com.talvario.sdk;

/**
 * States of one tag connection, in the order a connection goes through them.
 */
public enum TagConnectionState {
    DISCONNECTED, CONNECTING, DISCOVERING, INITIALIZING, CONNECTED, DISCONNECTING
}
