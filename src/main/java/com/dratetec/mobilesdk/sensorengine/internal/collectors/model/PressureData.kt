/*
 * Holds one pressure sample for Gson serialization. downSample feeds its values to a Pablo
 * down-sampler, and encode scales its timestamp and pressure in place.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.PressureSensorCollector
import app.sensor.RateScaler

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.recording.pablo.Pablo

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

data class PressureData(
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @SerializedName("pressure")
    var pressure: Float,
    @SerializedName("tracking_state")
    override var trackingState: String,
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {
    override val collectorOrigin: KClass<out BaseCollector<*>>
        get() = PressureSensorCollector::class

    /**
     * The timestamp is divided by 1000.0 as a Double, so a timestamp of 2500 reaches
     * processPressure as 2.5.
     */
    override fun downSample(downSampler: Pablo) {
        downSampler.processPressure(
            timestamp = timestamp / 1000.0,
            pressure = pressure,
        )
    }

    /**
     * Both fields are overwritten in place, so running this twice would scale them twice.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
        pressure = encoder.scaleByRate(16, pressure.toDouble()).toFloat()
    }
}
