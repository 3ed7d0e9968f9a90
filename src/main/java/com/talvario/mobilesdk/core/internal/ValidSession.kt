/*
 * SessionStatus case that holds an active session's identifiers.
 */
package com.talvario.mobilesdk.core.internal

internal data class ValidSession(
    val sessionId: String,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any>
) : SessionStatus()
