/*
 * A Gson-serializable snapshot of a timestamp, the top DetectedActivityType with its confidence,
 * three more confidence values and a list of DetectedUserActivity entries. name() always returns
 * "user_activity". The list arrives as a plain constructor parameter and is kept in a separately
 * declared field so it can carry its own "activities" key. Because equals and hashCode include the
 * list, two tuples match only when their lists match element by element, in the same order.
 */
package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

import com.talvario.sdk.cms.types.DetectedActivityType
import app.sensor.NamedTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

internal class UserActivityTuple(
  @field:SerializedName("ts") private val timestamp: Long,
  @field:SerializedName("max_confidence") private val maxConfidence: Int,
  @field:SerializedName("max_type") private val maxType: DetectedActivityType,
  @field:SerializedName("non_still_confidence") private val nonStillConfidence: Int,
  @field:SerializedName("still_confidence") private val stillConfidence: Int,
  @field:SerializedName("in_vehicle_confidence") private val inVehicleConfidence: Int,
  activities: ArrayList<DetectedUserActivity>
) : BaseData(), Tuple, NamedTuple {

  /**
   * The field holds the ArrayList that was passed in, not a copy. Any later change the caller
   * makes to that list alters this tuple's equality, hash and serialized output.
   */
  @field:SerializedName("activities")
  private val activities: List<DetectedUserActivity> = activities

  override fun name(): String = "user_activity"
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserActivityTuple) return false

    if (timestamp != other.timestamp) return false
    if (maxConfidence != other.maxConfidence) return false
    if (maxType != other.maxType) return false
    if (nonStillConfidence != other.nonStillConfidence) return false
    if (stillConfidence != other.stillConfidence) return false
    if (inVehicleConfidence != other.inVehicleConfidence) return false
    if (activities != other.activities) return false

    return true
  }

  override fun hashCode(): Int {
    var result = timestamp.hashCode()
    result = 31 * result + maxConfidence
    result = 31 * result + maxType.hashCode()
    result = 31 * result + nonStillConfidence
    result = 31 * result + stillConfidence
    result = 31 * result + inVehicleConfidence
    // List.hashCode folds element hashes in order, so the same entries in another order usually
    // give a different hash. This agrees with the order-sensitive list check in equals.
    result = 31 * result + activities.hashCode()
    return result
  }

  override fun toString(): String {
    return "UserActivityTuple(timestamp=$timestamp, maxConfidence=$maxConfidence, maxType=$maxType, nonStillConfidence=$nonStillConfidence, stillConfidence=$stillConfidence, inVehicleConfidence=$inVehicleConfidence, activities=$activities)"
  }
}
