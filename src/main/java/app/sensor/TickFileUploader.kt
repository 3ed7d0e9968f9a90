package app.sensor

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads one tick file to the mobile-upload endpoint, named by the file's name.
 */
class TickFileUploader(
    private val uploadApi: UploadApi2
) : FileImporter {

    override suspend fun importFile(file: File) {
        val type = "application/json; charset=utf-8".toMediaType()
        uploadApi.uploadFile(file.name, file.asRequestBody(type))
    }
}
