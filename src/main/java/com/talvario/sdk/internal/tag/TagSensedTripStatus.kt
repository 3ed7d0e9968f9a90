package com.talvario.sdk.internal.tag

/**
 * Trip state a sensed tag reports: not recording, recording, or recording for another tag.
 */
enum class TagSensedTripStatus {
    NOT_RECORDING,
    RECORDING,
    RECORDING_NOT_THIS_TAG,
}
