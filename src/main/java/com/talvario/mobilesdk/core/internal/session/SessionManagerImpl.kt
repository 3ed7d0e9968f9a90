/*
 * Keeps the stored session token behind one mutex and exposes it as a stream of session statuses.
 * observeSession maps each token the repository emits through toSessionState and runs upstream
 * work on the IO dispatcher. refreshSessionId, updateSession and clearSession lock the mutex and
 * run under NonCancellable, so a write that has begun is completed. getSession also locks the
 * mutex, but it can be cancelled.
 */
package com.talvario.mobilesdk.core.internal.session

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.SessionRefreshApi
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.SessionStatus
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.SessionTokenRepository
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import com.talvario.mobilesdk.core.internal.toSessionState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SessionManagerImpl(
        private val dispatchers: DispatcherProvider,
        private val tokenRepository: SessionTokenRepository,
        private val refreshSessionService: SessionRefreshApi,
) : SessionRepository {

    /**
     * Serializes token reads and writes, so a refresh's read, call and save cannot interleave with
     * an update or clear. observeSession does not take it.
     */
    private val mutex = Mutex()

    private class MappedSessionFlow(private val upstream: Flow<SessionToken?>) : Flow<SessionStatus> {
        override suspend fun collect(collector: FlowCollector<SessionStatus>) {
            upstream.collect(MappingCollector(collector))
        }
    }

    private class MappingCollector(private val collector: FlowCollector<SessionStatus>) :
        FlowCollector<SessionToken?> {
        /**
         * A null token is mapped as well, so having no stored token still produces a status.
         */
        override suspend fun emit(value: SessionToken?) {
            collector.emit(value.toSessionState())
        }
    }

    /**
     * distinctUntilChanged drops repeated equal statuses, so two saves that map to the same status
     * emit once.
     */
    override fun observeSession(): Flow<SessionStatus> =
        MappedSessionFlow(tokenRepository.observeSessionToken())
            .distinctUntilChanged()
            .flowOn(dispatchers.ioDispatcher)

    /**
     * Refreshes the session id of the stored [SessionToken]. Throws [NotAuthenticatedError]
     * when no token is stored.
     */
    override suspend fun refreshSessionId(sessionId: String) {
        // Once started, the lock, the network call and the save finish even if the caller is
        // cancelled.
        withContext(NonCancellable) {
            mutex.withLock {
                // Checked before the network call, so no request is sent without a stored token.
                val oldToken = tokenRepository.getSessionToken() ?: throw NotAuthenticatedError()
                val response = refreshSessionService.refreshSession(SessionIdRefreshRequest(sessionId))
                // Only sessionId is replaced. The other fields come from the token read under the
                // same lock.
                tokenRepository.saveSessionToken(oldToken.copy(sessionId = response.sessionId))
            }
        }
    }

    override suspend fun getSession(): SessionToken? =
        mutex.withLock { tokenRepository.getSessionToken() }

    override suspend fun updateSession(token: SessionToken) {
        withContext(NonCancellable) {
            mutex.withLock { tokenRepository.saveSessionToken(token) }
        }
    }

    override suspend fun clearSession() {
        withContext(NonCancellable) {
            mutex.withLock { tokenRepository.clearSessionToken() }
        }
    }
}
