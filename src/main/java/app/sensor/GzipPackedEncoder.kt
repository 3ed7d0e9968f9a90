/*
 * Encodes an upload chunk by turning it into a Gson JSON tree, packing that to MessagePack with a
 * GsonMessagePacker from the chosen factory, gzip-compressing the stream into memory and returning
 * the bytes with the chunk's range and device id. Chunks whose table name is exactly EventData use
 * the event-data factory; all others use the default.
 */
package app.sensor

import com.google.gson.GsonBuilder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange
import org.msgpack.core.MessagePack
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/**
 * ChunkEncoder which writes the chunk of [BaseData] to a GZIP and application specific
 * MessagePack byte array output stream.
 */
class GzipPackedEncoder(
    val eventDataPackerFactory: RequestFactory,
    val defaultPackerFactory: RequestFactory,
) : ChunkEncoder {

    val gson = GsonBuilder()
        .apply {
            // Without this, Gson throws on NaN or infinite float values instead of writing them
            // into the tree.
            serializeSpecialFloatingPointValues()
        }.create()

    override fun encodeChunk(range: UploadChunkWithRange): ByteArrayWithRange {
        val (chunk, packerFactory) = if (range.range.tableName == "EventData") {
            range.uploadChunk to eventDataPackerFactory
        } else {
            range.uploadChunk to defaultPackerFactory
        }
        return ByteArrayWithRange(
            byteArray = chunk.compressChunk(packerFactory),
            range = range.range,
            deviceId = range.deviceId
        )
    }

    fun UploadChunk<BaseData>.compressChunk(packerFactory: RequestFactory): ByteArray = ByteArrayOutputStream().use { byteOut ->
        BufferedOutputStream(byteOut).use { bufferedOut ->
            GZIPOutputStream(bufferedOut, false).use { gzipOut ->
                writePackedChunk(gzipOut, this, packerFactory)
            }
        }
        // Read only after the nested use blocks have closed, so the gzip trailer and buffered
        // bytes have been flushed into byteOut.
        byteOut.toByteArray()
    }

    fun writePackedChunk(gzipOut: GZIPOutputStream, chunk: UploadChunk<BaseData>, packerFactory: RequestFactory) {
        MessagePack.newDefaultPacker(gzipOut).use { mp ->
            val msgPack = gson.toJsonTree(chunk, UploadChunk::class.java)
            // The factory's request must be a GsonMessagePacker or the cast throws.
            val msgPacker = packerFactory.createRequest(mp) as GsonMessagePacker
            msgPacker.packElement(msgPack, null)
        }
    }
}
