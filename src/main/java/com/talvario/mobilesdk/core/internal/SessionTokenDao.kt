package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import kotlinx.coroutines.flow.Flow

/**
 * Persistence for the stored session token. Clearing and inserting suspend; observing yields a
 * flow.
 */
interface SessionTokenDao {
    suspend fun clearSessionToken()
    suspend fun insertSessionToken(entity: SessionTokenEntity)

    /**
     * Each time the stored token entity changes, observers receive the new value.
     */
    fun observeSessionToken(): Flow<SessionTokenEntity?>
}
