/*
 * Exposes the tick file upload manager's rotate and upload as plain blocking calls by running each
 * inside runBlocking on the caller's thread. Failures from rotate propagate to the caller, while
 * upload reports them only through its Boolean result and the error log.
 */
package com.talvario.sdk.internal.tickuploader

import com.talvario.mobilesdk.core.internal.LogFacade
import kotlinx.coroutines.runBlocking
import sensorengine.TickFileUploadManager

/**
 * Blocking wrapper around the tick file upload manager.
 */
internal class SensorEngineTickFileUploadManagerWrapperImpl(
    private val sensorEngineTickFileUploadManager: TickFileUploadManager
) : SensorEngineTickFileUploadManagerWrapper {

    @Throws(InterruptedException::class)
    override fun rotate(): String {
        return runBlocking {
            sensorEngineTickFileUploadManager.rotate()
        }
    }

    override fun upload(): Boolean {
        return runBlocking {
            // Any Exception thrown by the upload becomes false, so callers cannot tell one failure
            // cause from another.
            try {
                sensorEngineTickFileUploadManager.upload()
                true
            } catch (e: Exception) {
                LogFacade.logError(TAG, "Failed to upload files", throwable = e)
                false
            }
        }
    }

    private companion object {
        private const val TAG = "TickFileUploaderImpl"
    }
}
