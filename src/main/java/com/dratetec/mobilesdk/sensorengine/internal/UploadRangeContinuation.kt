/*
 * Uploads one table range through four stages in order: load, build chunk, pack, upload. A null
 * from any of the first three ends the run silently.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange

class UploadRangeContinuation(
    private val uploader: DefaultUploader,
    private val range: TableRange
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val data = uploader.databaseReadProcessor.loadRange(range) ?: return
        val uploadChunk = uploader.uploadChunkProcessor.buildChunk(data) ?: return
        val packedFile = uploader.packingProcessor.readChunk(uploadChunk) ?: return
        uploader.uploadProcessor.upload(packedFile)
    }
}
