/*
 * Runs three upload calls in a fixed order on the runner and logs, rather than rethrows, any
 * failure.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import app.sensor.UploadRunner
import kotlinx.coroutines.CoroutineScope

class ShutdownActionsLambda(
    private val uploadRunner: UploadRunner
){
    suspend fun run(scope: CoroutineScope) {
        // A throw from one step skips the steps after it.
        try {
            uploadRunner.uploader.uploadAllTables()
            uploadRunner.heartbeatUploader.initialize()
            uploadRunner.tickFileUploadFacade.onStart()
        }
        catch (e: Throwable) {
            LogDispatcher.logWarning(scope::class.java.simpleName, "Upload failure",
                emptyMap(), e)
        }
    }
}
