/*
 * A Gson-serializable record of a UserActivityTransitionType, a DetectedActivityType and a Long
 * under "elapsed_real_time". name() always returns "user_activity_transition". All three fields
 * are public vals that callers can read directly, and unlike most tuples beside it there is no
 * "ts" key.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.talvario.sdk.cms.types.DetectedActivityType
import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName

internal class UserActivityTransitionTuple(
  @field:SerializedName("transition_type") val transitionType: UserActivityTransitionType,
  @field:SerializedName("activity_type") val activityType: DetectedActivityType,
  @field:SerializedName("elapsed_real_time") val elapsedRealTime: Long
) : BaseData(), NamedTuple, Tuple {

  override fun name(): String {
    return "user_activity_transition"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserActivityTransitionTuple) return false

    if (transitionType != other.transitionType) return false
    if (activityType != other.activityType) return false
    if (elapsedRealTime != other.elapsedRealTime) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the field hashes as (t*31 + a)*31 + e. The Long contributes (value xor (value ushr
    // 32)), so an elapsedRealTime of 5 adds 5.
    var result = transitionType.hashCode()
    result = 31 * result + activityType.hashCode()
    result = 31 * result + elapsedRealTime.hashCode()
    return result
  }

  override fun toString(): String {
    return "UserActivityTransitionTuple(transitionType=$transitionType, activityType=$activityType, elapsedRealTime=$elapsedRealTime)"
  }
}
