/*
 * Gson maps vehicle JSON fields by name. The transient isSelected is skipped during serialization,
 * so it holds only local selection state.
 */
package com.talvario.drivewell.secondary_driver.data.model

import com.google.gson.annotations.SerializedName

data class Vehicle(
    @SerializedName("vehicleId")
    val vehicleId: Int,
    @SerializedName("make")
    val make: String,
    @SerializedName("reg")
    val registrationNumber: String,
    @SerializedName("available")
    val isAvailable: Boolean,
    @Transient var isSelected: Boolean
)
