package com.talvario.sdk.internal.types

/**
 * Links the tag to the vehicle (unlinks with a null challenge after a failed activation).
 */
data class SetVehicleTagRequest(
    @JvmField val shortVehicleId: Long,
    @JvmField val tagMacAddress: String?,
    @JvmField val challenge: String?
)
