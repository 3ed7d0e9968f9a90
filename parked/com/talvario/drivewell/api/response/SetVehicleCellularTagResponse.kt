package com.talvario.drivewell.api.response

import serialization.FieldKey

/**
 * FieldKey maps these properties to the snake_case keys used on the wire.
 */
data class SetVehicleCellularTagResponse(
    @FieldKey("short_vehicle_id")
    var shortVehicleID: Int? = null,
    @FieldKey("tag_mac_address")
    var tagMacAddress: String? = null
)
