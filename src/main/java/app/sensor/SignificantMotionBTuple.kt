/*
 * A Gson-serialised significant-motion record named "sigmo" with reported time, tracking state and
 * timestamp. The @SerializedName keys fix the JSON field names, so renaming the properties does
 * not change the output.
 */
package app.sensor

import com.google.gson.annotations.SerializedName
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

data class SignificantMotionBTuple(

    @SerializedName("reported_time")
    private val reportedTime: Long,

    @SerializedName("tracking_state")
    private val trackingState: String,

    @SerializedName("ts")
    private val timestamp: Long,

) : Tuple, NamedTuple {

    override fun name(): String = "sigmo"

    override fun hashCode(): Int {
        // Combines the three fields with the usual multiply-by-31 scheme, so records that are
        // equal always hash alike.
        var hashCode = reportedTime.hashCode()
        hashCode = hashCode * 31 + trackingState.hashCode()
        hashCode = hashCode * 31 + timestamp.hashCode()
        return hashCode
    }

    /**
     * Two records are equal only when all three fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignificantMotionBTuple) return false
        if (reportedTime != other.reportedTime) return false
        if (trackingState != other.trackingState) return false
        if (timestamp != other.timestamp) return false
        return true
    }
}
