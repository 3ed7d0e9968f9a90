/*
 * Ties an UploadChunk of BaseData points to a table range and a device id. Equality and hashing
 * defer to UploadChunk's own equals and hashCode, so they compare the chunk's points and source
 * objects, not its serialized fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class UploadChunkWithRange(
    val uploadChunk: UploadChunk<BaseData>,
    val range: TableRange,
    val deviceId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadChunkWithRange) return false

        if (uploadChunk != other.uploadChunk) return false
        if (range != other.range) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uploadChunk.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String =
        "UploadChunkWithRange(uploadChunk=$uploadChunk, range=$range, deviceId=$deviceId)"
}
