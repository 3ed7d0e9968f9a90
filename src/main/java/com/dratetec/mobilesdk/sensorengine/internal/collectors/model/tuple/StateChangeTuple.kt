/*
 * Holds two state strings, which Gson writes as "enter" (newState) and "exit" (oldState). It has
 * value equality, and name() always returns "sensor_engine_state_changed".
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

class StateChangeTuple(
  @field:SerializedName("enter") private val newState: String,
  @field:SerializedName("exit") private val oldState: String) : BaseData(), Tuple, NamedTuple {

  override fun name(): String = "sensor_engine_state_changed"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StateChangeTuple) return false

    if (newState != other.newState) return false
    if (oldState != other.oldState) return false

    return true
  }

  override fun hashCode(): Int {
    // Field order matters. With enter "a" and exit "b" the hash is 31*97+98 = 3105, and swapped it
    // is 31*98+97 = 3135.
    var result = newState.hashCode()
    result = 31 * result + oldState.hashCode()
    return result
  }

  override fun toString(): String {
    return "StateChangeTuple(newState=$newState, oldState=$oldState)"
  }

}
