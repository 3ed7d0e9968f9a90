/*
 * A Gson-serializable pair of a timestamp and a TelephoneEvent, stored under keys "ts" and
 * "call_state". name() always returns "call_state", and equality covers both fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

internal class TelephoneTuple(@field:SerializedName("ts") private val timestamp: Long,
                              @field:SerializedName("call_state") private val callState: TelephoneEvent)
  : BaseData(), Tuple, NamedTuple {

  override fun name(): String {
    return "call_state"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TelephoneTuple) return false

    if (timestamp != other.timestamp) return false
    if (callState != other.callState) return false

    return true
  }

  override fun hashCode(): Int {
    var result = timestamp.hashCode()
    // Enum hashCode is identity-based, so this value can differ between process runs even for
    // equal objects. Do not persist it or compare it across processes.
    result = 31 * result + callState.hashCode()
    return result
  }

  override fun toString(): String {
    return "TelephoneTuple(timestamp=$timestamp, callState=$callState)"
  }

  enum class TelephoneEvent {
    CALL_STATE_RINGING,
    CALL_STATE_OFFHOOK,
    CALL_STATE_IDLE,
    CALL_STATE_UNAVAILABLE
  }
}
