package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.CoroutineScope

/**
 *
 * Coroutine body of a periodic launch: hands its values to the periodic runner.
 *
 * @param delayMs delay in ms passed to the periodic runner
 * @param period period passed to the periodic runner
 * @param scheduledTask job run by the periodic runner
 * */

internal class PeriodicLaunchCoroutine(
    private val delayMs: Long,
    private val period: Long,
    private val scheduledTask: suspend () -> Unit
) {
    /**
     * Runs as an extension on the caller's CoroutineScope, so the periodic work lives and is
     * cancelled with that scope.
     */
    suspend operator fun CoroutineScope.invoke() = runPeriodic(delayMs, period, scheduledTask)
}
