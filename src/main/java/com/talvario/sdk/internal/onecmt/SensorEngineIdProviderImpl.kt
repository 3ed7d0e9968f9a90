/*
 * Adapts the authentication and app-info managers to the sensorengine IdProvider interface.
 * Session info comes from the authentication state flow: a logged-in state becomes an IdResponse
 * that pairs the device id with that state's user id, and any other state becomes null. The
 * install id is passed straight through from the app-info manager.
 */
package com.talvario.sdk.internal.onecmt

import sensorengine.IdProvider
import sensorengine.IdResponse
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SensorEngineIdProviderImpl(
    private val authenticationManager: AuthenticationManager,
    private val appInfoManager: AppInfoManager
) : IdProvider {
    /**
     * The getter builds a new mapped flow on each access, and each authentication state emitted
     * upstream produces one session value.
     */
    override val sessionInfo: Flow<IdResponse?>
        get() = authenticationManager.state.map { state ->
            state.toSessionInfo()
        }

    override suspend fun getInstallId(): String {
        return appInfoManager.installId()
    }

    /**
     * Suspends because the device id lookup suspends, so it can only run inside the map lambda or
     * another coroutine.
     */
    suspend fun AuthenticationState.toSessionInfo(): IdResponse? {
        return if (this is AuthenticationState.LoggedIn) {
            IdResponse(
                deviceId = appInfoManager.deviceId(),
                userId = userId
            )
        } else {
            // Logged-out and every other non-LoggedIn state emit null, which tells collectors
            // there is no active session.
            null
        }
    }
}
