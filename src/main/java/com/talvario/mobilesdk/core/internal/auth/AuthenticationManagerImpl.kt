/*
 * Implements the SDK authentication contract on top of an auth API, a session repository and an
 * event sink. requestPin sends the first login step, and login sends the second step with the PIN,
 * publishes the returned user profile, then stores the session token. The public state flow is
 * derived from the repository's session stream, so login and logout do not return until that
 * stream reflects the change. Server errors with known codes are turned into typed authentication
 * errors, and any other server error is rethrown unchanged.
 */
package com.talvario.mobilesdk.core.internal.auth

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.AuthApi
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.EventSink
import com.talvario.mobilesdk.core.internal.LoggedOutSession
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.SessionStatus
import com.talvario.mobilesdk.core.internal.ValidSession
import com.talvario.mobilesdk.core.internal.isIdentifierPresent
import com.talvario.mobilesdk.core.internal.toAuthUserProfile
import com.talvario.mobilesdk.core.internal.toSessionToken
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AuthenticationManagerImpl(
    dispatchers: DispatcherProvider,
    scope: CoroutineScope,
    private val authenticationService: AuthApi,
    private val sessionManager: SessionRepository,
    private val authUserProfileExposer: EventSink,
) : AuthenticationManager {

    /**
     * The flow is built on first access. From then on, Eagerly keeps it collecting in the given
     * scope, the null initial value is filtered out so collectors see only real states, and
     * distinctUntilChanged drops repeated states.
     */
    override val state: Flow<AuthenticationState> by lazy {
        sessionManager
            .observeSession()
            .map { it.toAuthenticationState() }
            .distinctUntilChanged()
            .flowOn(dispatchers.ioDispatcher)
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = null,
            )
            .filterNotNull()
    }

    override suspend fun login(
        identifier: UserIdentifier,
        pin: String,
    ) {
        // Check whether the user identifier provided is valid
        if (!identifier.isIdentifierPresent()) {
            throw InvalidUserIdentifierError()
        }

        try {
            // Each identifier variant fills exactly one identifier field of the request, and the
            // PIN is sent as the password.
            val secondStepResponse = authenticationService.loginStep2(
                when (identifier) {
                    is UserIdentifier.AccountId -> LoginStep2Request(accountId = identifier.accountId, password = pin)
                    is UserIdentifier.Email -> LoginStep2Request(email = identifier.email, password = pin)
                    is UserIdentifier.PhoneNumber -> LoginStep2Request(phoneNumber = identifier.phoneNumber, password = pin)
                },
            )

            // The profile is emitted before the session is stored, so event listeners receive it
            // before state can turn LoggedIn.
            authUserProfileExposer.emitEvent(secondStepResponse.userProfile.toAuthUserProfile())

            // The stored session has to reach observeSession and map to a ValidSession, because
            // the wait at the end of this method suspends until state emits LoggedIn.
            sessionManager.updateSession(secondStepResponse.toSessionToken())
        } catch (serverError: ServerError) {
            // A missing details object or error code falls to the else branch and rethrows the
            // original error; for example, code 5 becomes InvalidPinError. Exceptions other than
            // ServerError are not caught here and propagate as they are.
            when (serverError.details?.errorCode) {
                5 -> throw InvalidPinError()
                3 -> throw AccountNotFoundError()
                4 -> throw ExpiredPinError()
                else -> throw serverError
            }
        }

        // Wait until user is in login state
        state.first { it is AuthenticationState.LoggedIn }
    }

    override suspend fun logout() {
        sessionManager.clearSession()
        // Returns at once if the current state is already LoggedOut; otherwise it suspends until
        // the cleared session is observed.
        state.first { it is AuthenticationState.LoggedOut }
    }

    override suspend fun refreshSessionId(sessionId: String) {
        try {
            sessionManager.refreshSessionId(sessionId = sessionId)
        } catch (serverError: ServerError) {
            // Unlike login, code 3 is not mapped here, so it is rethrown as the original
            // ServerError.
            when (serverError.details?.errorCode) {
                5 -> throw InvalidPinError()
                4 -> throw ExpiredPinError()
                else -> throw serverError
            }
        }
    }

    override suspend fun requestPin(identifier: UserIdentifier) {
        // Check whether the user identifier provided is valid
        if (!identifier.isIdentifierPresent()) {
            throw InvalidUserIdentifierError()
        }
        try {
            authenticationService.loginStep1(
                when (identifier) {
                    is UserIdentifier.AccountId -> LoginStep1Request(accountId = identifier.accountId)
                    is UserIdentifier.Email -> LoginStep1Request(email = identifier.email)
                    is UserIdentifier.PhoneNumber -> LoginStep1Request(phoneNumber = identifier.phoneNumber)
                },
            )
        } catch (serverError: ServerError) {
            when (serverError.details?.errorCode) {
                // Only code 3 is translated here. This step sends no PIN, so no PIN errors are
                // mapped.
                3 -> throw AccountNotFoundError()
                else -> throw serverError
            }
        }
    }

    // Mapping functions
    private fun SessionStatus.toAuthenticationState(): AuthenticationState = when (this) {
        is ValidSession ->
            AuthenticationState.LoggedIn(
                userId = userId,
                shortUserId = shortUserId,
                extraFields = extraFields + ("sessionId" to sessionId),
            )

        // A ValidSession becomes LoggedIn, with its sessionId added to extraFields under the
        // sessionId key, where it replaces any existing entry of that name; LoggedOutSession maps
        // to LoggedOut.
        LoggedOutSession -> AuthenticationState.LoggedOut
    }
}
