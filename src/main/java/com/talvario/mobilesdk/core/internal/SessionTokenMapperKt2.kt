package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response

/**
 * The login response carries no refresh token or extra fields, so those start as null and empty.
 */
internal fun LoginStep2Response.toSessionToken() = SessionToken(
    sessionId = sessionId,
    refreshToken = null,
    userId = userId,
    shortUserId = shortUserId,
    extraFields = emptyMap(),
)
