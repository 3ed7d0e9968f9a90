/*
 * A Gson-serializable record of a reason string, a connected flag, a nullable on flag and a
 * timestamp. name() always returns "wifiInfo". The two flags are written under the keys
 * "isConnected" and "isOn".
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

internal class WifiInfoTuple(
  @field:SerializedName("reason") private val reason: String,
  @field:SerializedName("isConnected") private val isConnected: Boolean,
  @field:SerializedName("isOn") private val isOn: Boolean?,
  @field:SerializedName("ts") private val timestamp: Long
) : BaseData(), Tuple, NamedTuple {

  override fun name() = "wifiInfo"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WifiInfoTuple) return false

    if (reason != other.reason) return false
    if (isConnected != other.isConnected) return false
    if (isOn != other.isOn) return false
    return timestamp == other.timestamp
  }

  override fun hashCode(): Int {
    var result = reason.hashCode()
    result = 31 * result + (if (isConnected) 1 else 0)
    // isOn has three states with distinct contributions: null adds 0, true adds 1231 and false
    // adds 1237 through Boolean.hashCode. isConnected above adds only 1 or 0.
    result = 31 * result + (isOn?.hashCode() ?: 0)
    result = 31 * result + timestamp.hashCode()
    return result
  }

  override fun toString(): String {
    return "WifiInfoTuple(reason=$reason, isConnected=$isConnected, isOn=$isOn, timestamp=$timestamp)"
  }
}
