/*
 * Names a table together with a device id and a driver id, with no range. Value equality over the
 * three strings lets it serve as a map or set key.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

class TableWithSessionInfo(val tableName: String, val deviceId: String, val driverId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableWithSessionInfo) return false

        if (tableName != other.tableName) return false
        if (deviceId != other.deviceId) return false
        if (driverId != other.driverId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, wrapping on Int overflow, so
        // equal fields always give equal results.
        var result = tableName.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + driverId.hashCode()
        return result
    }

    override fun toString(): String =
        "TableWithSessionInfo(tableName=$tableName, deviceId=$deviceId, driverId=$driverId)"
}
