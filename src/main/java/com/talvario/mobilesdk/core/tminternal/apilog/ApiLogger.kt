/*
 * Wraps a plain block, a suspending block or a Flow with EventTracker calls: logEvent runs before
 * the block, the result goes to logValueDeferred (or each flow value to logValue), and any
 * Throwable goes to logException and is rethrown unchanged.
 */
package com.talvario.mobilesdk.core.tminternal.apilog

import com.talvario.mobilesdk.core.internal.EventTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

const val REDACTED = "[REDACTED]"

fun <T> EventTracker.logged(
    name: String = this.name,
    args: Map<String, String> = emptyMap(),
    resultToString: ((T) -> String)? = getSerializer(),
    block: () -> T
): T {
    try {
        logEvent(name, args)
        val result = block()
        // If logValueDeferred throws, the catch below also logs that as an exception.
        logValueDeferred(name, args, result, resultToString)
        return result
    } catch(t: Throwable) {
        logException(name, args, t)
        throw t
    }
}

suspend fun <T> EventTracker.slogged(
    name: String = this.name,
    args: Map<String, String> = emptyMap(),
    resultToString: ((T) -> String)? = getSerializer(),
    block: suspend () -> T
): T {
    try {
        logEvent(name, args)
        val result = block()
        logValueDeferred(name, args, result, resultToString)
        return result
    } catch(t: Throwable) {
        logException(name, args, t)
        // This catch also sees CancellationException, which is logged and rethrown, so
        // cancellation still propagates.
        throw t
    }
}

fun <T> Flow<T>.logged(
    logger: EventTracker,
    name: String = logger.name,
    args: Map<String, String> = emptyMap(),
    resultToString: ((T) -> String)? = logger.getSerializer(),
): Flow<T> =
    onEach { value ->
        logger.logValue(name, args, value, resultToString)
    }.onError { t ->
        logger.logException(name, args, t)
    }

// Passes every failure of the upstream flow to onError before rethrowing it.
private fun <T> Flow<T>.onError(onError: (Throwable) -> Unit): Flow<T> = flow {
    try {
        // Throwables from downstream collectors, raised inside emit, also reach onError here.
        collect(DelegatingCollector(this))
    } catch(e: Throwable) {
        onError(e)
        throw e
    }
}
