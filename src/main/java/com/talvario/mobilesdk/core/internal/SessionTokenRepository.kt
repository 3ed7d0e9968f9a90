package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

/**
 * The session token source sits above the DAO, with suspend reads and writes plus an observable
 * flow.
 */
interface SessionTokenRepository {
    suspend fun clearSessionToken()
    suspend fun getSessionToken(): SessionToken?
    fun observeSessionToken(): Flow<SessionToken?>
    suspend fun saveSessionToken(sessionToken: SessionToken)
}
