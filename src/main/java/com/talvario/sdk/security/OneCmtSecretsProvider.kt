/*
 * Exposes the current user's identity from an authentication manager's state flow. The latest
 * state is cached by a delegate that blocks construction until the flow emits its first state, so
 * the getters read it synchronously. The subscribe method maps each emitted state to its short
 * user ID for the observer. Any state other than logged in gives 0 or null.
 */
package com.talvario.sdk.security

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.handlerPolicy
import com.talvario.sdk.util.observe
import io.reactivex.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

/**
 * [SecretsProvider] backed by the state of an [AuthenticationManager].
 */
class OneCmtSecretsProvider(
    private val authManager: AuthenticationManager,
    @GlobalScope private val scope: CoroutineScope,
    private val dispatchers: Dispatchers
) : SecretsProvider {

    private val state by currentValue(authManager.state, scope)

    override val userID: Long get() = shortUserIdOf(state)

    /**
     * Throws if a logged-in state carries no session ID.
     */
    override val sessionId: String? get() = (state as? AuthenticationState.LoggedIn)?.let(::sessionIdOf)

    override val userSecret: String? get() = (state as? AuthenticationState.LoggedIn)?.userId

    override fun subscribe(observer: Observer<Long>) {
        observe(scope, observer, dispatchers, handlerPolicy(), authManager.state.map { shortUserIdOf(it) })
    }

    private fun shortUserIdOf(state: AuthenticationState) = when (state) {
        is AuthenticationState.LoggedIn -> state.shortUserId
        else -> 0L
    }

}
