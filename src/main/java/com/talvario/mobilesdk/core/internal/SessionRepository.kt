package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

/**
 * Holds the session token; observeSession streams status changes.
 */
interface SessionRepository {
    suspend fun clearSession()
    suspend fun getSession(): SessionToken?
    fun observeSession(): Flow<SessionStatus>
    suspend fun refreshSessionId(sessionId: String)
    suspend fun updateSession(token: SessionToken)
}
