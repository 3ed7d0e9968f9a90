/*
 * A Gson-serializable pair of a timestamp ("ts") and one of five UiEvent constants ("event").
 * name() always returns "ui", and equality covers both fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

class UiTuple(
  @field:SerializedName("ts") private val timestamp: Long,
  @field:SerializedName("event") private val uiEvent: UiEvent
) : BaseData(), Tuple, NamedTuple {

  override fun name(): String {
    return "ui"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UiTuple) return false

    if (timestamp != other.timestamp) return false
    if (uiEvent != other.uiEvent) return false

    return true
  }

  override fun hashCode(): Int {
    var result = timestamp.hashCode()
    result = 31 * result + uiEvent.hashCode()
    return result
  }

  override fun toString(): String {
    return "UiTuple(timestamp=$timestamp, uiEvent=$uiEvent)"
  }

  enum class UiEvent {
    SCREEN_ON_LOCKED,
    SCREEN_ON_UNLOCKED,
    SCREEN_OFF_LOCKED,
    SCREEN_OFF_UNLOCKED,
    SHUTDOWN
  }
}
