package com.talvario.mobilesdk.core.internal

/**
 * Sends a named analytics event with a long value and a property map.
 */
interface AnalyticsSender {
    suspend fun sendEvent(str: String, str2: String, j: Long, map: Map<String, Any>)
}
