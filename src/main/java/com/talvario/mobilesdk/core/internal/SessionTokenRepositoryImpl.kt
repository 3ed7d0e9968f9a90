/*
 * Exposes the stored session token by mapping DAO rows to SessionToken, with reads moved onto the
 * IO dispatcher; writes and clears call the DAO directly.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class SessionTokenRepositoryImpl(
    private val dispatchers: DispatcherProvider,
    private val dao: SessionTokenDao
) : SessionTokenRepository {

    override fun observeSessionToken(): Flow<SessionToken?> =
        dao.observeSessionToken()
            .map { it.toSessionToken() }
            .flowOn(dispatchers.ioDispatcher)

    override suspend fun getSessionToken(): SessionToken? =
        observeSessionToken().first()

    override suspend fun saveSessionToken(sessionToken: SessionToken) {
        dao.insertSessionToken(sessionToken.toEntity())
    }

    override suspend fun clearSessionToken() {
        dao.clearSessionToken()
    }
}
