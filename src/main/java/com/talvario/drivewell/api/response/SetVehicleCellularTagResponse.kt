package com.talvario.drivewell.api.response

import com.google.gson.annotations.SerializedName
/**
 * SerializedName maps these properties to the snake_case keys used on the wire.
 */
data class SetVehicleCellularTagResponse(
    @SerializedName("short_vehicle_id")
    var shortVehicleID: Int? = null,
    @SerializedName("tag_mac_address")
    var tagMacAddress: String? = null
)
