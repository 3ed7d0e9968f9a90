package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.RateScaler
import rb.b_2

data class BluetoothData(
    @b_2("time_unix_epoch")
    var timestamp: Long,
    @b_2("name")
    val name: String,
    @b_2("mac_address")
    val macAddress: String,
    @b_2("user_tag")
    val userTag: Int,
    @b_2("device_class")
    val deviceClass: String,

    @Transient
    val id: Long,
) : SignificantData(), Persisted, FixedFloatEncodable {
    /**
     * Only the timestamp is rescaled; name, address, tag and class are written unchanged. Calling
     * this again rescales the already scaled value.
     */
    override fun encodeFixedFloats(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
    }
}
