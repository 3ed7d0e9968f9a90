/*
 * Holds one user-acceleration sample with its time, three axis values and tracking state; Gson
 * serializes it under the @SerializedName keys, while id is @Transient and stays out. encode
 * scales the time and the axes in place through the RateScaler, and downSample passes the current
 * values to the Pablo down-sampler. The order of those two calls therefore decides whether the
 * down-sampler sees raw or scaled numbers.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.UserAccelerationCollector
import app.sensor.RateScaler

import com.google.gson.annotations.SerializedName

import com.dratetec.recording.pablo.Pablo

data class UserAccelerationData(
    @SerializedName("time_unix_epoch") override var timestamp: Long,
    @SerializedName("accel_x") var xAccel: Float,
    @SerializedName("accel_y") var yAccel: Float,
    @SerializedName("accel_z") var zAccel: Float,

    @SerializedName("tracking_state") override var trackingState: String,

    @Suppress("CanBePrimaryConstructorProperty")
    @Transient val id: Long,
): BaseData(), UnprocessedTimestampData, PersistsState, Persisted, FixedFloatEncodable, DownSampled {

    override val collectorOrigin get() = UserAccelerationCollector::class

    /**
     * Uses the current field values, so calling this after encode feeds scaled
     * timestamps and accelerations to the down-sampler.
     */
    override fun downSample(downSampler: Pablo) {
        // Dividing by 1000.0, a Double, keeps the fraction: a timestamp of 1500 becomes 1.5, where
        // integer division by 1000 would give 1.
        downSampler.processUserAcceleration(
            timestamp / 1000.0,
            xAccel,
            yAccel,
            zAccel,
        )
    }

    /**
     * The timestamp goes through scaleByTime and then scaleByRate with 11, while each axis uses
     * rate 10 on its value widened to Double. The results are truncated to Long or narrowed to
     * Float.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder
            .scaleByRate(
                11,
                encoder.scaleByTime(timestamp)
            )
            .toLong()

        xAccel = encoder.run {
            scaleByRate(10, xAccel.toDouble()).toFloat()
        }

        yAccel = encoder.run {
            scaleByRate(10, yAccel.toDouble()).toFloat()
        }

        zAccel = encoder.run {
            scaleByRate(10, zAccel.toDouble()).toFloat()
        }
    }

    /**
     * All six constructor properties take part, id included. The axis floats use compareTo, so NaN
     * matches NaN, which is consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAccelerationData) return false

        if (timestamp != other.timestamp) return false
        if (xAccel.compareTo(other.xAccel) != 0) return false
        if (yAccel.compareTo(other.yAccel) != 0) return false
        if (zAccel.compareTo(other.zAccel) != 0) return false
        if (trackingState != other.trackingState) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + xAccel.hashCode()
        result = 31 * result + yAccel.hashCode()
        result = 31 * result + zAccel.hashCode()
        result = 31 * result + trackingState.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserAccelerationData(timestamp=$timestamp, xAccel=$xAccel, yAccel=$yAccel, zAccel=$zAccel, trackingState=$trackingState, id=$id)"
    }
}
