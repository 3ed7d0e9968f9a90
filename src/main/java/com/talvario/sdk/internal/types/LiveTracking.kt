package com.talvario.sdk.internal.types

/**
 * The answer to a live-tracking request: the current or last drive, the location, and whether a
 * drive is under way; for a tag also its address and its trip number (-1 with no drive).
 */
data class LiveTracking(
    val driveId: String?,
    val location: LiveTrackingLocation,
    @JvmField val tagMacAddress: String?,
    val tagTripNumber: Int?,
    val isDriving: Boolean,
) {
    /** The phone's own location, with no tag. */
    constructor(driveId: String?, location: LiveTrackingLocation, isDriving: Boolean) :
        this(driveId, location, null, null, isDriving)
}
