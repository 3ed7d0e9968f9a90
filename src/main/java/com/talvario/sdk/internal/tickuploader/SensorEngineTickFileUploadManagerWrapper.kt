package com.talvario.sdk.internal.tickuploader

/** The sensor engine's tick file upload, called from the SDK's worker threads. */
interface SensorEngineTickFileUploadManagerWrapper {
    /** Closes the current tick file; returns its name. */
    @Throws(InterruptedException::class)
    fun rotate(): String

    /** Uploads the closed tick files; false when the upload failed. */
    fun upload(): Boolean
}
