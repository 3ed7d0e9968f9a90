package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.JsonObject
import serialization.FieldKey

/**
 * This is a generic event tuple. Its values are kept as a raw JSON object, and ts holds the event
 * timestamp.
 */
data class EventBTuple constructor(
    @FieldKey("type")
    private val type: String,
    @FieldKey("values")
    private val values: JsonObject,
    @FieldKey("ts")
    private val timestamp: Long,
) : Tuple, GeofenceTupleBase {
    override fun name(): String {
        return "event"
    }
}
