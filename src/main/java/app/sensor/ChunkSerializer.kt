/*
 * Adapts a ChunkEncoder to the ChunkReader interface so that an encoding failure becomes a null
 * result plus a warning log, instead of an exception reaching the caller.
 */
package app.sensor

import app.sensor.LogDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange

class ChunkSerializer(
    private val packer: ChunkEncoder
) : ChunkReader {
    override fun readChunk(uploadChunkWithRange: UploadChunkWithRange): ByteArrayWithRange? =
        runCatching {
            packer.encodeChunk(uploadChunkWithRange)
        }.onFailure {
            // The warning carries the chunk's table name, its range start and end as strings, and
            // the throwable. This lets a failed range be found later; getOrNull then returns null
            // to the caller.
            val range = uploadChunkWithRange.range
            LogDispatcher.logWarning(
                ChunkSerializer::class.java.simpleName,
                "Serialization failure",
                hashMapOf(
                    "data_type" to range.tableName,
                    "data_start" to range.getRangeStart().toString(),
                    "data_end" to range.getRangeEnd().toString()
                ),
                it
            )
        }.getOrNull()
}
