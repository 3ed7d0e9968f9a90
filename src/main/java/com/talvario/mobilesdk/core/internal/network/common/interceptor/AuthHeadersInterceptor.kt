package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.SessionToken
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session header, and on an expired session retries with a newer session when one has
 * replaced the token that was sent.
 */
internal class AuthHeadersInterceptor (
    private val sessionProvider: Provider<SessionRepository>,
) : Interceptor {

    companion object { private const val MAX_RETRIES = 5 }

    override fun intercept(chain: Interceptor.Chain): Response {
        // With MAX_RETRIES = 5, attempts 1 to 4 may return null to retry, and attempt 5 runs with
        // retry = false, so it returns a response or throws.
        for (attempt in 1..MAX_RETRIES) {
            val result = proceed(chain, retry = attempt < MAX_RETRIES)
            if (result != null) return result  // breaks out on success
        }

        // Should never reach here — last iteration always succeeds or throws
        error("Unexpected: last retry should succeed or throw")
    }

    private fun requireToken(sessionRepository: SessionRepository): SessionToken {
        return runBlocking { sessionRepository.getSession() }
            ?: throw NotAuthenticatedError()
    }

    /**
     * Error code 10 in the parsed server body is treated as an expired session. Errors without
     * parsed details never match.
     */
    private fun isSessionExpired(e: ServerError) = e.details?.errorCode == 10

    /**
     * Proceed with chain.
     * @return HTTP response, or null if the request should be retried with a new session.
     * @throws NotAuthenticatedError if session is missing or cannot be recreated.
     * @throws ServerError if server returned error.
     * @throws IOException in case of network failures.
     */
    private fun proceed(chain: Interceptor.Chain, retry: Boolean): Response? {
        // A fresh repository is fetched on every attempt through the Provider.
        val sessionRepository = sessionProvider.get()
        val token = requireToken(sessionRepository)

        val request = chain.request().newBuilder()
            .header("X-Cmt-Session-id", token.sessionId)
            .build()

        try {
            return chain.proceed(request)
        } catch (e: ServerError) {
            if (isSessionExpired(e)) {
                // A retry happens only if the stored session changed while the request was in
                // flight. Re-sending with the same id would fail again.
                val retryRequired = retry && (token.sessionId != requireToken(sessionRepository).sessionId)
                if (retryRequired) return null

                // The session is cleared only when no newer one exists or no retries remain, and
                // then the error is rethrown.
                runBlocking { sessionRepository.clearSession() }
            }
            throw e
        }
    }
}
