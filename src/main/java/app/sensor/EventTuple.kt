package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class EventTuple(
    @SerializedName("type") private val type: String,
    @SerializedName("values") private val meta: JsonObject,
    @SerializedName("ts") private val filterEngineTimestamp: Long
) : Tuple, NamedTuple {
    override fun name(): String = "event"
}
