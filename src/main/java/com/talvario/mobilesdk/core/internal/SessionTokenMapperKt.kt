/*
 * Converts session tokens between the database entity, the in-memory token, the public session
 * status and the second login-step response.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity

// Mapping between SessionToken and SessionTokenEntity
internal fun SessionToken.toEntity(): SessionTokenEntity = SessionTokenEntity(
    sessionId = sessionId,
    refreshToken = refreshToken,
    userId = userId,
    shortUserId = shortUserId,
    extraFields = extraFields
)

// Mapping between SessionToken and SessionState
internal fun SessionToken?.toSessionState(): SessionStatus = when {
    // A missing token means logged out; otherwise the status copies every field except the refresh
    // token, which the status never carries.
    this == null -> LoggedOutSession
    else -> ValidSession(
        sessionId = sessionId,
        userId = userId,
        shortUserId = shortUserId,
        extraFields = extraFields
    )
}

internal fun SessionTokenEntity?.toSessionToken(): SessionToken? = takeIf { it != null }?.run {
    SessionToken(
        sessionId = sessionId,
        refreshToken = refreshToken,
        userId = userId,
        shortUserId = shortUserId,
        extraFields = extraFields
    )
}

/**
 * Only the id fields come from the step-2 response, so the refresh token starts null and the extra
 * fields empty whatever the response holds.
 */
internal fun LoginStep2Response.toSessionToken() = SessionToken(
    sessionId = sessionId,
    refreshToken = null,
    userId = userId,
    shortUserId = shortUserId,
    extraFields = emptyMap(),
)
