package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.RateScaler

/**
 * Data whose floating values are scaled to fixed point before upload.
 */
interface FixedFloatEncodable {
    fun encode(encoder: RateScaler)
}
