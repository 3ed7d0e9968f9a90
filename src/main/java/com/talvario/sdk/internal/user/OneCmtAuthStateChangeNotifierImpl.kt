/*
 * Bridges authentication state to broadcasts. runIn collects the state flow in the given scope and
 * maps every non-LoggedIn state to 0. It broadcasts only when that id changes.
 */
package com.talvario.sdk.internal.user

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class OneCmtAuthStateChangeNotifierImpl(
    private val authenticationManager: AuthenticationManager,
    private val broadcastSender: BroadcastSender
) : OneCmtAuthStateChangeNotifier {

    /**
     * Each call starts a new collector, so two calls send every change twice. Collection ends when
     * the scope is cancelled.
     */
    override fun runIn(scope: CoroutineScope) {
        authenticationManager.state
            .map {
                when (it) {
                    is AuthenticationState.LoggedIn -> it.shortUserId
                    else -> 0L
                }
            }
            .distinctUntilChanged()
            .onEach {
                broadcastSender.sendAuthStateChanged(it)
            }
            .launchIn(scope)
    }
}
