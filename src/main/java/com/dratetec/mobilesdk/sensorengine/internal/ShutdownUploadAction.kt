/*
 * Runs the upload facade's onStart as a best-effort shutdown step, logging any failure as a
 * warning instead of rethrowing it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFileUploader2
import app.sensor.LogDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Best-effort upload triggered on shutdown. Failures are logged, not rethrown.
 */
internal class ShutdownUploadAction(private val actions: TickFileUploader2) {

    suspend fun shutdown(scope: CoroutineScope) {
        // The result of onStart is discarded, and the warning's tag is the scope's runtime class
        // name.
        runCatching { actions.tickFileUploadFacade.onStart() }
            .onFailure { failure ->
                LogDispatcher.instance.logWarning(
                    scope.javaClass.simpleName,
                    "Upload failure",
                    emptyMap(),
                    failure,
                )
            }
    }
}
