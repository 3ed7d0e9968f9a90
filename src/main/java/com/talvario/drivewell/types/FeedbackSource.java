/*
 * Four constants naming feedback origins; the enum carries no fields or methods.
 */
package com.talvario.drivewell.types;

public enum FeedbackSource {
    HELP,
    RATING,
    TAG_INSTALL,
    TRIAL_EXPIRED
}
