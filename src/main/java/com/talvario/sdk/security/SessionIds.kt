/*
 * Reads a logged-in state's session ID.
 */
package com.talvario.sdk.security

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState

/**
 * Throws when the entry is absent or not a String.
 */
internal fun sessionIdOf(loggedIn: AuthenticationState.LoggedIn) =
    (loggedIn.extraFields["sessionId"] as? String) ?: error("No sessionId")
