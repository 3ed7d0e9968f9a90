package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelayedJobScheduler
import kotlinx.coroutines.delay

/**
 * Waits for the given delay, then starts the exit with the given reason.
 */
internal class DelayedExitTask(
    private val delayMillis: Long,
    private val exitScheduler: DelayedJobScheduler,
    private val exitReason: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    /**
     * If the coroutine is cancelled during the delay, the exit is never started.
     */
    suspend fun run() {
        delay(delayMillis)

        exitScheduler.taskHandle.onValue(exitReason)
    }
}
