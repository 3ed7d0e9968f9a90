package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.GyroscopeCollector
import app.sensor.RateScaler
import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.recording.pablo.Pablo
import kotlin.reflect.KClass

/**
 * This class holds the gyroscope sensor data.
 *
 * @param timestamp in unix epoch
 * @param xGyroscope gyroscope data along the x-axis
 * @param yGyroscope gyroscope data along the y-axis
 * @param zGyroscope gyroscope data along the z-axis
 * @param trackingState tracking state stored with the sample
 *
 */

data class GyroscopeData(
    @SerializedName("time_unix_epoch") override var timestamp: Long,
    @SerializedName("gyro_x") var xGyroscope: Float,
    @SerializedName("gyro_y") var yGyroscope: Float,
    @SerializedName("gyro_z") var zGyroscope: Float,
    @SerializedName("tracking_state") override var trackingState: String,
    @Transient val id: Long
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {

    /**
     * Ties these samples to the gyroscope collector class.
     */
    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = GyroscopeCollector::class

    override fun downSample(downSampler: Pablo) {
        // Milliseconds to fractional seconds, e.g. 2250 becomes 2.25; the Double divisor keeps the
        // sub-second part.
        val timeInSeconds = timestamp / 1000.0
        downSampler.processGyroscope(timeInSeconds, xGyroscope, yGyroscope, zGyroscope)
    }

    /**
     * Encodes the time and gyroscope fields in place with the given [RateScaler].
     *
     * @param encoder [RateScaler] instance used for all data encoding
     */
    override fun encode(encoder: RateScaler) {
        // Time is scaled by time and then by rate and truncated to Long; encode() changes the
        // fields in place, so running it twice scales twice.
        timestamp =
            encoder.scaleByRate(11, encoder.scaleByTime(timestamp).toDouble())
                .toLong()
        // Each axis goes through Double and back to Float at rate 10, the same as the gravity
        // accelerations.
        xGyroscope = encoder.scaleByRate(10, xGyroscope.toDouble()).toFloat()
        yGyroscope = encoder.scaleByRate(10, yGyroscope.toDouble()).toFloat()
        zGyroscope = encoder.scaleByRate(10, zGyroscope.toDouble()).toFloat()
    }
}
