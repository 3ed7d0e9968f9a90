/*
 * Wraps an AuthenticationManager so each command runs inside the tracker's slogged wrapper with a
 * map of argument strings, while the delegate still receives the real values. Personal data goes
 * through the PiiRedacter helpers before it enters any argument map or formatted state. The state
 * flow is wrapped with logged and shared in the given scope, so all subscribers share one upstream
 * collection.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.EventTracker
import com.talvario.mobilesdk.core.internal.PiiRedacter
import com.talvario.mobilesdk.core.internal.hashPii
import com.talvario.mobilesdk.core.internal.lastFourPii
import com.talvario.mobilesdk.core.internal.redactPii
import com.talvario.mobilesdk.core.internal.truncatePii
import com.talvario.mobilesdk.core.tminternal.apilog.slogged
import com.talvario.mobilesdk.core.tminternal.apilog.logged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

internal class AuthenticationManagerLogger(
    private val delegate: AuthenticationManager,
    private val apiLogger: EventTracker,
    private val piiRedacter: PiiRedacter,
    scope: CoroutineScope,
) : AuthenticationManager {

    override suspend fun login(identifier: UserIdentifier, pin: String) {
        // The pin is added only in redacted form, and the identifier is rebuilt by format so only
        // a masked copy is logged.
        val args = mapOf(
            "userIdentifier" to identifier.format(),
            "pin" to pin.redactPii(piiRedacter)
        )
        apiLogger.slogged("login", args) {
            delegate.login(identifier, pin)
        }
    }

    override suspend fun requestPin(identifier: UserIdentifier) {
        apiLogger.slogged("requestPin", mapOf("userIdentifier" to identifier.format())) {
            delegate.requestPin(identifier)
        }
    }

    override suspend fun logout() {
        apiLogger.slogged("logout") {
            delegate.logout()
        }
    }

    override suspend fun refreshSessionId(sessionId: String) {
        // The session id is logged under the key "pin", redacted the same way as the login pin.
        apiLogger.slogged("refreshSessionId", mapOf("pin" to sessionId.redactPii(piiRedacter))) {
            delegate.refreshSessionId(sessionId)
        }
    }

    /**
     * This must stay declared above state: property initializers run in order, and state reads it
     * during construction.
     */
    private val stateFormatter: (AuthenticationState) -> String = { authState -> authState.formatAuthState() }

    /**
     * Built from delegate.state at construction time; Eagerly starts collecting at once, and
     * replay = 1 hands the latest state to each new collector.
     */
    override val state: Flow<AuthenticationState> = delegate.state
        .logged(apiLogger, "state", emptyMap(), stateFormatter)
        .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * A LoggedIn state is copied with a truncated userId and an empty map as its third argument,
     * and only that copy's toString is logged; LoggedOut is printed as is.
     */
    private fun AuthenticationState.formatAuthState(): String = when (this) {
        is AuthenticationState.LoggedIn -> AuthenticationState.LoggedIn(
            userId.truncatePii(piiRedacter),
            shortUserId,
            emptyMap()
        )
        AuthenticationState.LoggedOut -> this
    }.toString()

    /**
     * Phone numbers go through lastFourPii, emails through hashPii and account ids through
     * truncatePii, then the rebuilt identifier's toString is used.
     */
    private fun UserIdentifier.format(): String {
        return when(this) {
            is UserIdentifier.PhoneNumber -> UserIdentifier.PhoneNumber(phoneNumber.lastFourPii(piiRedacter))
            is UserIdentifier.Email -> UserIdentifier.Email(email.hashPii(piiRedacter))
            is UserIdentifier.AccountId -> UserIdentifier.AccountId(accountId.truncatePii(piiRedacter))
        }.toString()
    }
}
