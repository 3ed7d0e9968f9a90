package com.talvario.mobilesdk.core.internal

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
    // A null token maps to a logged-out state, so callers never have to handle a null session
    // state.
    this == null -> LoggedOutSession
    else -> ValidSession(
        sessionId = sessionId,
        userId = userId,
        shortUserId = shortUserId,
        extraFields = extraFields
    )
}

/**
 * Returns null for a null entity, so a missing stored row reads as no session rather than an
 * error.
 */
internal fun SessionTokenEntity?.toSessionToken(): SessionToken? = takeIf { it != null }?.run {
    SessionToken(
        sessionId = sessionId,
        refreshToken = refreshToken,
        userId = userId,
        shortUserId = shortUserId,
        extraFields = extraFields
    )
}
