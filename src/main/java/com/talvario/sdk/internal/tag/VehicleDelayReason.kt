package com.talvario.sdk.internal.tag

/**
 * Why a connection to the tag of a vehicle is held back, or allowed.
 */
enum class VehicleDelayReason {
    PRIMARY_DRIVER,
    SECONDARY_DRIVER,
    TERTIARY_VEHICLE,
    NON_CONNECTABLE_VEHICLE,
    IN_WHITELIST,
    NOT_IN_WHITELIST,
    ACTIVE_TRIP,
    ACTIVE_TRIP_NOT_THIS_TAG,
    BEFORE_START_RECORDING_DATE,
    AFTER_EXPIRATION_DATE,
    BACKGROUND_RESTRICTED,
}
