/*
 * Session credentials for a user; only refreshToken may be null.
 */
package com.talvario.mobilesdk.core.internal

data class SessionToken(
    val sessionId: String,
    val refreshToken: String?,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any>,
)
