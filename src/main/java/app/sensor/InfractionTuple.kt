/*
 * Immutable infraction record that Gson serializes under the annotated keys and that reports its
 * tuple name as infraction. Equality and hashing cover all five fields, so two tuples match only
 * when timestamp, time zone, type, value and tracking state all agree.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.annotations.SerializedName

class InfractionTuple(
    @SerializedName("type") private val type: String,
    @SerializedName("tracking_state") private val trackingState: String,
    @SerializedName("time_zone") private val timeZone: Int,
    @SerializedName("value") private val value: Int,
    @SerializedName("ts") private val filterEngineTimestamp: Long
) : BaseData(), Tuple, NamedTuple {

    override fun name(): String {
        return "infraction"
    }

    override fun toString(): String {
        return "InfractionBTuple(filterEngineTimestamp=$filterEngineTimestamp, timeZone=$timeZone, type=$type, value=$value, trackingState=$trackingState)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfractionTuple) return false

        if (filterEngineTimestamp != other.filterEngineTimestamp) return false
        if (timeZone != other.timeZone) return false
        if (type != other.type) return false
        if (value != other.value) return false
        if (trackingState != other.trackingState) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold. It seeds with the timestamp's hash, then mixes in time
        // zone, type, value and tracking state, in the same order equals compares them.
        var result = filterEngineTimestamp.hashCode()
        result = 31 * result + timeZone
        result = 31 * result + type.hashCode()
        result = 31 * result + value
        result = 31 * result + trackingState.hashCode()
        return result
    }
}
