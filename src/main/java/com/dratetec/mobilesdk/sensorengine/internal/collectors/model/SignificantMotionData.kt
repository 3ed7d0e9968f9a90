/*
 * Holds one significant-motion record with its reported time, wall-clock time, battery level and
 * tracking state, and turns it into three forms: a Gson JSON object under the @SerializedName
 * keys, a SignificantMotionTuple from getTuple, and scaled timestamps from encode. The @Transient
 * fields stay out of the JSON, but they still take part in equality, and filterEngineTimestamp
 * also goes into the tuple. Because encode rewrites the timestamps in place, a getTuple call made
 * after encode carries the scaled timestamp.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.SignificantMotionCollector
import app.sensor.SignificantMotionTuple
import app.sensor.RateScaler
import app.sensor.TupleSource

import com.google.gson.annotations.SerializedName

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

data class SignificantMotionData(
    @SerializedName("reported_time") override var timestamp: Long,
    @SerializedName("time_unix_epoch") var systemTimestamp: Long,
    @Transient override val batteryLevel: Float,
    @SerializedName("tracking_state") override var trackingState: String,
    @Transient private val filterEngineTimestamp: Long,

    @Suppress("CanBePrimaryConstructorProperty")
    @Transient val id: Long,
): BaseData(), Battery, PersistsState, Persisted, UnprocessedTimestampData, StateAffecting, FixedFloatEncodable, TupleSource {

    override val collectorOrigin get() = SignificantMotionCollector::class

    /**
     * The tuple takes only timestamp, filterEngineTimestamp and trackingState; systemTimestamp,
     * batteryLevel and id are left out, and filterEngineTimestamp is never scaled by encode.
     */
    override fun getTuple(): Tuple = SignificantMotionTuple(timestamp, filterEngineTimestamp, trackingState)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignificantMotionData) return false

        if (timestamp != other.timestamp) return false
        if (systemTimestamp != other.systemTimestamp) return false
        // compareTo on Float treats NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches Float.hashCode below.
        if (batteryLevel.compareTo(other.batteryLevel) != 0) return false
        if (trackingState != other.trackingState) return false
        if (filterEngineTimestamp != other.filterEngineTimestamp) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + systemTimestamp.hashCode()
        result = 31 * result + batteryLevel.hashCode()
        result = 31 * result + trackingState.hashCode()
        result = 31 * result + filterEngineTimestamp.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignificantMotionData(timestamp=$timestamp, systemTimestamp=$systemTimestamp, batteryLevel=$batteryLevel, trackingState=$trackingState, filterEngineTimestamp=$filterEngineTimestamp, id=$id)"
    }

    /**
     * Each timestamp passes through scaleByTime and then scaleByRate with 11, and the Double
     * result is truncated to Long. A second call would scale the already scaled values again.
     */
    override fun encode(encoder: RateScaler) {
        systemTimestamp = encoder.run {
            scaleByRate(11, scaleByTime(systemTimestamp))
        }.toLong()

        timestamp = encoder.run {
            scaleByRate(11, scaleByTime(timestamp))
        }.toLong()
    }
}
