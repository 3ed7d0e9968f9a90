/*
 * Carries a list of BaseData points with their TableRange and the device and driver ids, using
 * value equality over all four fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class DataRange(
    val range: TableRange,
    val data: List<BaseData>,
    val deviceId: String,
    val driverId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataRange) return false

        if (range != other.range) return false
        // List equality goes element by element in order and relies on each BaseData's own equals,
        // so the same points in another order do not match.
        if (data != other.data) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = range.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun toString(): String =
        "DataRange(range=$range, data=$data, deviceId=$deviceId, driverId=$driverId)"
}
