package com.talvario.sdk.types;

/**
 * Whether the user's competition is running.
 */
public enum CompetitionMode {
    ACTIVE, NOT_ACTIVE
}
