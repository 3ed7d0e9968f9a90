/*
 * Holds one uncalibrated magnetometer reading with its bias on each axis, serialized by Gson under
 * the SerializedName keys. downSample passes the current field values to a Pablo instance. encode
 * overwrites the timestamp and the six float fields in place through a RateScaler. A downSample
 * call made after encode therefore receives the scaled values, not the raw ones, and a second
 * encode would scale them again.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.MagnetometerSensorSource
import app.sensor.RateScaler

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.recording.pablo.Pablo

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

data class MagnetometerData(
    @SerializedName("accuracy")
    val accuracy: Int,
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @SerializedName("bias_x")
    var xBias: Float,
    @SerializedName("bias_y")
    var yBias: Float,
    @SerializedName("bias_z")
    var zBias: Float,
    @SerializedName("mag_x")
    var xUncalibrated: Float,
    @SerializedName("mag_y")
    var yUncalibrated: Float,
    @SerializedName("mag_z")
    var zUncalibrated: Float,
    @SerializedName("computed_bias")
    val computedBias: Int,
    @SerializedName("tracking_state")
    override var trackingState: String,
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {
    /**
     * This is a getter with no backing field, so the origin is always MagnetometerSensorSource and
     * is never stored in the serialized JSON.
     */
    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = MagnetometerSensorSource::class

    /**
     * The timestamp is divided by 1000.0, so the result is a Double with its fraction kept: a
     * timestamp of 1500 arrives as 1.5 instead of being cut to 1 by integer division.
     */
    override fun downSample(downSampler: Pablo) {
        downSampler.processRawMagnetometer(
            timestamp = timestamp / 1000.0,
            xUncalibrated = xUncalibrated,
            yUncalibrated = yUncalibrated,
            zUncalibrated = zUncalibrated,
            accuracy = accuracy,
            computedBias = computedBias,
            xBias = xBias,
            yBias = yBias,
            zBias = zBias,
        )
    }

    /**
     * accuracy and computedBias are vals and pass through unchanged. All six axis and bias floats
     * use the same factor, 10.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
        xUncalibrated = encoder.scaleByRate(10, xUncalibrated.toDouble()).toFloat()
        yUncalibrated = encoder.scaleByRate(10, yUncalibrated.toDouble()).toFloat()
        zUncalibrated = encoder.scaleByRate(10, zUncalibrated.toDouble()).toFloat()
        xBias = encoder.scaleByRate(10, xBias.toDouble()).toFloat()
        yBias = encoder.scaleByRate(10, yBias.toDouble()).toFloat()
        zBias = encoder.scaleByRate(10, zBias.toDouble()).toFloat()
    }
}
