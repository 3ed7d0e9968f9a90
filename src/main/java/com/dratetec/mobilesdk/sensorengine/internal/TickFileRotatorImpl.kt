/*
 * Closes the filter engine's current tick file, then waits up to five seconds in
 * FilterEngineFileWaiter before returning the closed file. A null from closeFile ends the call at
 * once with null, skipping the wait and the log.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DispatcherProvider2
import app.sensor.FileBatchProcessor
import app.sensor.LogDispatcher
import app.sensor.TickFileRotator
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class TickFileRotatorImpl(
    private val dispatcherProvider: DispatcherProvider2,
    private val filterEngineWrapper: SensorEngineFilterManager,
    internal val filterEngineManager: FileBatchProcessor,
) : TickFileRotator {

    override suspend fun rotate() = withContext(dispatcherProvider.getUnconfinedDispatcher()) {
        val closedFile = filterEngineWrapper.filterEngine.closeFile()
        if(closedFile == null) return@withContext null

        // Past five seconds, withTimeout throws TimeoutCancellationException out of rotate, so the
        // closed file is neither logged nor returned.
        withTimeout(5.seconds) {
            FilterEngineFileWaiter(this@TickFileRotatorImpl, closedFile).waitForFilterEngineNewFile(this)
        }

        LogDispatcher.logVerbose(
            javaClass.simpleName,
            "Rotated tick files.",
            mapOf(
                "closedFile" to closedFile,
            ),
            null,
        )

        return@withContext closedFile
    }
}
