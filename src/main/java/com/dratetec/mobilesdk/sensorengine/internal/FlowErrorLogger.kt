package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LogDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Catch action that logs a flow's failure under the name of the call that built the flow; the
 * flow then completes without emitting anything more.
 */
internal class FlowErrorLogger(private val operation: String) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        LogDispatcher.instance.logError(
            FlowErrorLogger::class.java.simpleName,
            "Flow failure",
            mapOf("operation" to operation),
            cause
        )
    }

    // Java cannot name Flow.catch, so RetryingActivitySource applies the logger through this.
    @Suppress("UNCHECKED_CAST")
    fun <T> catchOn(flow: Flow<T>): Flow<T> = flow.catch { cause -> invoke(this as FlowCollector<Any?>, cause) }
}
