/*
 * Holds one Bluetooth device record, written by Gson under the annotated keys, with the transient
 * id kept out.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.RateScaler
import com.google.gson.annotations.SerializedName

data class BluetoothData(
    @SerializedName("time_unix_epoch")
    var timestamp: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("mac_address")
    val macAddress: String,
    @SerializedName("user_tag")
    val userTag: Int,
    @SerializedName("device_class")
    val deviceClass: String,

    @Transient
    val id: Long,
) : SignificantData(), Persisted, FixedFloatEncodable {
    /**
     * Rescales only the timestamp in place; name, address, tag and device class stay unchanged.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
    }
}
