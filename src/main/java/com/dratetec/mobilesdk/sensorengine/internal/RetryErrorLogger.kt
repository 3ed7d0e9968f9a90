/*
 * Logs how a retrying flow ended, tagged with the collector's class name. Cancellation is logged
 * verbosely without the cause, and any other failure is logged at info level with the cause
 * attached.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class RetryErrorLogger(
    private val collector: FlowCollector<*>,
    private val cause: Throwable,
    private val retryName: String
) {
    fun logErrors() {
        // On the JVM, kotlinx coroutine cancellations are instances of this java.util.concurrent
        // type, so they take the verbose branch.
        when (cause) {
            is CancellationException ->
                LogDispatcher.logVerbose(
                    collector.javaClass.simpleName,
                    "Retry $retryName cancelled",
                    emptyMap(),
                    null
                )

            else ->
                LogDispatcher.logInfo(
                    collector.javaClass.simpleName,
                    "Retry $retryName gave up",
                    emptyMap(),
                    cause
                )
        }
    }
}
