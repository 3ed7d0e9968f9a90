/*
 * Contract for reading the bytes of one upload chunk, returned paired with their range.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange;

public interface ChunkReader {

  ByteArrayWithRange readChunk(
      UploadChunkWithRange chunkWithRange);
}
