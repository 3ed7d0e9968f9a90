package com.talvario.mobilesdk.core.api.auth

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import kotlinx.coroutines.flow.Flow

/**
 * PIN sign-in: requestPin has the server send a PIN to the user, login checks it and stores the
 * session; state follows the stored session.
 */
interface AuthenticationManager {
    val state: Flow<AuthenticationState>

    suspend fun requestPin(identifier: UserIdentifier)

    suspend fun login(identifier: UserIdentifier, pin: String)

    suspend fun logout()

    suspend fun refreshSessionId(sessionId: String)
}
