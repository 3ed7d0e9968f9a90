/*
 * Implements EventTracker by writing each entry to LogFacade under a fixed tag, with the message
 * suffix marking the kind: ">" for an event, "@" for a value, "<" for a deferred value, and
 * CANCELLED or FAILED for an exception. Every entry carries the caller's args plus a function_name
 * key, and value entries also hold the serialized value under "@". Values are logged only when a
 * serializer is passed; getSerializer supplies one built on formatValue.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.internal.EventTracker
import com.talvario.mobilesdk.core.internal.LogFacade
import java.util.concurrent.CancellationException

internal class TagApiLogger(private val tag: String) : EventTracker {
    override val name: String = "?"

    private fun formatValue(value: Any?): String = when (value) {
        null -> "(null)"
        Unit -> "" // to avoid "kotlin.Unit" in the logs everywhere
        else -> value.toString()
    }

    private fun withFunctionName(function: String, args: Map<String, String>): Map<String, String> =
            args + ("function_name" to function)

    private fun withInputPair(
            function: String,
            input: String,
            args: Map<String, String>,
    ): Map<String, String> {
        // The entries in m are put after args, so a caller argument named function_name or "@" is
        // overwritten. With no args, the two-entry map is returned directly.
        val m = mapOf("function_name" to function, "@" to input)
        return if (args.isEmpty()) {
            m
        } else {
            mutableMapOf<String, String>().apply {
                putAll(args)
                putAll(m)
            }
        }
    }

    override fun logEvent(function: String, args: Map<String, String>) {
        val message = "$function >"
        LogFacade.logWarning(tag, message, withFunctionName(function, args))
    }

    override fun <T> logValue(
            function: String,
            args: Map<String, String>,
            value: T,
            serializer: ((T) -> String)?,
    ) {
        // With a null serializer, nothing is logged at all.
        if (serializer != null) {
            val input = serializer(value)
            val message = "$function @"
            LogFacade.logWarning(tag, message, withInputPair(function, input, args))
        }
    }

    override fun <T> logValueDeferred(function: String, args: Map<String, String>, value: T, serializer: ((T) -> String)?) {
        if (serializer != null) {
            val input = serializer(value)
            val message = "$function <"
            LogFacade.logWarning(tag, message, withInputPair(function, input, args))
        }
    }

    override fun logException(
            function: String,
            args: Map<String, String>,
            throwable: Throwable,
    ) {
        val namedArgs = withFunctionName(function, args)
        // Coroutine cancellation throws this JVM type, so it is logged as a warning without the
        // throwable. Any other failure is logged as an error with it.
        if (throwable is CancellationException) {
            val message = "$function CANCELLED"
            LogFacade.logWarning(tag, message, namedArgs)
        } else {
            val message = "$function FAILED"
            LogFacade.logError(tag, message, namedArgs, throwable)
        }
    }

    override fun <T> getSerializer(): ((T) -> String)? {
        return { value: T -> formatValue(value) }
    }
}
