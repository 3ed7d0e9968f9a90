package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.annotations.SerializedName

class SignificantMotionTuple(
    @SerializedName("reported_time") private val timestamp: Long,
    @SerializedName("ts") private val filterEngineTimestamp: Long,
    @SerializedName("tracking_state") private val trackingState: String
) : Tuple, NamedTuple {
    override fun name(): String = "sigmo"
}
