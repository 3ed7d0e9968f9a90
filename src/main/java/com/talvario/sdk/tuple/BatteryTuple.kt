package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

import com.google.gson.annotations.SerializedName

/**
 * The battery tuple contains information about the battery state of the device.
 */
data class BatteryTuple(
    val level: Int,
    val health: Int,
    val plugged: Int,
    val scale: Int,
    @field:SerializedName("present") val isPresent: Boolean,
    val status: Int,
    val technology: String?,
    val temperature: Int,
    val voltage: Int,
    @field:SerializedName("low") val isLow: Boolean,
    @field:SerializedName("power_save") val isPowerSave: Boolean,
) : WritableTuple("battery") {

    // Creation time; not part of equals/hashCode/toString
    val ts: Long = Clock.now()
}
