/*
 * Builds one UploadChunkWithRange from the DataRange it is given.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange;

public interface UploadChunkFactory2 {
    UploadChunkWithRange buildChunk(DataRange dataRange);
}
