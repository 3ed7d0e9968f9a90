/*
 * Holds one accelerometer sample and its tracking state, which Gson writes under the annotated
 * keys while the transient id stays out of the JSON. collectorOrigin ties the sample to
 * AccelerometerCollector. downSample hands the sample to the down-sampler, and encode rescales the
 * time and all three axes through the RateScaler.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.AccelerometerCollector
import app.sensor.RateScaler
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.recording.pablo.Pablo
import kotlin.reflect.KClass
import com.google.gson.annotations.SerializedName

/**
 * @property timestamp Timestamp in milliseconds
 */
data class AccelerometerData(
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @SerializedName("accel_x")
    var xAccel: Float,
    @SerializedName("accel_y")
    var yAccel: Float,
    @SerializedName("accel_z")
    var zAccel: Float,

    @SerializedName("tracking_state")
    override var trackingState: String,

    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {
    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = AccelerometerCollector::class

    /**
     * Turns the millisecond timestamp into fractional seconds, so 1500 becomes 1.5.
     */
    override fun downSample(downSampler: Pablo) {
        downSampler.processAccelerometer(timestamp.toDouble() / 1000.0, xAccel, yAccel, zAccel)
    }

    /**
     * Overwrites the fields in place, so each further call rescales values that were already
     * scaled.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
        xAccel = encoder.scaleByRate(10, xAccel.toDouble()).toFloat()
        yAccel = encoder.scaleByRate(10, yAccel.toDouble()).toFloat()
        zAccel = encoder.scaleByRate(10, zAccel.toDouble()).toFloat()
    }
}
