/*
 * Suspends until the calling coroutine is cancelled, then runs ShutdownActionsLambda with the
 * runner in a non-cancellable context.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import app.sensor.UploadRunner

internal class ShutdownRunLambda(
    val runner: UploadRunner
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var re: Throwable? = null

        try {
            awaitCancellation()
        } catch (th: Throwable) {
            re = th
        }

        // The shutdown actions still run when the waiting scope is cancelled
        withContext(NonCancellable) { ShutdownActionsLambda(runner).run(this) }

        // Rethrowing the caught cancellation means callers never see a normal return.
        re?.let {
            throw it
        }
    }
}
