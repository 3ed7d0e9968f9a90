/*
 * Handles an analytics event by wrapping its name, snapshot id, timestamp and attributes in a
 * SessionToken, handing it to the session repository, and then waiting on the authentication state
 * flow for a LoggedIn value.
 */
package com.talvario.mobilesdk.core.internal.session

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.internal.AnalyticsSender
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.SessionRepository
import kotlinx.coroutines.flow.first

class SessionActivatorImpl(
    private val sessionManager: SessionRepository,
    private val authenticationManager: AuthenticationManager
) : AnalyticsSender {
    override suspend fun sendEvent(
        eventName: String,
        snapshotId: String,
        timestamp: Long,
        attributes: Map<String, Any>
    ) {
        // The update runs before the login wait, so the token is stored even if sendEvent never
        // returns.
        sessionManager.updateSession(
            SessionToken(
                eventName,
                null,
                snapshotId,
                timestamp,
                attributes
            )
        )
        // Suspends until the user is logged in
        authenticationManager.state.first { it is AuthenticationState.LoggedIn }
    }
}
