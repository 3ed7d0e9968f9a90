/*
 * Records Wi-Fi connection and on/off state with a reason as a "wifiInfo" tuple. isOn may be null,
 * and ts defaults to Clock.now().
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.google.gson.annotations.SerializedName

data class WiFiInfoTuple(
    val reason: String,
    @field:SerializedName("isConnected") val isConnected: Boolean,
    @field:SerializedName("isOn") val isOn: Boolean?,
    val ts: Long = Clock.now(),
) : WritableTuple("wifiInfo")
