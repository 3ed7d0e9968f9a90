/*
 * Wraps a data range in an UploadChunk together with session, version and connectivity sources,
 * and pairs it with the range and device id.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange

class UploadChunkFactory(
    private val sessionProvider: DeviceInfoSource,
    private val versionInfo: NamedPair,
    private val wifiInfo: ConnectionChecker,
): UploadChunkFactory2 {

    /**
     * runCatching traps any exception thrown while the chunk is built. The error is logged as a
     * warning and null is returned, so callers must handle a missing chunk.
     */
    override fun buildChunk(range: DataRange) = runCatching {
        UploadChunkWithRange(
            UploadChunk(
                range.data,
                sessionProvider,
                versionInfo,
                wifiInfo,
                range.deviceId,
                range.driverId
            ),
            range.range,
            range.deviceId
        )
    }
        .onFailure {
            LogDispatcher.instance.logWarning(
                UploadChunkFactory::class.java.simpleName,
                "Upload chunk failure",
                throwable = it
            )
        }
        .getOrNull()
}
