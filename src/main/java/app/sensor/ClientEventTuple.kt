/*
 * A Gson-serializable record of one client event, with its timestamp, type and value written under
 * the keys ts, event_type and event_value.
 */
package app.sensor

import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

class ClientEventTuple(
    @SerializedName("ts") private val timestamp: Long,
    @SerializedName("event_type") private val eventType: String,
    @SerializedName("event_value") private val eventValue: String
) : Tuple, NamedTuple {

    /**
     * Every instance returns the same name, whatever its field values.
     */
    override fun name(): String {
        return "client_event"
    }

    override fun toString(): String {
        return "ClientEventBTuple(eventType=" + eventType + ", eventValue=" + eventValue + ", timestamp=" + timestamp + ")"
    }

    /**
     * Two tuples are equal only when type, value and timestamp all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClientEventTuple) {
            return false
        }
        if (eventType != other.eventType) {
            return false
        }
        if (eventValue != other.eventValue) {
            return false
        }
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, so equal tuples always get equal
        // hashes.
        return ((31 * eventType.hashCode() + eventValue.hashCode()) * 31 + timestamp.hashCode())
    }
}
