/*
 * Holds one typed event, with its values kept as a Gson JsonObject and an epoch timestamp. encode
 * rescales the timestamp in place with the same two steps as DeviceContextData, and id is assigned
 * after construction through setId. getTuple turns the event into an EventTuple.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.EventTuple
import app.sensor.RateScaler
import app.sensor.TupleSource

import com.google.gson.JsonObject
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

import com.google.gson.annotations.SerializedName

class EventData(
    @SerializedName("type") val type: String,
    @SerializedName("values") val meta: JsonObject,
    @SerializedName("time_unix_epoch") var timestamp: Long
) : SignificantData(), Persisted, FixedFloatEncodable, TupleSource {

    /**
     * Both transient fields are skipped by Gson, but equals, hashCode and toString include them.
     */
    @Transient
    private val filterEngineTimestamp = 0L

    @Transient
    private var id: Long = 0L

    override fun encode(encoder: RateScaler) {
        timestamp = encoder.scaleByRate(
            11,
            encoder.scaleByTime(timestamp).toDouble()
        ).toLong()
    }

    fun setId(id: Long) {
        this.id = id
    }

    fun getId(): Long {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventData) return false

        if (type != other.type) return false
        if (meta != other.meta) return false
        if (timestamp != other.timestamp) return false
        if (filterEngineTimestamp != other.filterEngineTimestamp) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + meta.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + filterEngineTimestamp.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventData(type=$type, meta=$meta, timestamp=$timestamp, " +
            "filterEngineTimestamp=$filterEngineTimestamp, id=$id)"
    }

    /**
     * Builds a new EventTuple on every call. It passes filterEngineTimestamp rather than
     * timestamp, so calling encode does not affect the tuple.
     */
    override fun getTuple(): Tuple = EventTuple(type, meta, filterEngineTimestamp)
}
