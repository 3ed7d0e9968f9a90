/*
 * Identifies a span of one table for a given device and driver. The LimitedRange stays private, so
 * callers see only its start and end as Longs through the two getters. Equality, hashing and
 * toString still use the whole LimitedRange object.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import app.sensor.LimitedRange

class TableRange(
    val tableName: String,
    private val range: LimitedRange,
    val deviceId: String,
    val driverId: String
) {
    fun getRangeStart(): Long = range.start
    fun getRangeEnd(): Long = range.end

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableRange) return false

        if (tableName != other.tableName) return false
        // This depends on LimitedRange's own equals, so two spans with the same bounds match here
        // only if that class says they do.
        if (range != other.range) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tableName.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun toString(): String =
        "TableRange(tableName=$tableName, range=$range, deviceId=$deviceId, driverId=$driverId)"
}
