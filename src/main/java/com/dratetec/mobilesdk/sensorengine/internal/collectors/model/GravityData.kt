package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.GravityDataCollector
import app.sensor.RateScaler
import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.recording.pablo.Pablo
import kotlin.reflect.KClass

/**
 * This class is used to store the gravity sensor data.
 *
 * @param timestamp in unix epoch
 * @param xAccel acceleration in x-axis
 * @param yAccel acceleration in y-axis
 * @param zAccel acceleration in z-axis
 * @param trackingState tracking state stored with the sample
 *
 */

internal data class GravityData(
    @SerializedName("time_unix_epoch") override var timestamp: Long,
    @SerializedName("accel_x") var xAccel: Float,
    @SerializedName("accel_y") var yAccel: Float,
    @SerializedName("accel_z") var zAccel: Float,
    @SerializedName("tracking_state") override var trackingState: String,
    @Transient val id: Long
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {
    /**
     * Ties these samples to the gravity collector class.
     */
    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = GravityDataCollector::class

    override fun downSample(downSampler: Pablo) {
        // Milliseconds to fractional seconds, e.g. 1500 becomes 1.5; dividing by 1000.0 keeps the
        // fraction that Long division would drop.
        val timeInSeconds = timestamp / 1000.0
        downSampler.processGravity(timeInSeconds, xAccel, yAccel, zAccel)
    }

    /**
     * Encodes the time and acceleration fields in place with the given [RateScaler].
     *
     * @param encoder [RateScaler] instance used for all data encoding
     */
    override fun encode(encoder: RateScaler) {
        // Runs the time step before the rate step; the result is truncated to Long, and encode()
        // overwrites the stored fields.
        timestamp =
            encoder.scaleByRate(11, encoder.scaleByTime(timestamp).toDouble())
                .toLong()
        // Each axis is widened to Double for scaling and narrowed back to Float, so precision may
        // be lost.
        xAccel = encoder.scaleByRate(10, xAccel.toDouble()).toFloat()
        yAccel = encoder.scaleByRate(10, yAccel.toDouble()).toFloat()
        zAccel = encoder.scaleByRate(10, zAccel.toDouble()).toFloat()
    }
}
