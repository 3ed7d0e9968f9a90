/*
 * Defines an infraction event that Gson serializes, that can rescale its own timestamp in place
 * through a RateScaler, and that converts itself into an InfractionTuple. Besides the JSON fields,
 * it carries a filter-engine timestamp and an id that serialization skips.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.annotations.SerializedName
import app.sensor.InfractionTuple
import app.sensor.RateScaler
import app.sensor.TupleSource
import kotlin.jvm.Transient

/**
 * filterEngineTimestamp defaults to 0 and is transient, so it never appears in JSON but is copied
 * into the tuple. timestamp is a var because encode rewrites it.
 */
class InfractionData(
    @SerializedName("type")
    val type: String,
    @Transient val filterEngineTimestamp: Long = 0,
    @SerializedName("time_zone")
    val timeZone: Int,
    @SerializedName("value")
    val value: Int,
    @SerializedName("time_unix_epoch")
    var timestamp: Long,
) : SignificantData(), PersistsState, Persisted, FixedFloatEncodable, TupleSource {

    companion object {
        const val VALUE_OFF = 0
        const val VALUE_ON = 1
    }

    /**
     * Starts as UNKNOWN until something assigns it. It is serialized under tracking_state and
     * copied into the tuple.
     */
    @SerializedName("tracking_state")
    override var trackingState = "UNKNOWN"

    /**
     * Not set by any constructor, so it stays 0 until assigned. It is skipped by Gson but counted
     * by equals and hashCode.
     */
    @Transient
    var id: Long = 0

    /**
     * Replaces timestamp with scaleByTime's result passed through scaleByRate with argument 11.
     * Each call works on the current value, so a second call rescales an already encoded
     * timestamp, and equals and hashCode change with it.
     */
    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(11, encoder.scaleByTime(timestamp)).toLong()
    }

    /**
     * The tuple carries neither timestamp nor id, so infractions that differ only in those fields
     * produce identical tuple arguments.
     */
    override fun getTuple(): Tuple {
        return InfractionTuple(
            type = type,
            trackingState = trackingState,
            timeZone = timeZone,
            value = value,
            filterEngineTimestamp = filterEngineTimestamp,
        )
    }

    /**
     * Compares all seven properties, including the transient filterEngineTimestamp and id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is InfractionData) {
            return false
        }

        if (filterEngineTimestamp != other.filterEngineTimestamp) {
            return false
        }

        if (timestamp != other.timestamp) {
            return false
        }

        if (timeZone != other.timeZone) {
            return false
        }

        if (type != other.type) {
            return false
        }

        if (value != other.value) {
            return false
        }

        if (trackingState != other.trackingState) {
            return false
        }

        if (id != other.id) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = filterEngineTimestamp.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + timeZone
        result = 31 * result + type.hashCode()
        result = 31 * result + value
        result = 31 * result + trackingState.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("InfractionData")
            append("(")
            append("filterEngineTimestamp=$filterEngineTimestamp, ")
            append("timestamp=$timestamp, ")
            append("timeZone=$timeZone, ")
            append("type=$type, ")
            append("value=$value, ")
            append("trackingState=$trackingState, ")
            append("id=$id")
            append(")")
        }
    }
}
