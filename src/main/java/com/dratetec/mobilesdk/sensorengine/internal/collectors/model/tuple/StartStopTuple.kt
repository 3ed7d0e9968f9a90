/*
 * A Gson-serializable record of nine values. It has value equality over all nine, and name()
 * always returns the fixed label "start_stop". Each constructor field is written under its
 * @SerializedName key. equals, hashCode and toString walk the fields in the same order, so a new
 * field must be added to all three for equal objects to keep hashing alike.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import app.sensor.NamedTuple
import app.sensor.SessionAware
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

internal class StartStopTuple(
  @field:SerializedName("drive_id") var driveId: String?,
  @field:SerializedName("level") val recordingLevel: RecordingLevel,
  @field:SerializedName("method") private val driveStartStopMethod: DriveStartStopMethod,
  @field:SerializedName("no_lo") private val noLo: Boolean,
  @field:SerializedName("session_trip_count") var sessionTripCount: Int,
  @field:SerializedName("system_boot_time") private val systemBootTime: Long,
  @field:SerializedName("count") var count: Int,
  @field:SerializedName("ts") private val timestamp: Long,
  @field:SerializedName("time_zone") private val timeZone: Int
) : BaseData(), NamedTuple, SessionAware, Tuple {

  enum class RecordingLevel {
    HIGH,
    LOW
  }

  enum class DriveStartStopMethod {
    /**
     * Gson writes this constant as "automatic". RecordingLevel has no such annotation, so Gson
     * writes it as "HIGH" or "LOW".
     */
    @SerializedName("automatic") AUTOMATIC
  }

  override fun name(): String {
    return "start_stop"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StartStopTuple) return false

    if (driveId != other.driveId) return false
    if (recordingLevel != other.recordingLevel) return false
    if (driveStartStopMethod != other.driveStartStopMethod) return false
    if (noLo != other.noLo) return false
    if (sessionTripCount != other.sessionTripCount) return false
    if (systemBootTime != other.systemBootTime) return false
    if (count != other.count) return false
    if (timestamp != other.timestamp) return false
    return timeZone == other.timeZone
  }

  override fun hashCode(): Int {
    // A null driveId adds 0. Each later step multiplies the running value by 31 and adds the next
    // field's hash, and Int overflow wraps silently.
    var result = driveId?.hashCode() ?: 0
    result = 31 * result + recordingLevel.hashCode()
    result = 31 * result + driveStartStopMethod.hashCode()
    result = 31 * result + (if (noLo) 1 else 0)
    result = 31 * result + sessionTripCount
    result = 31 * result + systemBootTime.hashCode()
    result = 31 * result + count
    result = 31 * result + timestamp.hashCode()
    result = 31 * result + timeZone
    return result
  }

  override fun toString(): String =
    "StartStopTuple(driveId=$driveId, recordingLevel=$recordingLevel, " +
      "driveStartStopMethod=$driveStartStopMethod, noLo=$noLo, " +
      "sessionTripCount=$sessionTripCount, systemBootTime=$systemBootTime, " +
      "count=$count, timestamp=$timestamp, timeZone=$timeZone)"

}
