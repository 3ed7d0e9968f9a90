package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange

/** Uploads one packed range of rows. */
interface UploadProcessor {
    suspend fun upload(range: ByteArrayWithRange)
}
