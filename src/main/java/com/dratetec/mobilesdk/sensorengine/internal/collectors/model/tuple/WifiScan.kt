/*
 * A Gson-serializable record of a nullable bssid and ssid, a level, a frequency, a nullable
 * connected flag and an age, with value equality over all six. Unlike the tuples beside it, it
 * implements no interface and has no name().
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.google.gson.annotations.SerializedName

internal class WifiScan(
  @field:SerializedName("bssid") private val bssid: String?,
  @field:SerializedName("ssid") private val ssid: String?,
  @field:SerializedName("level") private val level: Int,
  @field:SerializedName("frequency") private val frequency: Int,
  @field:SerializedName("is_connected") private val isConnected: Boolean?
) {

  /**
   * age is not a constructor parameter, so every instance built by the constructor has 0 here. It
   * is still serialized under "age" and compared in equals and hashCode.
   */
  @field:SerializedName("age")
  private val age: Long = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WifiScan) return false

    if (bssid != other.bssid) return false
    if (ssid != other.ssid) return false
    if (level != other.level) return false
    if (frequency != other.frequency) return false
    if (age != other.age) return false
    if (isConnected != other.isConnected) return false

    return true
  }

  override fun hashCode(): Int {
    var result = bssid?.hashCode() ?: 0
    result = 31 * result + (ssid?.hashCode() ?: 0)
    result = 31 * result + level
    result = 31 * result + frequency
    result = 31 * result + age.hashCode()
    result = 31 * result + (isConnected?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "WifiScan(bssid=$bssid, ssid=$ssid, level=$level, frequency=$frequency, age=$age, isConnected=$isConnected)"
  }
}
