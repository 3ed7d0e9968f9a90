/*
 * Gson-serializable event tuple that carries a type, a JSON values object and a timestamp under
 * the keys type, values and ts, and always names itself "event".
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class EventBTuple constructor(
    @SerializedName("type")
    private val type: String,
    @SerializedName("values")
    private val values: JsonObject,
    @SerializedName("ts")
    private val timestamp: Long,
) : Tuple, NamedTuple {
    override fun name(): String {
        return "event"
    }
}
