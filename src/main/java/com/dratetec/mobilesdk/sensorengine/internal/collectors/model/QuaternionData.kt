/*
 * Holds one quaternion sample (w, x, y, z) for Gson serialization. downSample passes it to a Pablo
 * down-sampler, and encode rate-scales its fields in place, after which downSample would see the
 * scaled values.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.NetworkSession
import app.sensor.RateScaler

import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.recording.pablo.Pablo

import kotlin.reflect.KClass

import com.google.gson.annotations.SerializedName

data class QuaternionData(
    @SerializedName("time_unix_epoch")
    override var timestamp: Long,
    @SerializedName("q_w")
    var w: Float,
    @SerializedName("q_x")
    var x: Float,
    @SerializedName("q_y")
    var y: Float,
    @SerializedName("q_z")
    var z: Float,
    @SerializedName("tracking_state")
    override var trackingState: String,
    @Transient
    val id: Long,
) : BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {
    /**
     * This is a reassignable var that defaults to NetworkSession. Because it is declared in the
     * class body and marked Transient, it is left out of equals, copy and the JSON.
     */
    @Transient
    override var collectorOrigin: KClass<out BaseCollector<*>> = NetworkSession::class

    /**
     * The timestamp is divided by 1000.0, so a value of 750 reaches processQuaternion as 0.75.
     */
    override fun downSample(downSampler: Pablo) {
        downSampler.processQuaternion(
            timestamp = timestamp / 1000.0,
            w = w,
            x = x,
            y = y,
            z = z,
        )
    }

    /**
     * All four components use the same factor, 16, and are scaled independently, so their order
     * here has no effect. The timestamp goes through scaleByTime before scaleByRate, and toLong
     * then truncates it.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
        x = encoder.scaleByRate(16, x.toDouble()).toFloat()
        y = encoder.scaleByRate(16, y.toDouble()).toFloat()
        z = encoder.scaleByRate(16, z.toDouble()).toFloat()
        w = encoder.scaleByRate(16, w.toDouble()).toFloat()
    }
}
