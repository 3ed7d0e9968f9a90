/*
 * Logs an error with no extra attributes through LogDispatcher, then throws the same throwable, so
 * it never returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.logAndRethrow(logTag: String, logMessage: String, throwable: Throwable): Nothing {
    LogDispatcher.logError(
        logTag,
        logMessage,
        emptyMap(),
        throwable,
    )
    throw throwable
}
