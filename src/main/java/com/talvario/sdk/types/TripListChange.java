package com.talvario.sdk.types;

/**
 * Posted on the bus when the trip list changed, saying where the change came from.
 */
public enum TripListChange {
    LOCAL, REMOTE, REMOTE_METADATA
}
