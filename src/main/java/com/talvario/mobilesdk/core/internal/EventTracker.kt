package com.talvario.mobilesdk.core.internal

/**
 * A named event sink. Values are turned into strings by a serializer before they are recorded.
 */
interface EventTracker {
    val name: String

    fun <T> getSerializer(): ((T) -> String)?

    fun logEvent(function: String, args: Map<String, String>)

    fun logException(function: String, args: Map<String, String>, throwable: Throwable)

    fun <T> logValue(function: String, args: Map<String, String>, value: T, serializer: ((T) -> String)?)

    fun <T> logValueDeferred(function: String, args: Map<String, String>, value: T, serializer: ((T) -> String)?)
}
