/*
 * Contract for turning an upload chunk with its range into bytes that carry a range, failing with
 * IOException.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange;

import java.io.IOException;

public interface ChunkEncoder {
    public ByteArrayWithRange encodeChunk(UploadChunkWithRange chunk) throws IOException;
}
