package com.talvario.sdk.internal.types

/**
 * Why the phone-only detector stopped a drive.
 */
enum class PhoneOnlyStopReason {
    LOW_BATTERY,
    AIRPLANE_MODE,
    TOO_FAST,
    DISTANCE,
    NO_LOCATION,
    USER_ACTIVITY,
    SPEED,
}
