/*
 * Pairs a byte payload with a table range and a device id. Equality checks the array by reference,
 * while hashing uses its contents and toString prints every byte.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import java.util.Arrays

class ByteArrayWithRange(
    val byteArray: ByteArray,
    val range: TableRange,
    val deviceId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ByteArrayWithRange) return false

        // Arrays are compared by reference, as a data class does
        if (byteArray != other.byteArray) return false
        if (range != other.range) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing the contents still agrees with the reference check, because one shared array
        // always gives one hash.
        var result = byteArray.contentHashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String =
        "ByteArrayWithRange(byteArray=${Arrays.toString(byteArray)}, range=$range, deviceId=$deviceId)"
}
