/*
 * Drives sensor engine enablement from the authentication state, in a coroutine launched in the
 * given scope that runs until the scope ends.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Subscribes to AuthenticationManager and forwards the logged-in state
 * to SensorEngineExt to enable or disable the SensorEngine.
 */
internal class SensorEngineEnablerImpl(
    val authenticationManager: AuthenticationManager,
    private val sensorEngineExt : SensorEngineExt
) : SensorEngineEnabler {
    override fun runIn(scope: CoroutineScope) {
        // distinctUntilChanged keeps repeated states of the same kind, such as two LoggedIn
        // emissions, from sending the same enable call twice. Every state that is not LoggedIn
        // maps to false and disables the engine.
        authenticationManager.state
            .map { it is AuthenticationState.LoggedIn }
            .distinctUntilChanged()
            .onEach { sensorEngineExt.enableSensorEngine(it) }
            .launchIn(scope)
    }
}
