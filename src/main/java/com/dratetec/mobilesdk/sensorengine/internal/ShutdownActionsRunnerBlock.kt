package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import app.sensor.TickFileUploader2

/**
 * Waits until cancelled, then runs the shutdown actions in a non-cancellable context.
 */
internal suspend fun CoroutineScope.runShutdownActions(shutdownActions: TickFileUploader2) {
    try {
        // Suspends until the scope is cancelled, so the shutdown actions run only at teardown.
        awaitCancellation()
    } finally {
        // NonCancellable lets the shutdown actions suspend even though the coroutine is already
        // cancelled.
        withContext(NonCancellable) { ShutdownUploadAction(shutdownActions).shutdown(this) }
    }
}
