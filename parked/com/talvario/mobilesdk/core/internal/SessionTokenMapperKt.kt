package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity

// Mapping between SessionToken and SessionTokenEntity
internal fun SessionToken.toEntity(): SessionTokenEntity = SessionTokenEntity(
    sessionId = getSessionIdCopy(),
    refreshToken = getRefreshTokenCopy(),
    userId = getUserIdCopy(),
    shortUserId = getShortUserIdCopy(),
    extraFields = getExtraFieldsCopy()
)

// Mapping between SessionToken and SessionState
internal fun SessionToken?.toSessionState(): SessionState = when {
    // A null token maps to a logged-out state, so callers never have to handle a null session
    // state.
    this == null -> LoggedOutSession
    else -> ValidSession(
        sessionId = getSessionIdCopy(),
        userId = getUserIdCopy(),
        shortUserId = getShortUserIdCopy(),
        extraFields = getExtraFieldsCopy()
    )
}

/**
 * Returns null for a null entity, so a missing stored row reads as no session rather than an
 * error.
 */
internal fun SessionTokenEntity?.toSessionToken(): SessionToken? = takeIf { it != null }?.run {
    SessionToken(
        sessionId = getSessionIdCopy(),
        refreshToken = getRefreshTokenCopy(),
        userId = getUserIdCopy(),
        shortUserId = getShortUserIdCopy(),
        extraFields = getExtraFieldsCopy()
    )
}
